/*
 * Dialog button handler that clears the stock opname input panel by delegating to Mdl_StockOpname;
 * it holds no state beyond that screen reference.
 */
package welneza.android2.StockOpname;

import android.content.DialogInterface;

final class ResetOnClickListener implements DialogInterface.OnClickListener {

    final Mdl_StockOpname opname;

    ResetOnClickListener(Mdl_StockOpname opname) {
        this.opname = opname;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Calls resetInputPanel whichever button was pressed.
        this.opname.resetInputPanel();
    }
}
