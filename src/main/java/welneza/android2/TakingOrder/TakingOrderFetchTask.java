/*
 * Fetches the taking-order records for the report screen's date range from takingorderget.php and
 * passes them on to TakingOrderListTask. The background step posts the from and to dates and, when
 * filterByUser is set, the login user. A reply that parses as JSON is stored in lap.response, the
 * load state is set to 3 and the raw text is kept through AppSettings.keepLastResult.
 * onPostExecute checks lap.response, not the returned value, which is always null, to choose
 * between listing the records and a connection error.
 */
package welneza.android2.TakingOrder;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import welneza.android2.AppSettings;
import welneza.android2.CommonUtils;
import welneza.android2.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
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

final class TakingOrderFetchTask extends AsyncTask<String, String, String> {

	final Mdl_TakingOrder_Lap	lap;

	TakingOrderFetchTask(Mdl_TakingOrder_Lap lap) { this.lap = lap; }

	/* ======================================================================= */

	@Override
	protected final void onPreExecute() {
	    super.onPreExecute();
	    // Kept on the lap, and onPostExecute dismisses it through that same field.
	    lap.progressDialog = new ProgressDialog(lap);
	    lap.progressDialog.setCancelable(false);
	    lap.progressDialog.setMessage(lap.getResources().getString(R.string.t_loading));
	    lap.progressDialog.show();
	}

	/* ======================================================================= */

	@Override
	protected final String doInBackground(final String... strings) { return doSendRequest(); }

	/* ======================================================================= */

	private String doSendRequest() {
		String result = null;
		// A failed fetch must not list the reply of an earlier one.
		lap.response = null;
	    final HttpClient httpclient = new DefaultHttpClient();
	    final HttpPost httppost = new HttpPost("http://" + AppSettings.serverHost + "/androidphp/takingorderget.php");

		try {

		    final List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);

	    	nameValuePairs.add(new BasicNameValuePair("tanggalinput1", lap.fromDateView.getText().toString()));
	    	nameValuePairs.add(new BasicNameValuePair("tanggalinput2", lap.toDateView.getText().toString()));
	    	// An empty inputby is sent when filtering by user is off.
	    	nameValuePairs.add(new BasicNameValuePair("inputby", AppSettings.filterByUser ? AppSettings.loginUser : ""));

		    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
		    final HttpResponse response = httpclient.execute(httppost);

	    	result = EntityUtils.toString(response.getEntity());
	    	if (result != null) {
	    		try {
	    			// Only a reply that parses as a JSON object reaches the load state and the
	    			// saved result; if parsing fails, response stays null and the error path
	    			// follows.
	    			lap.response = new JSONObject(result);
					lap.setLoadState(3);
					AppSettings.keepLastResult(lap, true, result, lap.title);
	    		} catch (JSONException e) {
					return null;
	    		}
	    	} else return null;

		} catch (ClientProtocolException e) { return null; }
		catch (IOException e) { return null; }

		// Every path returns null; the outcome is carried only by lap.response.
		return null;
	}

	/* ======================================================================= */

	@Override
	protected final void onPostExecute(final String result) {
	    super.onPostExecute(result);

	    if (lap.progressDialog.isShowing()) lap.progressDialog.dismiss();
	    // A non-null response leads straight to TakingOrderListTask; otherwise the error shows
	    // AppSettings.serverHost, so the user sees which server was tried.
	    if (lap.response != null) new TakingOrderListTask(lap).execute();
	    else CommonUtils.showErrorMessage(lap, lap.getResources().getString(R.string.m_konekservergagal) + "\n" + AppSettings.serverHost);
	}

}
