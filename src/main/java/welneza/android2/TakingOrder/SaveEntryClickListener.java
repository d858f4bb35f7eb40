/*
 * Save button for StockEntryDialog that calls the static saveEntry with the form. When stockId is
 * zero or negative, the click does nothing.
 */
package welneza.android2.TakingOrder;

import android.view.View;

final class SaveEntryClickListener implements View.OnClickListener {

	final StockEntryDialog form;
	
	SaveEntryClickListener(StockEntryDialog parentForm) {
		form = parentForm;
	}
	
	@Override
	public final void onClick(View v) {
		
		// Saving applies only once a stock id above zero exists.
		if (form.stockId > 0) {
			StockEntryDialog.saveEntry(form);
		}

	}

}
