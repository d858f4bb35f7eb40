/*
 * Loads one page of the list when its numbered button is tapped, after clearing the search text
 * and the all-records selection.
 */
package welneza.android2.TakingOrder;

import android.view.View;
import android.widget.RadioButton;

final class PageButtonClickListener implements View.OnClickListener {

    final EceranListDialog owner;
    private final RadioButton button;

    PageButtonClickListener(EceranListDialog owner, RadioButton button) {
        this.owner = owner;
        this.button = button;
    }

    @Override
    public final void onClick(View view) {
        owner.selectionMode = 2;
        owner.searchInput.setText("");
        owner.allRecordsGroup.clearCheck();
        // The label is read back as the page number. For example, button "3" loads page 3, which
        // uses JSON entry 2.
        EceranListDialog.loadItems(owner, Integer.parseInt(button.getText().toString()), "");
    }
}
