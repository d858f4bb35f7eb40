/*
 * Passes the trimmed search text to the dialog's callback when one is set, then hides the dialog
 * in either case.
 */
package welneza.android2.TakingOrder;

import android.view.View;

final class FastKeySearchClickListener implements View.OnClickListener {

    final FastKeyDialog owner;

    FastKeySearchClickListener(FastKeyDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        if (owner.callback != null) owner.callback.onSearch(owner.searchInput.getText().toString().trim());
        owner.dialog.hide();
    }
}
