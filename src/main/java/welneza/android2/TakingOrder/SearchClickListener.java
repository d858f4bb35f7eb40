/*
 * Runs a text search over all rows. It checks all-records, unchecks every page button, then loads
 * the matches in mode 1.
 */
package welneza.android2.TakingOrder;

import android.view.View;

final class SearchClickListener implements View.OnClickListener {

    final EceranListDialog owner;

    SearchClickListener(EceranListDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.selectionMode = 1;
        owner.allRecordsRadio.setChecked(true);
        owner.pageRadioGroup.clearCheck();
        EceranListDialog.loadItems(owner, 0, owner.searchInput.getText().toString().trim());
    }
}
