/*
 * Closes the search results: it makes the search layout invisible and the group picker visible
 * again, undoing what filterItems does for a search.
 */
package welneza.android2.TakingOrder;

import android.view.View;

final class SearchCloseClickListener implements View.OnClickListener {
	final TakingOrderPanel panel;

	SearchCloseClickListener(TakingOrderPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void onClick(View view) {
		panel.layoutSearch.setVisibility(View.INVISIBLE);
		panel.pickGroupLayout.setVisibility(View.VISIBLE);
	}
}
