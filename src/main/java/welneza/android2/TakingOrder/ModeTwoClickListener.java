package welneza.android2.TakingOrder;

import android.view.View;

final class ModeTwoClickListener implements View.OnClickListener {
	final ItemListController fragment;
	ModeTwoClickListener(ItemListController fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		// Stores the mode before applying it, because child clicks read expandMode.
		this.fragment.expandMode = 2;
		ItemListController.highlightMode(this.fragment, 2);
	}
}
