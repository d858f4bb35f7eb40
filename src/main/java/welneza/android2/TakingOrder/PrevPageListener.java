/*
 * Moves the report detail view to the previous row, wrapping from the first row to the last, and
 * starts a DetailLoadTask for that row.
 */
package welneza.android2.TakingOrder;

import android.app.Dialog;
import android.view.View;

final class PrevPageListener implements View.OnClickListener {

	final Mdl_TakingOrder_Lap	lap;
	private final Dialog		dialog;

	PrevPageListener(final Mdl_TakingOrder_Lap lap, final Dialog dialog) {
		this.lap = lap;
		this.dialog = dialog;
	}

	/* ======================================================================= */

	/* Load detail halaman sebelumnya */

	public final void onClick(final View v) {
		dialog.dismiss();
		lap.index--;
		// With three rows, index 0 becomes -1, which is below 0, so it wraps to 2.
		if (lap.index < 0) lap.index = lap.rows.size() - 1;
		lap.takingOrderId = lap.rows.get(lap.index).takingOrderId;
		new DetailLoadTask(lap).execute();
	}

}
