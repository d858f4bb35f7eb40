/*
 * Plus button for the quantity field of StockEntryDialog. It replaces jumlahEt's text with the
 * value adjustAmount returns for an upward step.
 */
package welneza.android2.TakingOrder;

import android.view.View;

final class QuantityPlusClickListener implements View.OnClickListener {

	final StockEntryDialog form;
	
	QuantityPlusClickListener(StockEntryDialog parentForm) {
		form = parentForm;		
	}
	
	@Override
	public final void onClick(View view) {
		// Passes true to adjustAmount to step up; the down listener passes false.
		form.jumlahEt.setText(StockEntryDialog.adjustAmount(form.jumlahEt.getText().toString(), true));
	}

}
