/*
 * Takes search text from the fast-key dialog and applies it to the active view: it reloads the
 * list for models 1 and 2 and filters the grid panel for any other model.
 */
package welneza.android2.TakingOrder;

final class ItemSearchCallbackImpl
  implements SearchCallback
{
	final TakingOrderDialog owner;
  
	ItemSearchCallbackImpl(TakingOrderDialog dialog)
	{
		owner = dialog;
	}

	@Override
	public final void onSearch(String val)
	{
		if ((owner.itemModel == 1) | (owner.itemModel == 2))
			owner.listController.loadItems(val);
		else
			owner.itemSelector.filterItems(val);
	}
}
