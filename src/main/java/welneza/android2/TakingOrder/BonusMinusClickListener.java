/*
 * Minus button for the bonus field of StockEntryDialog. It replaces bonusEt's text with what
 * StockEntryDialog.adjustAmount returns for the current text.
 */
package welneza.android2.TakingOrder;

import android.view.View;

final class BonusMinusClickListener implements View.OnClickListener {

	final StockEntryDialog form;
	
	BonusMinusClickListener(StockEntryDialog parentForm) {
		form = parentForm;
	}
	
	@Override
	public final void onClick(View v) {
		// Passes false to adjustAmount, stepping the bonus down like the quantity.
		form.bonusEt.setText(StockEntryDialog.adjustAmount(form.bonusEt.getText().toString(), false));
	}
	
}
