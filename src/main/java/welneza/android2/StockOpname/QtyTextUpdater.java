package welneza.android2.StockOpname;

import welneza.android2.CommonUtils;

final class QtyTextUpdater implements QuantityListener {
	final SubmitClickListener owner;

	QtyTextUpdater(SubmitClickListener submitClickListener) {
		this.owner = submitClickListener;
	}

	@Override
	public final void onQuantityConfirmed(double value) {
		// Same as TotalTextUpdater, but the target field is jumlah2Edit.
		owner.owner.jumlah2Edit.setText(CommonUtils.formatDecimalComma("" + value));
	}
}
