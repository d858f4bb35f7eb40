/*
 * Empties the search field and, for list models 1 and 2, reloads the list with an empty key, so
 * the "%%" pattern matches every item.
 */
package welneza.android2.TakingOrder;

import android.view.View;

final class ClearSearchClickListener
  implements android.view.View.OnClickListener
{
	final TakingOrderDialog owner;
  
	ClearSearchClickListener(TakingOrderDialog dialog)
	{
		owner = dialog;
	}

	@Override
	public final void onClick(View view)
	{
		owner.searchField.setText("");
		if ((owner.itemModel == 1) | (owner.itemModel == 2))
		{
			String val = owner.searchField.getText().toString().trim();
			owner.listController.loadItems(val);
		}
	}
}
