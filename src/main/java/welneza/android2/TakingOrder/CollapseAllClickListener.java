/*
 * Collapses the controller's expandable list group by group, calling collapseGroup for each index
 * below the list's getCount.
 */
package welneza.android2.TakingOrder;

import android.view.View;

final class CollapseAllClickListener
  implements android.view.View.OnClickListener
{
  final ItemListController owner;
  
  CollapseAllClickListener(ItemListController controller)
  {
    owner = controller;
  }

  @Override
  public final void onClick(View view)
  {
    for (int i = 0; i < owner.expandableList.getCount(); i++)
      owner.expandableList.collapseGroup(i);

  }
}
