/*
 * Plus-button handler for the bonus field: it rewrites bonusEt through
 * StockEntryDialog.adjustAmount, raising the whole part by one and keeping any fraction.
 */
package welneza.android2.TakingOrder;

import android.view.View;

final class BonusPlusClickListener implements View.OnClickListener {
	final welneza.android2.TakingOrder.StockEntryDialog owner;
	BonusPlusClickListener(StockEntryDialog entryDialog) {
		this.owner = entryDialog;
	}

	@Override
	public final void onClick(View v) {
		owner.bonusEt.setText(StockEntryDialog.adjustAmount(owner.bonusEt.getText().toString(), true));
	}
}
