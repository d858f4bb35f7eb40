/*
 * Receives the confirmed total from the second quantity dialog and writes it into jumlah2Edit,
 * reaching the opname screen through PlusSisa2ClickListener's owner.
 */
package welneza.android2.StockOpname;

import welneza.android2.CommonUtils;

final class Jumlah2TextUpdater implements QuantityListener {
	/**
	 * Used only to reach owner.owner, the stock opname screen.
	 */
	final PlusSisa2ClickListener owner;

	Jumlah2TextUpdater(PlusSisa2ClickListener plusSisa2ClickListener) {
		this.owner = plusSisa2ClickListener;
	}

	@Override
	public final void onQuantityConfirmed(double value) {
		// Same as JumlahTextUpdater, but the target field is jumlah2Edit.
		owner.owner.jumlah2Edit.setText(CommonUtils.formatDecimalComma("" + value));
	}
}
