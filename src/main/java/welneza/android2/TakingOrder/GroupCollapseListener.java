package welneza.android2.TakingOrder;

import android.widget.ExpandableListView;

/**
 * Keeps the controller, but nothing happens when a group collapses.
 */
final class GroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {
	final ItemListController fragment;
	GroupCollapseListener(ItemListController fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onGroupCollapse(int groupPosition) {
	}
}
