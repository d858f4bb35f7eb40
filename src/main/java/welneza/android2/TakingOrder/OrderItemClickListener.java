/*
 * Opens the item picker for a tapped order line: the cursor is refreshed before moving to the
 * tapped position, so the position indexes current data, and the row's _ID and ID_ITEM are passed
 * to showAdd.
 */
package welneza.android2.TakingOrder;

import android.view.View;
import android.widget.AdapterView;

final class OrderItemClickListener implements AdapterView.OnItemClickListener {

    final Mdl_TakingOrder parent;

    OrderItemClickListener(Mdl_TakingOrder instance) {
        parent = instance;
    }

    @Override
    public void onItemClick(AdapterView parentView, View v, int position,
            long id) {
        parent.refreshCursor();
        parent.cursor.moveToPosition(position);
        parent.itemPicker.showAdd(
                parent.cursor.getInt(parent.cursor.getColumnIndex("_ID")),
                parent.cursor.getInt(parent.cursor.getColumnIndex("ID_ITEM")));
    }

}
