/*
 * Posts the login and stock id to the server's remaining-stock endpoint in the background, then
 * shows the AC2 and OH2 values on the button or a failure toast. The constructor marks the
 * activity's stock check as running, and onPostExecute clears the mark whatever the outcome. The
 * outcome travels from doInBackground to onPostExecute through the requestOk, hasError and
 * resultText fields.
 */
package welneza.android2.SalesOrder;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import welneza.android2.AppSettings;
import welneza.android2.R;
import welneza.android2.guard.HttpPoster;
import welneza.android2.guard.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public final class SisaStockTask extends AsyncTask
{
	final SalesOrderEntryBase activity;
	private Context context;
	private Button button;
	private ProgressBar progressBar;

	private int stockId;
	private boolean hasError = false;
	private boolean requestOk = true;

	private String detailText = "";
	private String ac2Text = "";
	private String unusedText = "";
	private String oh2Text = "";
	private String resultText = "";

	protected SisaStockTask(final SalesOrderEntryBase activity, final Context context, final Button button, final ProgressBar progressBar, final int stockId) {
		super();
		this.activity = activity;
		this.context = context;
		this.button = button;
		this.progressBar = progressBar;
		this.stockId = stockId;
		// Set at construction, before execute, so the flag is already true when the caller
		// continues.
		activity.stockCheckRunning = true;
	}

	@Override
	protected final Object doInBackground(final Object[] params) {
		final List subTask = new ArrayList(2);
		subTask.add(new BasicNameValuePair("login_user", AppSettings.loginUser));
		subTask.add(new BasicNameValuePair("login_pass", AppSettings.loginPassword));
		subTask.add(new BasicNameValuePair("stock_id", stockId + ""));
		// Uses AppSettings.serverHost as currently set; the request goes over plain HTTP.
		final String response = new HttpPoster().post("http://" + AppSettings.serverHost + "/androidphp/getsisastock.php", subTask);
		final JsonObject resultArr = new JsonObject(response);
				
		// There are three outcomes. A valid reply with Error 0 gives the stock text and sets
		// stockChecked, and a valid reply with any other Error keeps the raw response for the
		// toast. Anything that does not parse as valid JSON marks the request as failed.
		if (resultArr.isValid()) {
			if (resultArr.getInt("Error") == 0) {
				this.ac2Text = resultArr.getString("AC2");
				this.oh2Text = resultArr.getString("OH2");
				this.resultText = "AC2 : " + this.ac2Text + "\nOH2 : " + this.oh2Text;
				this.activity.stockChecked = true;
			} else {
				this.hasError = true;
				this.resultText = response;
			}
		} 
		else {
			this.requestOk = false;
		}
		return response;
	}

	@Override
	protected final void onPostExecute(final Object response) {
		super.onPostExecute((String)response);
		this.progressBar.setVisibility(View.GONE);
		// A toast duration of 1 is Toast.LENGTH_LONG. An unparsable reply shows only the failure
		// message, while an Error reply appends the server's raw response. Both failures put the
		// b_hitsisastock label on the button, and success replaces it with the AC2/OH2 text.
		if (!this.requestOk) {
			Toast.makeText(this.context, this.activity.getResources().getString(R.string.b_sisastock) + " " +
					this.activity.getResources().getString(R.string.m_gagal) +
					"!", 1).show();
			this.button.setText(this.activity.getResources().getString(R.string.b_hitsisastock));
		} else if (this.hasError) {
			Toast.makeText(this.context, this.activity.getResources().getString(R.string.b_sisastock) + " " +
					this.activity.getResources().getString(R.string.m_gagal) +
					"!\n" + this.resultText, 1).show();
			this.button.setText(this.activity.getResources().getString(R.string.b_hitsisastock));
		} else {
			this.button.setText(this.resultText);
		}
		// Cleared on every path, after the button has been updated.
		this.activity.stockCheckRunning = false;
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		// Only the progress bar changes here; the button text is left as it is.
		this.progressBar.setVisibility(View.VISIBLE);
	}
}
