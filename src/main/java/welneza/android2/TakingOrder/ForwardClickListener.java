/*
 * Sends a click to the owning activity's onPrintDone, whatever view was clicked.
 */
package welneza.android2.TakingOrder;

import android.view.View;

final class ForwardClickListener implements View.OnClickListener {

    final TakingOrderBaseActivity owner;

    ForwardClickListener(TakingOrderBaseActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.onPrintDone();
    }
}
