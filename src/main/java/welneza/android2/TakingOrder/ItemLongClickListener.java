/*
 * Handles long presses on the item list. Only child rows for available items act. In mode 0 an
 * item with an order line gets a confirmation whose positive action deletes that line. Any other
 * mode opens the entry dialog for the item and hides the picker. Group rows return false so the
 * list's default long-press handling still applies. Child rows return true even when nothing is
 * done.
 */
package welneza.android2.TakingOrder;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

import welneza.android2.CommonUtils;
import welneza.android2.R;

final class ItemLongClickListener
  implements android.widget.AdapterView.OnItemLongClickListener
{
  final ItemListController controller;
  
  ItemLongClickListener(ItemListController itemlistcontroller)
  {
    controller = itemlistcontroller;
  }

  @Override
  public final boolean onItemLongClick(AdapterView adapterview, View view, int i, long l)
  {
    // Turns the flat row index into a packed position.
    long l1 = controller.expandableList.getExpandableListPosition(i);
    boolean flag;
    // only child rows (items) react to a long click
    if (ExpandableListView.getPackedPositionType(l1) == ExpandableListView.PACKED_POSITION_TYPE_CHILD)
    {
      final int groupPosition = ExpandableListView.getPackedPositionGroup(l1);
      final int childPosition = ExpandableListView.getPackedPositionChild(l1);
      String s = "";
      if (controller.adapter.groups.get(groupPosition).items.get(childPosition).notAvailable == 0)
      {
        final int idTempP = controller.adapter.groups.get(groupPosition).items.get(childPosition).entryId;
        final int idStockP = controller.adapter.groups.get(groupPosition).items.get(childPosition).id;
        s = controller.adapter.groups.get(groupPosition).items.get(childPosition).title;
        if (controller.adapter.groups.get(groupPosition).items.get(childPosition).notAvailable == 0)
          if (controller.expandMode == 0)
          {
            // Deleting needs an existing order line, shown by entryId above 0.
            if (idTempP > 0)
            {
              final String namaItem = s;
              DeleteItemClickListener deleteItemClickListener = new DeleteItemClickListener(this, idTempP, groupPosition, childPosition, namaItem);
              CommonUtils.showConfirmDialog(adapterview.getContext(), controller.owner.context.getResources().getString(R.string.m_yakinhapus) + "\n" + namaItem, deleteItemClickListener, null);
            }
          } else
          {
            // entryId is 0 when the item has no order line yet; it is passed with the stock id and
            // the row position.
            controller.owner.entryDialog.openEntry(idTempP, idStockP, 0, groupPosition, childPosition);
            // cancel hides the picker without calling the selection callback, unlike dismiss, and
            // sets keepOpen on the entry dialog first.
            controller.owner.cancel();
          }
      }
      flag = true;
    } else
    {
      flag = false;
    }
    return flag;
  }
}
