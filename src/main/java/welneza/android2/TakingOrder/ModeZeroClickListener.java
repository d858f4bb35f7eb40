package welneza.android2.TakingOrder;

import android.view.View;

final class ModeZeroClickListener implements View.OnClickListener {
	final ItemListController fragment;
	ModeZeroClickListener(ItemListController fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		// Stores the mode before applying it, because child clicks read expandMode.
		this.fragment.expandMode = 0;
		ItemListController.highlightMode(this.fragment, 0);
	}
}
