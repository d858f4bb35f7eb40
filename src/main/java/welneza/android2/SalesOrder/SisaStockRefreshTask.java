/*
 * Logs in again to the configured server in the background. When that leaves no error message and
 * the data identity matches the local database, it chains into SisaStockTask to fetch the item's
 * remaining stock. It sets AppSettings.serverHost, which SisaStockTask then uses, and drives the
 * shared button, progress bar and stockCheckRunning flag on the activity.
 */
package welneza.android2.SalesOrder;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import welneza.android2.AppSettings;
import welneza.android2.R;

public final class SisaStockRefreshTask extends AsyncTask
{
	final SalesOrderEntryBase activity;
	private Context context;
	private Button button;
	private ProgressBar progressBar;

	private int stockId;

	protected SisaStockRefreshTask(final SalesOrderEntryBase activity, final Context context, final Button button, final ProgressBar progressBar, final int stockId) {
		super();
		this.activity = activity;
		this.context = context;
		this.button = button;
		this.progressBar = progressBar;
		this.stockId = stockId;
	}

	@Override
	protected final Object doInBackground(final Object[] params) {
		// The secondary server is used only when the primary is empty and the secondary is not;
		// otherwise the primary is used, even when empty.
		if (AppSettings.primaryServer.isEmpty() && !AppSettings.secondaryServer.isEmpty()) {
			AppSettings.serverHost = AppSettings.secondaryServer;
		}
		else {
			AppSettings.serverHost = AppSettings.primaryServer;
		}
		final String response = this.activity.parseLoginResponse(AppSettings.serverHost, "", AppSettings.loginUser, AppSettings.loginPassword);
		return response;
	}

	@Override
	protected final void onPostExecute(final Object result) {
		super.onPostExecute((String)result);
		this.progressBar.setVisibility(View.GONE);
		this.activity.stockCheckRunning = false;
		boolean printSisa = false;
		// The stock query follows only when there is no error message and dataId equals
		// dataIdDatabase after trimming, or dataIdDatabase is empty. Constructing SisaStockTask
		// sets stockCheckRunning back to true right after it was cleared.
		if (this.activity.errorMessage.isEmpty() && (this.activity.dataId.trim().equals(this.activity.dataIdDatabase.trim()) || this.activity.dataIdDatabase.length() <= 0)) {
			new SisaStockTask(this.activity, this.context, this.button, this.progressBar, this.stockId).execute(new String[0]);
			printSisa = true;
		}
		// The button shows the b_hitsisastock label when the follow-up was started and the
		// b_sisastock label when it was not.
		this.button.setText(this.activity.getResources().getString(printSisa ? R.string.b_hitsisastock : R.string.b_sisastock));
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		this.button.setText(this.activity.getResources().getString(R.string.b_hitsisastock));
		this.progressBar.setVisibility(View.VISIBLE);
	}
}
