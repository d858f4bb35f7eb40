/*
 * Moves the order detail dialog to the previous order, wrapping to the last, and loads its
 * details.
 */
package welneza.android2.SalesOrder;

import android.app.Dialog;
import android.view.View;

final class PrevOrderClickListener implements View.OnClickListener {
	final Mdl_SalesOrder_Lap lap;
	private final Dialog dialog;
	
	PrevOrderClickListener(Mdl_SalesOrder_Lap lap, Dialog dialog) {
		this.lap = lap;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		this.dialog.dismiss();
		this.lap.selectedIndex--;
		// With 5 rows, index 0 becomes -1 and wraps to 4, the last row.
		if (this.lap.selectedIndex < 0) this.lap.selectedIndex = this.lap.rows.size() - 1;
		this.lap.selectedOrderId = ((SalesOrderItem) this.lap.rows.get(this.lap.selectedIndex)).salesOrderId;
		new FetchOrderDetailTask(lap, (byte) 0).execute();
	}
}
