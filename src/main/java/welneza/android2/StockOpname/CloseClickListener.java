/*
 * Cancel button of the quantity dialog: closes it without recomputing the total or calling the
 * listener.
 */
package welneza.android2.StockOpname;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {

    final QuantityInputDialog owner;

    CloseClickListener(QuantityInputDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) { this.owner.dialog.dismiss(); }
}
