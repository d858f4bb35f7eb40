/*
 * Empties the fast-key dialog's search field when its delete button is tapped, and leaves the
 * dialog open.
 */
package welneza.android2.TakingOrder;

import android.view.View;

final class ClearTextClickListener implements View.OnClickListener {

    final FastKeyDialog owner;

    ClearTextClickListener(FastKeyDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.searchInput.setText("");
    }
}
