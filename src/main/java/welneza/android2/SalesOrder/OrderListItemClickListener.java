/*
 * Opens the details of the order tapped in the report list and keeps its index for the next and
 * previous buttons.
 */
package welneza.android2.SalesOrder;

import android.view.View;
import android.widget.AdapterView;

final class OrderListItemClickListener implements AdapterView.OnItemClickListener {
	final ParseOrderListTask listAdapter;
	
	OrderListItemClickListener(ParseOrderListTask listAdapter) {
		this.listAdapter = listAdapter;
	}
	
	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		// position indexes lap.rows directly, since the list views are built from those rows in
		// order.
		this.listAdapter.lap.selectedOrderId = ((SalesOrderItem) this.listAdapter.lap.rows.get(position)).salesOrderId;
		this.listAdapter.lap.selectedIndex = position;
		new FetchOrderDetailTask(listAdapter.lap, (byte) 0).execute();
	}
}
