/*
 * On a tap in the local order list, remembers the tapped order's position, id and NAMA_PELANG
 * value and opens the list's context menu for it.
 */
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
		// orderCursor is the cursor onSetup listed; onContextItemSelected reads the chosen order
		// from it, so it is left on this row.
		this.order.orderCursor.moveToPosition(position);
		this.order.selectedPosition = position;
		this.order.selectedOrderId = this.order.orderCursor.getInt(this.order.orderCursor.getColumnIndex("_ID"));
		this.order.selectedPelangName = this.order.orderCursor.getString(this.order.orderCursor.getColumnIndex("NAMA_PELANG"));
		// The list is registered just before the menu is opened, so no earlier registration is
		// needed.
		this.order.registerForContextMenu(this.order.dataListView);
		this.order.openContextMenu(this.order.dataListView);
	}
}
