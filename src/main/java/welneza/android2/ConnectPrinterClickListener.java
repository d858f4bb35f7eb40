/*
 * Connects the sales screen to its printer on click, but only when a device is already selected.
 */
package welneza.android2;

import android.view.View;

final class ConnectPrinterClickListener implements View.OnClickListener {

	final SalesActivity activity;
	
	ConnectPrinterClickListener(SalesActivity a){
		activity = a;
	}
	
	@Override
	public void onClick(View v) {
		if(activity.hasDeviceSelected()){
			activity.connectPrinter();
		}
	}
	
}
