package welneza.android2.TakingOrder;

import android.view.View;

final class BonusRoundDownListener implements View.OnClickListener {

	final StockEntryDialog form;
	
	BonusRoundDownListener(StockEntryDialog parentForm) {
		form = parentForm;
	}
	
	@Override
	public final void onClick(View v) {
		// Passes false to adjustAmount, stepping the bonus down like the quantity.
		form.bonusEt.setText(StockEntryDialog.adjustAmount(form.bonusEt.getText().toString(), false));
	}
	
}
