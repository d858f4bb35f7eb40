package welneza.android2.TakingOrder;

import android.view.View;
import android.widget.ExpandableListView;

final class ChildClickListener implements ExpandableListView.OnChildClickListener {
	final ItemListController fragment;
	ChildClickListener(ItemListController fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onChildClick(ExpandableListView list, View view, int groupPos, int childPos, long id) {
		// Only children whose notAvailable is zero are added; other children are ignored.
		if (this.fragment.adapter.groups.get(groupPos).items.get(childPos).notAvailable == 0) {
			int entryId = this.fragment.adapter.groups.get(groupPos).items.get(childPos).entryId;
			int stockId = this.fragment.adapter.groups.get(groupPos).items.get(childPos).id;
			this.fragment.owner.entryDialog.openEntry(entryId, stockId, this.fragment.expandMode, groupPos, childPos);
			// In mode 0 the owner is cancelled after a single pick; other modes keep it open.
			if (this.fragment.expandMode == 0)
				this.fragment.owner.cancel();
		}
		return false;
	}
}
