/*
 * Opens a number input dialog for bonusEt, with catatanEt as the second field, when the bonus
 * field gains focus while dialogVisible is set; losing focus does nothing.
 */
package welneza.android2.TakingOrder;

import android.view.View;

import welneza.android2.NumberInputDialog;

final class BonusCalcFocusListener implements View.OnFocusChangeListener {

	final StockEntryDialog form;
	
	BonusCalcFocusListener(StockEntryDialog parentForm) {
		form = parentForm;
	}
	
	@Override
	public final void onFocusChange(View view, boolean hasFocus) {
		if (!hasFocus || !form.dialogVisible) return;
		new NumberInputDialog(form.context, form.bonusEt, form.catatanEt);	
	}

}
