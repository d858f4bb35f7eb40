/*
 * Group-click listener that never consumes the click; returning false lets the expandable list
 * expand or collapse the group as usual.
 */
package welneza.android2.SalesOrder;

import android.view.View;
import android.widget.ExpandableListView;

final class GroupClickListener implements ExpandableListView.OnGroupClickListener {
	final Mdl_StockEntry2 entry;

	GroupClickListener(Mdl_StockEntry2 entry) {
		this.entry = entry;
	}

	@Override
	public final boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long id) {
		return false;
	}
}
