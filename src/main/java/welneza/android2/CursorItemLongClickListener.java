/*
 * On a long press of a list row, reads _ID, KODE_ITEM and NAMA_ITEM from the matching row of the
 * owner's cursor and shows a confirmation naming the item. Confirming runs
 * DeleteItemConfirmListener.
 */
package welneza.android2;

import android.view.View;
import android.widget.AdapterView;

final class CursorItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final SalesActivity owner;

	CursorItemLongClickListener(SalesActivity owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onItemLongClick(AdapterView<?> p, View c, int pos, long rowId) {
		owner.cursor.moveToPosition(pos);
		int kode = owner.cursor.getInt(owner.cursor.getColumnIndex("_ID"));
		String ik = owner.cursor.getString(owner.cursor.getColumnIndex("KODE_ITEM"));
		String nm = owner.cursor.getString(owner.cursor.getColumnIndex("NAMA_ITEM"));

		/* DIALOG KONFIRMASI */

		CommonUtils.showConfirmDialog(
			p.getContext(),
			owner.getResources().getString(R.string.m_yakinhapus) + "\n" + ik + "\n" + nm,
			new DeleteItemConfirmListener(this, kode, nm),
			null
		);

		// Returning true consumes the long press, so no ordinary item click fires after it.
		return true;
	}
}
