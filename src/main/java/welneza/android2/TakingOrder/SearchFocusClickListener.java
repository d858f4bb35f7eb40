package welneza.android2.TakingOrder;

import android.view.View;

final class SearchFocusClickListener
  implements android.view.View.OnClickListener
{
	final TakingOrderDialog owner;
  
	SearchFocusClickListener(TakingOrderDialog dialog)
	{
		owner = dialog;
	}

	@Override
	public final void onClick(View view)
	{
		// Focuses the search field, asks the callback to refresh, then hides without calling
		// onOrderChanged.
		owner.searchField.requestFocus();
		if (owner.selectionCallback != null)
			owner.selectionCallback.onDataRefresh();
		owner.dialog.hide();
	}
}
