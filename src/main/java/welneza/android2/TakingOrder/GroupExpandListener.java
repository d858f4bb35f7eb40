package welneza.android2.TakingOrder;

import android.widget.ExpandableListView;

/**
 * Keeps the controller, but nothing happens when a group expands.
 */
final class GroupExpandListener implements ExpandableListView.OnGroupExpandListener {
	final ItemListController fragment;
	GroupExpandListener(ItemListController fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onGroupExpand(int groupPosition) {
	}
}
