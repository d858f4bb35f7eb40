/*
 * Retries the report fetch against the primary server. It switches AppSettings.serverHost, clears
 * the screen's results, starts a new TakingOrderFetchTask and closes the dialog.
 */
package welneza.android2.TakingOrder;

import android.app.Dialog;
import android.view.View;

import welneza.android2.AppSettings;

final class UsePrimaryServerListener implements View.OnClickListener {

	final Mdl_TakingOrder_Lap	lap;
	private final Dialog		dialog;

	/* ======================================================================= */

	UsePrimaryServerListener(final Mdl_TakingOrder_Lap lap, final Dialog dialog) {
		this.lap = lap;
		this.dialog = dialog;
	}

	/* ======================================================================= */

	/* Ulangi fetch dengan mengganti server ke yg primer */

	public final void onClick(final View v) {
		// serverHost is a static field, so every later request that reads it goes to the primary
		// server, not just this fetch.
		AppSettings.serverHost = AppSettings.primaryServer;
		lap.clearResults();
		new TakingOrderFetchTask(lap).execute();
		dialog.dismiss();
	}

}
