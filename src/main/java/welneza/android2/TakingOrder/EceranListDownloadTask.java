/*
 * Downloads the eceran list from the server into the local T_EceranList table, showing a
 * horizontal progress dialog while it runs. onPreExecute creates the dialog, doInBackground posts
 * the login to getlistecrlst.php, parses the JSON reply and inserts one row per record, and
 * onPostExecute either opens the order's eceran list dialog or offers a retry. The success flag is
 * the only result passed from the background step to the result step. RetryDownloadListener and
 * CancelDownloadListener act on the retry dialog through this task's order field.
 */
package welneza.android2.TakingOrder;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.os.AsyncTask;

import welneza.android2.AppSettings;
import welneza.android2.CommonUtils;
import welneza.android2.R;
import welneza.android2.guard.HttpPoster;
import welneza.android2.guard.JsonArray;
import welneza.android2.guard.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class EceranListDownloadTask extends AsyncTask<Void, Integer, Void> {

	/**
	 * The owning activity supplies the resources, the database, the dialogs and runOnUiThread.
	 */
	final Mdl_TakingOrder		order;
	/**
	 * Package-visible so EceranListTitleUpdater can retitle it.
	 */
	ProgressDialog	progressDialog;
	private Runnable 			titleRunnable;
	/**
	 * Set back to true at the start of each background run; an invalid reply, a record count of
	 * zero or less, or an unparsable number sets it false.
	 */
	boolean					success = true;

	/* ======================================================================= */

	EceranListDownloadTask(Mdl_TakingOrder	order) {
		titleRunnable = new EceranListTitleUpdater(this);
		this.order = order;
	}

	/* ======================================================================= */

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		progressDialog = new ProgressDialog(this.order);
		progressDialog.setTitle(this.order.getResources().getString(R.string.m_mohontunggu));
		// Not cancelable, so the user waits until onPostExecute dismisses it.
		progressDialog.setCancelable(false);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.show();
	}

	/* ======================================================================= */

	@Override
	protected final Void doInBackground(Void... unused) {
		final List<NameValuePair>	httpPostParams = new ArrayList<NameValuePair>(2);

		httpPostParams.add(new BasicNameValuePair("login_user", AppSettings.loginUser));
		httpPostParams.add(new BasicNameValuePair("login_pass", AppSettings.loginPassword));

		success = true;
		try {
			final String response = new HttpPoster().post("http://" + AppSettings.serverHost + "/androidphp/getlistecrlst.php", httpPostParams);
			final JsonObject jsonObject = new JsonObject(response);

			if (jsonObject.isValid()) {
				// The title change is posted with runOnUiThread because this method runs off the
				// UI thread.
				order.runOnUiThread(titleRunnable);
				progressDialog.setProgress(0);
				progressDialog.setMax(0);
				int totalRecords = jsonObject.getInt("TotalRecords");
				// A count of zero or less is treated as a failure, so an empty list is never
				// stored and the retry dialog is shown.
				if (totalRecords > 0) {
					// The table is created only once the reply holds records, and before the first
					// insert.
					order.dbHelper.createEceranListTable(order.database);
					JsonArray jsonArray = jsonObject.getArray("Records");
					for (int i=0; i < jsonArray.length(); i++) {
						progressDialog.setMax(totalRecords);
						progressDialog.incrementProgressBy(1);
						JsonObject item = jsonArray.getObject(i);
						ContentValues values = new ContentValues();

						values.put("_ID", Integer.parseInt(item.getString("ID")));
						values.put("ECERANLIST", item.getString("List"));
						values.put("GROUP1_ID", Integer.parseInt(item.getString("GrpEcrID")));
						values.put("GROUP2_ID", Integer.parseInt(item.getString("GrpEc2ID")));
						values.put("HIDE", Integer.parseInt(item.getString("Hide")));
						values.put("FILL_DATE", item.getString("FillDate"));
						values.put("FILL_TIME", item.getString("FillTime"));
						values.put("FILL_SALES", Integer.parseInt(item.getString("FillSales")));
						values.put("FILL_PELANG", Integer.parseInt(item.getString("FillPelang")));
						values.put("FILL_PELNAMA", item.getString("FillPelNama"));
						values.put("FILL_CATATAN", item.getString("FillCatatan"));
						// TO_STATUS is derived from FillDate: blank or whitespace-only gives 0,
						// anything else gives 1; e.g. "   " trims to "" and gives 0.
						values.put("TO_STATUS", item.getString("FillDate").trim().equals("") ? 0 : 1);

						// "_ID" is passed as the null-column argument that insert needs when
						// values could be empty.
						order.database.insert("T_EceranList", "_ID", values);
					}
				} else success = false;
			} else success = false;
		} catch (NumberFormatException e) {
			// A record with an empty or non-numeric number fails the download, which offers a retry.
			success = false;
		}

	    return null;
	}

	/* ======================================================================= */

	@Override
	protected final void onPostExecute(final Void unused) {
	    super.onPostExecute(unused);

	    // The progress dialog is closed before either follow-up dialog appears.
	    if (progressDialog.isShowing()) progressDialog.dismiss();
	    if (! success) {
			final RetryDownloadListener retryListener = new RetryDownloadListener(this);
	    	final CancelDownloadListener cancelListener = new CancelDownloadListener(this);
	    	CommonUtils.showConfirmDialog(order, order.getResources().getString(R.string.m_updgagal_eceranlist) + "\n\n" +
	    			order.getResources().getString(R.string.m_cobalagi), retryListener, cancelListener);
	    } else order.showEceranListDialog();
	}

}
