/*
 * Sets expandMode to 0 and highlights mode 0. In this mode ChildClickListener cancels the owner
 * right after opening an entry.
 */
package welneza.android2.TakingOrder;

import android.view.View;

final class ModeZeroClickListener implements View.OnClickListener {
	final ItemListController controller;
	ModeZeroClickListener(ItemListController controller) {
		this.controller = controller;
	}

	@Override
	public final void onClick(View view) {
		this.controller.expandMode = 0;
		ItemListController.highlightMode(this.controller, 0);
	}
}
