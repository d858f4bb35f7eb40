/*
 * Forwards a click to the form's closeBtn, running whatever click handler that button has
 * attached.
 */
package welneza.android2.TakingOrder;

import android.view.View;

final class ButtonRelayListener implements View.OnClickListener {

	final StockEntryDialog form;
	
	ButtonRelayListener(StockEntryDialog parentForm) {
		form = parentForm;
	}
	
	@Override
	public final void onClick(View view) {
		form.closeBtn.callOnClick();
	}

}
