/*
 * Ends the printer connection on click through SalesActivity's static disconnect call, without
 * using the stored activity.
 */
package welneza.android2;

import android.view.View;

final class DisconnectPrinterClickListener implements View.OnClickListener {

	final SalesActivity activity;
	
	DisconnectPrinterClickListener(SalesActivity a){
		activity = a;
	}
	
	@Override
	public void onClick(View v) {
		SalesActivity.disconnectPrinter();
	}
	
}
