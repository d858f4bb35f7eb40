/*
 * Moves the report detail view to the next row, wrapping from the last row to the first, and
 * starts a DetailLoadTask for that row.
 */
package welneza.android2.TakingOrder;

import android.app.Dialog;
import android.view.View;

final class NextPageListener implements View.OnClickListener {

	final Mdl_TakingOrder_Lap	lap;
	private final Dialog		dialog;

	NextPageListener(final Mdl_TakingOrder_Lap lap, final Dialog dialog) {
		this.lap = lap;
		this.dialog = dialog;
	}

	/* ======================================================================= */

	/* Load detail halaman berikutnya */

	public final void onClick(final View v) {
		dialog.dismiss();
		lap.index++;
		// With three rows, index 2 becomes 3, which is more than 2, so it wraps to 0.
		if (lap.index > lap.rows.size() - 1) lap.index = 0;
		lap.takingOrderId = lap.rows.get(lap.index).takingOrderId;
		new DetailLoadTask(lap).execute();
	}

}
