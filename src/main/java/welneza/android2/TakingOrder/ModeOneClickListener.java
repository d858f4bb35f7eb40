/*
 * Sets the controller's expandMode to 1 and highlights mode 1 through
 * ItemListController.highlightMode. ChildClickListener reads this mode when a row is tapped.
 */
package welneza.android2.TakingOrder;

import android.view.View;

final class ModeOneClickListener implements View.OnClickListener {
	final ItemListController controller;
	ModeOneClickListener(ItemListController controller) {
		this.controller = controller;
	}

	@Override
	public final void onClick(View view) {
		this.controller.expandMode = 1;
		ItemListController.highlightMode(this.controller, 1);
	}
}
