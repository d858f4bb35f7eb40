/*
 * Checks the login and the server date before an export or an eceran list load, behind a
 * non-cancelable wait dialog. The background step picks the server host and calls the order's
 * parseLoginResponse. onPostExecute then reads errorMessage, serverSystemDate, dataId and
 * dataIdDatabase from the order. Only when there is no error, the dates match and the data ids
 * agree does it start the action chosen by mode.
 */
package welneza.android2.TakingOrder;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import welneza.android2.AppSettings;
import welneza.android2.CommonUtils;
import welneza.android2.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

final class ExportPreCheckTask extends AsyncTask<String, String, String> {

	final Mdl_TakingOrder		order;
	private ProgressDialog		mProgressDialog;
	/**
	 * 1 starts the order upload and 2 loads or shows the eceran list; any other value does nothing
	 * once the checks pass.
	 */
	private int					mode = 1;

	protected ExportPreCheckTask(Mdl_TakingOrder order, int mode) {
		this.order = order;
		this.mode = mode;
	}

	/* ======================================================================= */

	@Override
	protected final void onPreExecute() {
	    super.onPreExecute();
	    mProgressDialog = new ProgressDialog(order);
	    mProgressDialog.setMessage(order.getResources().getString(R.string.m_mohontunggu));
	    mProgressDialog.setCancelable(false);
	    mProgressDialog.show();
	}

	/* ======================================================================= */

	@Override
	protected final String doInBackground(final String... strings) {
		// The secondary server is used only when the primary is empty and the secondary is not;
		// otherwise the primary is used, even when it is empty.
		if (AppSettings.primaryServer.isEmpty() & ! AppSettings.secondaryServer.isEmpty()) AppSettings.serverHost = AppSettings.secondaryServer;
		else AppSettings.serverHost = AppSettings.primaryServer;
	    return order.parseLoginResponse(AppSettings.serverHost, "", AppSettings.loginUser, AppSettings.loginPassword);
	}

	/* ======================================================================= */

	@Override
	protected final void onPostExecute(final String string) {
	    super.onPostExecute(string);

	    if (mProgressDialog.isShowing()) mProgressDialog.dismiss();
	    if (order.errorMessage.isEmpty()) {
	    	// The device date is formatted as yyyy-MM-dd so it can be compared with the server
	    	// date rebuilt in the same form.
	    	final String dtdevice = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
	    	// A reply shorter than yyyyMMdd (no server set, or no date) is shown as it is.
	    	final String dtserver = order.serverSystemDate.length() < 8 ? order.serverSystemDate : order.serverSystemDate.substring(0, 4) + "-" + order.serverSystemDate.substring(4, 6) + "-" + order.serverSystemDate.substring(6, 8);

	    	// Dates must match first. After that, a non-empty dataId must equal dataIdDatabase
	    	// once both are trimmed; an empty dataId skips that comparison.
	    	if (! dtdevice.equals(dtserver))
	    		CommonUtils.showErrorMessage(order, order.getResources().getString(R.string.t_Device) + "\t: " + dtdevice + "\n" +
    				order.getResources().getString(R.string.t_Server) + "\t: " + dtserver + "\n" + 
    				order.getResources().getString(R.string.m_cektgl_tdksama));
	    	else if (! order.dataIdDatabase.trim().equals(order.dataId.trim()) && order.dataId.length() > 0) CommonUtils.showInfoMessage(order, order.getResources().getString(R.string.m_dataidtdksamaexpto));
	    	else {
				if (mode == 1) {
			    	new TakingOrderUploadTask(order).execute();
					Toast.makeText(order, order.getResources().getString(R.string.m_prosesexpto), Toast.LENGTH_LONG).show();
				} else if (mode == 2) {
					// With ecerStatus set, the order's existing loadTask is executed; an AsyncTask
					// instance runs only once, so this needs a task that has not run yet.
					if (order.ecerStatus) order.loadTask.execute();
					else order.showEceranListDialog();
				}
	    	}
	    } else CommonUtils.showErrorMessage(order, order.errorMessage);
	    // Cleared on every path here, including right after the upload task has been started.
	    order.exportRunning = false;
	}

}
