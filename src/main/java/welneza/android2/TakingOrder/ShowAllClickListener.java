/*
 * Resets the list to show every row: it clears the search text and page selection, checks
 * all-records and loads in mode 0.
 */
package welneza.android2.TakingOrder;

import android.view.View;

final class ShowAllClickListener implements View.OnClickListener {

    final EceranListDialog owner;

    ShowAllClickListener(EceranListDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.selectionMode = 0;
        owner.searchInput.setText("");
        owner.allRecordsRadio.setChecked(true);
        owner.pageRadioGroup.clearCheck();
        EceranListDialog.loadItems(owner, 0, "");
    }
}
