/*
 * Click listener for the print dialog's printer-setup button. It passes control to the activity's
 * showPrinterSetupDialog.
 */
package welneza.android2.TakingOrder;

import android.view.View;

final class PrintSetupClickListener implements View.OnClickListener {
	
	final TakingOrderBaseActivity activity;
	
	protected PrintSetupClickListener(TakingOrderBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.showPrinterSetupDialog();
	}
}
