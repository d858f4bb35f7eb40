/*
 * Closes the dialog it was built with when the bound view is clicked, and takes no other action on
 * the report screen or its data.
 */
package welneza.android2.TakingOrder;

import android.app.Dialog;
import android.view.View;

final class DialogDismissListener implements View.OnClickListener {

	final Mdl_TakingOrder_Lap	lap;
	/**
	 * Only this dialog is dismissed; nothing is reloaded or changed.
	 */
	private final Dialog		dialog;

	/* ======================================================================= */

	DialogDismissListener(final Mdl_TakingOrder_Lap lap, final Dialog dialog) {
		this.lap = lap;
		this.dialog = dialog;
	}

	/* ======================================================================= */

	/* Tutup dialog tanpa aksi apapun */

	public final void onClick(final View v) { dialog.dismiss(); }

}
