/*
 * Collapse listener with an empty callback; it holds entry but takes no action when a group
 * collapses.
 */
package welneza.android2.SalesOrder;

import android.widget.ExpandableListView;

final class GroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {
	final Mdl_StockEntry2 entry;

	GroupCollapseListener(Mdl_StockEntry2 entry) {
		this.entry = entry;
	}

	@Override
	public final void onGroupCollapse(int groupPosition) {
	}
}
