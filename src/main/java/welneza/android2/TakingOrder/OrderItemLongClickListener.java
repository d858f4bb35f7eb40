/*
 * Asks for confirmation before deleting an order line. It refreshes and positions the activity's
 * shared cursor, reads the item name, and hands this listener plus that name to
 * DeleteConfirmClickListener, which reads the cursor again when confirmed.
 */
package welneza.android2.TakingOrder;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

import welneza.android2.CommonUtils;
import welneza.android2.R;

final class OrderItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final Mdl_TakingOrder parent;

    OrderItemLongClickListener(Mdl_TakingOrder instance) {
        parent = instance;
    }

    @Override
    public boolean onItemLongClick(AdapterView parentView, View v, int position,
            long id) {
        parent.refreshCursor();
        parent.cursor.moveToPosition(position);
        final String itemName = parent.cursor.getString(parent.cursor
                .getColumnIndex("NAMA_ITEM"));
        final DialogInterface.OnClickListener deleteConfirmClickListener = new DeleteConfirmClickListener(
                this, itemName);
        CommonUtils
                .showConfirmDialog(
                        parentView.getContext(),
                        parent.getResources().getString(R.string.m_yakinhapus) + "\n" + itemName,
                        deleteConfirmClickListener, null);
        // Returning true consumes the long press, so no ordinary item click is also delivered.
        return true;
    }

}
