/*
 * Cancels the dialog passed to onClick, whatever button index was pressed, and holds no state.
 */
package welneza.android2;

import android.content.DialogInterface;

/**
 * Ok button of the "no barcode scanner app" message: it only closes the message.
 */
final class ScanInstallDialogListener implements DialogInterface.OnClickListener {

	ScanInstallDialogListener(GF_Search_Item search) {
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		dialog.cancel();
	}
}
