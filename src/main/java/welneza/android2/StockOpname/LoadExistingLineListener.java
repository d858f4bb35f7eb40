/*
 * Dialog button handler for the stock opname screen that calls loadDetailLine(false) without
 * looking at the dialog.
 */
package welneza.android2.StockOpname;

import android.content.DialogInterface;

final class LoadExistingLineListener implements DialogInterface.OnClickListener {

    final Mdl_StockOpname opname;

    LoadExistingLineListener(Mdl_StockOpname opname) {
        this.opname = opname;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Turns the status off whichever button was pressed.
        this.opname.loadDetailLine(false);
    }
}
