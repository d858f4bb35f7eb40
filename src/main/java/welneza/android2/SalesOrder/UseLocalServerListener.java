/*
 * Points requests at the primary server, reloads preferences and fetches the order list again
 * before closing the server choice dialog.
 */
package welneza.android2.SalesOrder;

import android.app.Dialog;
import android.view.View;

import welneza.android2.AppSettings;

final class UseLocalServerListener implements View.OnClickListener {
	final Mdl_SalesOrder_Lap lap;
	private final Dialog dialog;
	
	UseLocalServerListener(Mdl_SalesOrder_Lap lap, Dialog dialog) {
		this.lap = lap;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		// serverHost is set before execute because FetchOrderListTask reads it in the background.
		AppSettings.serverHost = AppSettings.primaryServer;
		this.lap.initPreferences();
		new FetchOrderListTask(lap, (byte) 0).execute();
		dialog.dismiss();
	}
}
