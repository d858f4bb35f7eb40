/*
 * Opens a number input dialog on the bonus field when clicked, passing catatanEt as the second
 * field, but only while the form's dialogVisible flag is set.
 */
package welneza.android2.TakingOrder;

import android.view.View;

import welneza.android2.NumberInputDialog;

final class BonusCalcClickListener implements View.OnClickListener {

	final StockEntryDialog form;
	
	BonusCalcClickListener(StockEntryDialog parentForm) {
		form = parentForm;
	}
	
	@Override
	public final void onClick(View view) {
		if (!form.dialogVisible) return;
		new NumberInputDialog(form.context, form.bonusEt, form.catatanEt);		
	}

}
