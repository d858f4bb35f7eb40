/*
 * Checks the login on the export host before an order is exported and, if the check passes, starts
 * ExportOrderTask. doInBackground picks the host and calls parseLoginResponse. onPostExecute reads
 * the outcome from mson's errorMessage, dataId and dataIdDatabase rather than from the returned
 * string, and always clears exportRunning.
 */
package welneza.android2.SalesOrder;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import welneza.android2.AppSettings;
import welneza.android2.CommonUtils;
import welneza.android2.R;

final class ValidateExportTask extends AsyncTask<String, String, String> {
	private ProgressDialog progressDialog;
	final Mdl_SalesOrder_New mson;
	
	protected ValidateExportTask(Mdl_SalesOrder_New mson) {
		this.mson = mson;
	}
	
	@Override
	protected final String doInBackground(String... params) {
		// Targets 1 and 2 force a host. Otherwise the primary is preferred, then the secondary,
		// and if both are empty serverHost stays as it was.
		switch (mson.defaultExportTarget) {
			case 1:
				AppSettings.serverHost = AppSettings.primaryServer;
				break;
			case 2:
				AppSettings.serverHost = AppSettings.secondaryServer;
				break;
			default:
				if (!AppSettings.primaryServer.isEmpty()) {
					AppSettings.serverHost = AppSettings.primaryServer;
				} else if (!AppSettings.secondaryServer.isEmpty()) {
					AppSettings.serverHost = AppSettings.secondaryServer;
				}
				break;
		}
		return this.mson.parseLoginResponse(AppSettings.serverHost, "", AppSettings.loginUser, AppSettings.loginPassword);
	}
	
	@Override
	protected final void onPostExecute(String result) {
		super.onPostExecute(result);
		if (this.progressDialog.isShowing()) {
			this.progressDialog.dismiss();
		}
		if (this.mson.errorMessage.isEmpty()) {
			// Export goes ahead when dataIdDatabase is empty or matches dataId after trimming: "A1
			// " against "A1" proceeds, while any other non-empty mismatch only shows an info
			// message.
			if (!this.mson.dataId.trim().equals(this.mson.dataIdDatabase.trim()) && this.mson.dataIdDatabase.length() > 0) {
				CommonUtils.showInfoMessage(mson, mson.getResources().getString(R.string.m_dataidtdksamaexpto));
			} else {
				new ExportOrderTask(mson, (byte) 0).execute();
				Toast.makeText(mson, mson.getResources().getString(R.string.m_prosesexpto), Toast.LENGTH_LONG).show();
			}
		} else {
			CommonUtils.showErrorMessage(mson, this.mson.errorMessage);
		}
		this.mson.exportRunning = false;
	}
	
	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		this.progressDialog = new ProgressDialog(this.mson);
		this.progressDialog.setMessage(this.mson.getResources().getString(R.string.m_mohontunggu));
		this.progressDialog.setCancelable(false);
		this.progressDialog.show();
	}
}
