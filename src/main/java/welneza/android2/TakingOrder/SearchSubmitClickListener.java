/*
 * Searches with the trimmed field text, rebuilding the list for models 1 and 2 or filtering the
 * panel otherwise. The Enter key reaches this too, through searchButton.callOnClick.
 */
package welneza.android2.TakingOrder;

import android.view.View;

final class SearchSubmitClickListener
  implements android.view.View.OnClickListener
{
	final TakingOrderDialog owner;
  
	SearchSubmitClickListener(TakingOrderDialog dialog)
	{
		owner = dialog;
	}

	@Override
	public final void onClick(View view)
	{
		String val = owner.searchField.getText().toString().trim();
		if ((owner.itemModel == 1) | (owner.itemModel == 2))
			owner.listController.loadItems(val);
		else
			owner.itemSelector.filterItems(val);
	}
}
