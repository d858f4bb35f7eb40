/*
 * On confirmation, deletes the selected order's header row and its detail rows from the local
 * database, reports the id in a toast and relists the orders.
 */
package welneza.android2.SalesOrder;

import android.content.DialogInterface;
import android.widget.Toast;

final class DeleteOrderListener implements DialogInterface.OnClickListener {
	final Mdl_SalesOrder order;
	
	DeleteOrderListener(Mdl_SalesOrder order) {
		this.order = order;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Both deletes key on selectedOrderId: the header row by _ID, the detail rows by _IDSO.
		this.order.database.delete(this.order.headerTable, "_ID=" + this.order.selectedOrderId, null);
		this.order.database.delete(this.order.detailTable, "_IDSO=" + this.order.selectedOrderId, null);
		Toast.makeText(this.order.getApplicationContext(), "ID SO : " + this.order.selectedOrderId + " Sudah dihapus ", Toast.LENGTH_LONG).show();
		this.order.onSetup();
	}
}
