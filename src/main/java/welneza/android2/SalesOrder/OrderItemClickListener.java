package welneza.android2.SalesOrder;

import android.view.View;
import android.widget.AdapterView;

final class OrderItemClickListener implements AdapterView.OnItemClickListener {
	final Mdl_SalesOrder order;
	
	OrderItemClickListener(Mdl_SalesOrder order) {
		this.order = order;
	}
	
	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		this.order.cursor.moveToPosition(position);
		this.order.selectedPosition = position;
		this.order.selectedId = this.order.cursor.getInt(this.order.cursor.getColumnIndex("_ID"));
		this.order.selectedCustomerName = this.order.cursor.getString(this.order.cursor.getColumnIndex("NAMA_PELANG"));
		this.order.registerForContextMenu(this.order.listView);
		this.order.openContextMenu(this.order.listView);
	}
}
