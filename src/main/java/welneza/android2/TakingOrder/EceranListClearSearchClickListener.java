/*
 * Clear button for the search field of EceranListDialog.
 */
package welneza.android2.TakingOrder;

import android.view.View;

/**
 * Empties the search field, then reloads every row through the show-all handler.
 */
final class EceranListClearSearchClickListener implements View.OnClickListener {

    final EceranListDialog owner;

    EceranListClearSearchClickListener(EceranListDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.searchInput.setText("");
        // callOnClick runs the radio's own click listener directly. The search text is already
        // empty by then, so that handler reads an empty field.
        owner.allRecordsRadio.callOnClick();
    }
}
