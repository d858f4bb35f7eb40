/*
 * Close button for StockEntryDialog. It chooses between finishNotify and finishEntry by the form's
 * fromOrder flag, which is read at click time.
 */
package welneza.android2.TakingOrder;

import android.view.View;

final class CloseEntryClickListener implements View.OnClickListener {

	final StockEntryDialog form;
	
	CloseEntryClickListener(StockEntryDialog parentForm) {
		form = parentForm;
	}
	
	@Override
	public final void onClick(View view) {
		
	    // Finishes as a notification when opened from an order, otherwise as a plain entry.
	    if (form.fromOrder) {
	        form.finishNotify();
        } else {
            form.finishEntry();
        }

	}

}
