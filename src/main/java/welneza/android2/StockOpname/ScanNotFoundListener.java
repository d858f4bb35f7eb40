/*
 * Dialog button handler that only cancels its own dialog.
 */
package welneza.android2.StockOpname;

import android.content.DialogInterface;

/**
 * Ok button of the "no barcode scanner app" message: it only closes the message.
 */
final class ScanNotFoundListener implements DialogInterface.OnClickListener {

    /**
     * The Mdl_StockOpname argument is not stored, so the handler holds no reference to the screen.
     */
    ScanNotFoundListener(Mdl_StockOpname opname) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
