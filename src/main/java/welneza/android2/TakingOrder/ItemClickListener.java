/*
 * Handles a tap on a product cell. It passes 0 and the product's id to entryDialog.showAdd, then
 * cancels the owner. Cells the adapter reports as unavailable are ignored.
 */
package welneza.android2.TakingOrder;

import android.view.View;
import android.widget.AdapterView;

final class ItemClickListener implements AdapterView.OnItemClickListener {
	final TakingOrderPanel panel;
	private final ProductGridAdapter adapter;

	ItemClickListener(TakingOrderPanel panel, ProductGridAdapter adapter) {
		this.panel = panel;
		this.adapter = adapter;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (!adapter.isUnavailable(position)) {
            // The id comes from the same adapter whose isUnavailable check was just passed.
            panel.owner.entryDialog.showAdd(0, adapter.items.get(position).id);
			panel.owner.cancel();
		}
	}
}
