package welneza.android2.TakingOrder;

import android.view.View;

/**
 * Expands every group; the loop re-reads the adapter's group count on each pass.
 */
final class ExpandAllListener implements View.OnClickListener {
	final ItemListController fragment;
	ExpandAllListener(ItemListController fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View view) {
		for (int i = 0; i < this.fragment.adapter.getGroupCount(); i++) {
			this.fragment.expandableList.expandGroup(i);
		}
	}
}
