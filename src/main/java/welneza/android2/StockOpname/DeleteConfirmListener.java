/*
 * Deletes one stock-opname detail line after confirmation. On click it removes the T_StockOpnameD
 * row whose _ID equals the owner's detailId, shows a toast with the product name, then calls the
 * owner's onSetup.
 */
package welneza.android2.StockOpname;

import android.content.DialogInterface;
import android.widget.Toast;

import welneza.android2.R;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {
	DeleteConfirmListener(ItemLongClickListener itemlongclicklistener, String productName) {
		parent = itemlongclicklistener;
		this.productName = productName;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		// detailId is read when the click happens, not at construction. It must still hold the row
		// chosen by ItemLongClickListener. The button index i is ignored, so any click reaching
		// this listener deletes.
		parent.owner.database
				.delete("T_StockOpnameD", "_ID=" + parent.owner.detailId, null);
		Toast.makeText(
				parent.owner.getApplicationContext(),
				(new StringBuilder(String.valueOf(productName))).append("\n")
						.append(parent.owner.getResources().getString(
								R.string.m_sudahdihapus)).toString(), Toast.LENGTH_LONG)
				.show();
		parent.owner.onSetup();
	}

	final ItemLongClickListener parent;
	private final String productName;

}
