/*
 * Sets the controller's expandMode to 2 and highlights mode 2 through
 * ItemListController.highlightMode. The mode is then passed to openEntry when a row is tapped.
 */
package welneza.android2.TakingOrder;

import android.view.View;

final class ModeTwoClickListener implements View.OnClickListener {
	final ItemListController controller;
	ModeTwoClickListener(ItemListController controller) {
		this.controller = controller;
	}

	@Override
	public final void onClick(View view) {
		this.controller.expandMode = 2;
		ItemListController.highlightMode(this.controller, 2);
	}
}
