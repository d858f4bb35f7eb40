/*
 * Receives collapse events from the expandable list and does nothing with them; it only holds the
 * controller it was given.
 */
package welneza.android2.TakingOrder;

import android.widget.ExpandableListView;

final class GroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {
	final ItemListController controller;
	GroupCollapseListener(ItemListController controller) {
		this.controller = controller;
	}

	@Override
	public final void onGroupCollapse(int groupPosition) {
	}
}
