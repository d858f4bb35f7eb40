/*
 * Downloads the sales orders between the two dates shown on the report screen and, if the reply
 * parses, hands over to ParseOrderListTask. onPreExecute clears lap.json and shows a progress
 * dialog. fetchOrders posts the dates and an optional user filter to the selected host and sets
 * lap.json only when the body is a JSON object. onPostExecute branches on whether lap.json is
 * null.
 */
package welneza.android2.SalesOrder;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import welneza.android2.AppSettings;
import welneza.android2.CommonUtils;
import welneza.android2.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

final class FetchOrderListTask extends AsyncTask<String, String, String> {
	final Mdl_SalesOrder_Lap lap;
	
	private FetchOrderListTask(Mdl_SalesOrder_Lap lap) {
		this.lap = lap;
	}
	
	FetchOrderListTask(Mdl_SalesOrder_Lap lap, byte unused) {
		this(lap);
	}
	
	private String fetchOrders() {
		HttpClient httpClient = new DefaultHttpClient();
		// serverHost is read here, in the background, so the server listeners must set it before
		// calling execute.
		HttpPost httpPost = new HttpPost("http://" + AppSettings.serverHost + "/androidphp/salesorderget.php");

		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
			nameValuePairs.add(new BasicNameValuePair("tanggalinput1", this.lap.startDateView.getText().toString()));
			nameValuePairs.add(new BasicNameValuePair("tanggalinput2", this.lap.endDateView.getText().toString()));
			// With filterByUser off, inputby is sent empty; with it on, the login user is sent.
			nameValuePairs.add(new BasicNameValuePair("inputby", AppSettings.filterByUser ? AppSettings.loginUser : ""));
			httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			String jsonStr = EntityUtils.toString(httpClient.execute(httpPost).getEntity());
			// A body that is not a JSON object leaves lap.json null. That parse error, like the
			// network errors below, is dropped, and onPostExecute then reports a connection
			// failure.
			if (jsonStr != null) {
				try {
					this.lap.json = new JSONObject(jsonStr);
					this.lap.setLoadState(3);
					// keepLastResult gets the raw reply with true here, unlike the false and empty
					// text that the parse tasks pass.
					AppSettings.keepLastResult(lap, true, jsonStr, this.lap.title);
				} catch (JSONException e) {
				}
			}
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		}
		// The result is always null; success shows only through lap.json.
		return null;
	}
	
	@Override
	protected final String doInBackground(String... params) {
		return fetchOrders();
	}
	
	@Override
	protected final void onPostExecute(String result) {
		super.onPostExecute(result);
		if (this.lap.progressDialog.isShowing()) {
			this.lap.progressDialog.dismiss();
		}
		if (this.lap.json != null) {
			new ParseOrderListTask(lap, (byte) 0).execute();
		} else {
			// The server could not be reached or its reply was no order list.
			CommonUtils.showErrorMessage(lap, lap.getResources().getString(R.string.m_gagalkoneksi));
		}
	}
	
	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		// A reply from an earlier fetch must not be listed again when this one fails.
		this.lap.json = null;
		this.lap.progressDialog = new ProgressDialog(this.lap);
		this.lap.progressDialog.setCancelable(false);
		this.lap.progressDialog.setMessage(lap.getResources().getString(R.string.t_loading));
		this.lap.progressDialog.show();
	}
}
