/*
 * When a list row is tapped, moves the owner's shared cursor to that position and reads the row's
 * _ID, ID_ITEM, KODE_ITEM and NAMA_ITEM. It then hands them to owner.confirmDelete with the list's
 * context.
 */
package welneza.android2;

import android.view.View;
import android.widget.AdapterView;

final class CursorItemClickListener implements AdapterView.OnItemClickListener {
	final SalesActivity owner;

	CursorItemClickListener(SalesActivity owner) {
		this.owner = owner;
	}

	@Override
	public final void onItemClick(AdapterView<?> p, View c, int pos, long id) {
		// The list position is used as the cursor row index, so the list must show owner.cursor's
		// rows in the same order.
		owner.cursor.moveToPosition(pos);
		int kode = owner.cursor.getInt(owner.cursor.getColumnIndex("_ID"));
		int itemid = owner.cursor.getInt(owner.cursor.getColumnIndex("ID_ITEM"));
		String ik = owner.cursor.getString(owner.cursor.getColumnIndex("KODE_ITEM"));
		String nm = owner.cursor.getString(owner.cursor.getColumnIndex("NAMA_ITEM"));
		owner.confirmDelete(p.getContext(), kode, itemid, ik, nm);
	}
}
