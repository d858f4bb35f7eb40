/*
 * Minus button for the quantity field of StockEntryDialog. It replaces jumlahEt's text with the
 * value adjustAmount returns for a downward step.
 */
package welneza.android2.TakingOrder;

import android.view.View;

final class QuantityMinusClickListener implements View.OnClickListener {

	final StockEntryDialog form;
	
	QuantityMinusClickListener(StockEntryDialog parentForm) {
		form = parentForm;
	}
	
	@Override
	public final void onClick(View view) {
		// Passes false to adjustAmount to step down; the up listener passes true.
		form.jumlahEt.setText(StockEntryDialog.adjustAmount(form.jumlahEt.getText().toString(), false));
	}

}
