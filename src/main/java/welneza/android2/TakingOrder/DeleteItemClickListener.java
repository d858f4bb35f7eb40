/*
 * Runs when deletion of an order line is confirmed. It deletes the T_Tempd row with the given _ID,
 * has the adapter reset the displayed row at the stored group and child positions, and shows a
 * short toast made of the item label and a deleted message. The database and context come through
 * the long-click listener's controller and that controller's owner dialog.
 */
package welneza.android2.TakingOrder;

import android.content.DialogInterface;
import android.widget.Toast;

import welneza.android2.R;

final class DeleteItemClickListener
  implements android.content.DialogInterface.OnClickListener
{
  final ItemLongClickListener owner;
  private final int rowId;
  private final int groupIndex;
  private final int childIndex;
  private final String label;
  
  /**
   * i is the T_Tempd _ID, j and k the group and child positions of the row, s the item name shown
   * in the toast.
   */
  DeleteItemClickListener(ItemLongClickListener itemlongclicklistener, int i, int j, int k, String s)
  {
    owner = itemlongclicklistener;
    rowId = i;
    groupIndex = j;
    childIndex = k;
    label = s;
  }

  @Override
  public final void onClick(DialogInterface dialoginterface, int i)
  {
    owner.controller.owner.database.delete("T_Tempd", "_ID=" + rowId, null);
    owner.controller.adapter.resetItem(groupIndex, childIndex);
    Toast.makeText(owner.controller.owner.context, label + "\n" + owner.controller.owner.context.getResources().getString(R.string.m_sudahdihapus), Toast.LENGTH_SHORT).show();
  }
}
