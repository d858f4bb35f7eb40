/*
 * Tap handler for the quantity field that opens a NumberInputDialog on jumlahEt and bonusEt, but
 * only while the owning entry dialog has dialogVisible set.
 */
package welneza.android2.TakingOrder;

import android.view.View;

import welneza.android2.NumberInputDialog;

final class JumlahClickListener implements View.OnClickListener {
	final welneza.android2.TakingOrder.StockEntryDialog owner;
	JumlahClickListener(StockEntryDialog entryDialog) {
		this.owner = entryDialog;
	}

	@Override
	public final void onClick(View v) {
		if (owner.dialogVisible) {
			new NumberInputDialog(owner.context, owner.jumlahEt, owner.bonusEt);
		}
	}
}
