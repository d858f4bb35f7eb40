/*
 * Handles a tap in the search dialog's list: positions the owner's stockCursor on the tapped row,
 * calls selectItem, then dismisses the dialog.
 */
package welneza.android2.StockOpname;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.AdapterView;

final class DialogItemClickListener implements AdapterView.OnItemClickListener {
	DialogItemClickListener(Mdl_StockOpname opname) {
		this.owner = opname;
	}

	@Override
	@SuppressLint("NewApi")
	public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
		owner.stockCursor.moveToPosition(i);
		owner.selectItem(false, true);
		owner.searchDialog.dismiss();
	}

	final Mdl_StockOpname owner;
}
