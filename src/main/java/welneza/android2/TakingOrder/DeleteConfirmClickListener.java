/*
 * Runs when the delete confirmation is accepted: it deletes the T_Tempd row whose _ID is read from
 * the activity's cursor at its current position, shows the item name with a removed message, then
 * calls onSetup. The cursor must still sit on the row that OrderItemLongClickListener moved it to.
 */
package welneza.android2.TakingOrder;

import android.content.DialogInterface;
import android.widget.Toast;

import welneza.android2.R;

final class DeleteConfirmClickListener implements DialogInterface.OnClickListener {

    final OrderItemLongClickListener parent;
    private final String itemName;

    DeleteConfirmClickListener(OrderItemLongClickListener instance,
            String itemName) {
        this.parent = instance;
        this.itemName = itemName;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        parent.parent.database.delete("T_Tempd",
                "_ID=" + parent.parent.cursor.getInt
                        (parent.parent.cursor.getColumnIndex("_ID")),
                null);
        Toast.makeText(
                parent.parent,
                itemName
                        + "\n"
                        + parent.parent.getResources().getString(
                                R.string.m_sudahdihapus), Toast.LENGTH_LONG).show();
        parent.parent.onSetup();
    }

}
