/*
 * Responds to a tap on a child row of the expandable item list by opening the entry dialog for
 * that row's item. It passes the controller's expandMode and the row's group and child positions
 * to openEntry.
 */
package welneza.android2.TakingOrder;

import android.view.View;
import android.widget.ExpandableListView;

final class ChildClickListener implements ExpandableListView.OnChildClickListener {
	final ItemListController controller;
	ChildClickListener(ItemListController controller) {
		this.controller = controller;
	}

	@Override
	public final boolean onChildClick(ExpandableListView list, View view, int groupPos, int childPos, long id) {
		// Only children whose notAvailable is zero are added; other children are ignored.
		if (this.controller.adapter.groups.get(groupPos).items.get(childPos).notAvailable == 0) {
			// entryId and the stock id are both read from the same item at groupPos and childPos.
			int entryId = this.controller.adapter.groups.get(groupPos).items.get(childPos).entryId;
			int stockId = this.controller.adapter.groups.get(groupPos).items.get(childPos).id;
			this.controller.owner.entryDialog.openEntry(entryId, stockId, this.controller.expandMode, groupPos, childPos);
			// Only mode 0 cancels the owner right after the entry opens; other modes skip this
			// call.
			if (this.controller.expandMode == 0)
				this.controller.owner.cancel();
		}
		// Returning false marks the click as not consumed.
		return false;
	}
}
