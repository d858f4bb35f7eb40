/*
 * Receives expand events from the expandable list and does nothing with them; it only holds the
 * controller it was given.
 */
package welneza.android2.TakingOrder;

import android.widget.ExpandableListView;

final class GroupExpandListener implements ExpandableListView.OnGroupExpandListener {
	final ItemListController controller;
	GroupExpandListener(ItemListController controller) {
		this.controller = controller;
	}

	@Override
	public final void onGroupExpand(int groupPosition) {
	}
}
