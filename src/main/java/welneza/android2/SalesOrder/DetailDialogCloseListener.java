/*
 * Closes the dialog it was given when clicked. The report screen reference is held alongside it,
 * but the click touches only the dialog.
 */
package welneza.android2.SalesOrder;

import android.app.Dialog;
import android.view.View;

final class DetailDialogCloseListener implements View.OnClickListener {
	final Mdl_SalesOrder_Lap lap;
	private final Dialog dialog;
	
	DetailDialogCloseListener(Mdl_SalesOrder_Lap lap, Dialog dialog) {
		this.lap = lap;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
