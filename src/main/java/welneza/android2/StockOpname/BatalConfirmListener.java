/*
 * Dialog button handler for the stock opname screen that ignores which button was pressed. It
 * relies on the screen's editMode flag being current when the click arrives.
 */
package welneza.android2.StockOpname;

import android.content.DialogInterface;

final class BatalConfirmListener implements DialogInterface.OnClickListener {

    final Mdl_StockOpname opname;

    BatalConfirmListener(Mdl_StockOpname opname) {
        this.opname = opname;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // In edit mode the input panel is hidden first. resetInputPanel runs in every case.
        if (this.opname.editMode) {
            this.opname.flipPage(false);
        }
        this.opname.resetInputPanel();
    }
}
