/*
 * Expands every group of the controller's expandable list when tapped, looping from 0 up to the
 * adapter's group count.
 */
package welneza.android2.TakingOrder;

import android.view.View;

final class ExpandAllListener implements View.OnClickListener {
	final ItemListController controller;
	ExpandAllListener(ItemListController controller) {
		this.controller = controller;
	}
	
	@Override
	public final void onClick(View view) {
		for (int i = 0; i < this.controller.adapter.getGroupCount(); i++) {
			this.controller.expandableList.expandGroup(i);
		}
	}
}
