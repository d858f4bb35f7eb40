/*
 * Returns false for every group tap, which leaves the tap to ExpandableListView's default handling
 * of expanding and collapsing the group.
 */
package welneza.android2.TakingOrder;

import android.view.View;
import android.widget.ExpandableListView;

final class GroupClickListener implements ExpandableListView.OnGroupClickListener {
	final ItemListController controller;
	GroupClickListener(ItemListController controller) {
		this.controller = controller;
	}

	@Override
	public final boolean onGroupClick(ExpandableListView list, View view, int groupPos, long id) {
		return false;
	}
}
