/*
 * Expand listener with an empty callback, so expanding a group adds nothing to the list's default
 * behaviour.
 */
package welneza.android2.SalesOrder;

import android.widget.ExpandableListView;

final class GroupExpandListener implements ExpandableListView.OnGroupExpandListener {
	final Mdl_StockEntry2 entry;

	GroupExpandListener(Mdl_StockEntry2 entry) {
		this.entry = entry;
	}

	@Override
	public final void onGroupExpand(int groupPosition) {
	}
}
