/*
 * Flips the dialog's search row between visible and gone each time the search icon is tapped.
 */
package welneza.android2.TakingOrder;

import android.view.View;

final class ToggleSearchClickListener implements View.OnClickListener {

    final EceranListDialog owner;

    ToggleSearchClickListener(EceranListDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.searchLayout.setVisibility(owner.searchLayout.isShown() ? View.GONE : View.VISIBLE);
    }
}
