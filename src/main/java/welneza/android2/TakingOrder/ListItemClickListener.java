package welneza.android2.TakingOrder;

import android.view.View;
import android.widget.AdapterView;

final class ListItemClickListener implements AdapterView.OnItemClickListener {
	
	final TakingOrderListTask task;
	
	protected ListItemClickListener(TakingOrderListTask task) {
		this.task = task;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		// position indexes rows directly, so list order must match rows order. takingOrderId
		// carries the chosen TakingOrderID, which DetailLoadTask matches rows against.
		task.activity.takingOrderId = task.activity.rows.get( position ).takingOrderId;
		task.activity.index = position;
		new DetailLoadTask( task.activity ).execute();
	}
}
