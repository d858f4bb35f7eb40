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
		this.order.database.delete(this.order.orderTable, "_ID=" + this.order.selectedId, null);
		this.order.database.delete(this.order.orderDetailTable, "_IDSO=" + this.order.selectedId, null);
		Toast.makeText(this.order.getApplicationContext(), "ID SO : " + this.order.selectedId + " Sudah dihapus ", 1).show();
		this.order.onSetup();
	}
}
