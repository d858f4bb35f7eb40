/*
 * QuantityListener that PlusSisaClickListener attaches. It stays tied to the click that opened the
 * dialog by reaching the screen through that listener.
 */
package welneza.android2.StockOpname;

import welneza.android2.CommonUtils;

/**
 * Writes the value confirmed in a quantity dialog back into the owner's jumlahEdit field.
 */
final class JumlahTextUpdater implements QuantityListener {
	/**
	 * Used only to reach owner.owner, the stock opname screen.
	 */
	final PlusSisaClickListener owner;

	JumlahTextUpdater(PlusSisaClickListener plusSisaClickListener) {
		this.owner = plusSisaClickListener;
	}

	@Override
	public final void onQuantityConfirmed(double value) {
		// The double is passed to formatDecimalComma as a string; normalizeNumber is not applied
		// here.
		owner.owner.jumlahEdit.setText(CommonUtils.formatDecimalComma("" + value));
	}

}
