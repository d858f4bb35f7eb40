/*
 * Dialog button handler on the stock opname screen that clears its input panel by delegating to
 * Mdl_StockOpname.
 */
package welneza.android2.StockOpname;

import android.content.DialogInterface;

final class ClearOnClickListener implements DialogInterface.OnClickListener {

    final Mdl_StockOpname opname;

    ClearOnClickListener(Mdl_StockOpname opname) {
        this.opname = opname;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Same action as ResetOnClickListener: resetInputPanel, whatever button is pressed.
        this.opname.resetInputPanel();
    }
}
