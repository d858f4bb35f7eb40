/*
 * Handles a long press on a stock-opname detail row. It copies that row's _ID and ID_ITEM into the
 * owner's detailId and itemId. It then asks for confirmation with a localized prompt, the item
 * code and the name. DeleteConfirmListener later deletes by that detailId.
 */
package welneza.android2.StockOpname;

import android.view.View;
import android.widget.AdapterView;

import welneza.android2.CommonUtils;
import welneza.android2.R;

final class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
	ItemLongClickListener(Mdl_StockOpname opname) {
		this.owner = opname;
	}

	@Override
	public final boolean onItemLongClick(AdapterView adapterview, View view, int i, long l) {
		owner.detailCursor.moveToPosition(i);
		owner.detailId = owner.detailCursor.getInt(owner.detailCursor.getColumnIndex("_ID"));
		owner.itemId = owner.detailCursor.getInt(owner.detailCursor.getColumnIndex("ID_ITEM"));
		String kode = owner.detailCursor.getString(owner.detailCursor.getColumnIndex("KODE_ITEM"));
		String nama = owner.detailCursor.getString(owner.detailCursor.getColumnIndex("NAMA_ITEM"));
		DeleteConfirmListener confirmListener = new DeleteConfirmListener(this, nama);
		CommonUtils.showConfirmDialog(
				adapterview.getContext(),
				(new StringBuilder(String.valueOf(owner.getResources().getString(
						R.string.m_yakinhapus)))).append("\n").append(kode)
						.append("\n").toString() + nama, confirmListener, null);
		// Returning true consumes the long press, so no ordinary item click follows it.
		return true;
	}

	final Mdl_StockOpname owner;
}
