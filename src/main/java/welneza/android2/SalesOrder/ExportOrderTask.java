/*
 * Sends the order being entered to the server's save page and records the outcome on the order
 * screen. The background step picks the host, builds a form from the screen's header inputs and
 * every row of the T_Tempd table, posts it and interprets the reply. It leaves its verdict in
 * mson's defaultFlag and extraText. onPostExecute then either shows the failure or hands the reply
 * text to saveOrder, and resets defaultFlag, extraText and exportRunning for the next export.
 * ValidateExportTask starts it once the login check passes.
 */
package welneza.android2.SalesOrder;

import android.app.ProgressDialog;
import android.database.Cursor;
import android.os.AsyncTask;

import welneza.android2.AppSettings;
import welneza.android2.CommonUtils;
import welneza.android2.R;
import welneza.android2.guard.JsonObject;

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

final class ExportOrderTask extends AsyncTask<String, String, String> {
	private ProgressDialog progressDialog;
	final Mdl_SalesOrder_New mson;
	
	private ExportOrderTask(Mdl_SalesOrder_New mson) {
		this.mson = mson;
	}
	
	/**
	 * The byte argument is not read; this package-private constructor only forwards to the private
	 * one.
	 */
	ExportOrderTask(Mdl_SalesOrder_New mson, byte unused) {
		this(mson);
	}
	
	/**
	 * Returns the trimmed reply body, or an empty string when the request throws; onPostExecute
	 * ignores it and relies on extraText and defaultFlag.
	 */
	private String postExport(String url) {
		HttpClient httpClient = new DefaultHttpClient();
		HttpPost httpPost = new HttpPost(url);
		String response = "";
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
			nameValuePairs.add(new BasicNameValuePair("login_user", AppSettings.loginUser));
			nameValuePairs.add(new BasicNameValuePair("login_pass", AppSettings.loginPassword));
			nameValuePairs.add(new BasicNameValuePair("po", this.mson.poInput.getText().toString()));
			nameValuePairs.add(new BasicNameValuePair("catatan", this.mson.noteInput.getText().toString()));
			// catatan2 joins the login user and the screen's input time with a space.
			nameValuePairs.add(new BasicNameValuePair("catatan2", AppSettings.loginUser + " " + this.mson.inputDateTime));
			nameValuePairs.add(new BasicNameValuePair("mauang", "" + this.mson.currencyId));
			nameValuePairs.add(new BasicNameValuePair("pelangganid", "" + this.mson.customerId));
			nameValuePairs.add(new BasicNameValuePair("divisiid", "" + this.mson.divisionId));
			nameValuePairs.add(new BasicNameValuePair("totalitem", "" + this.mson.totalItems));
			// Every T_Tempd row is sent as one numbered group starting at 1: with two rows the
			// form carries itemid1 and itemid2, jumlah1 and jumlah2, and so on.
			Cursor cursor = this.mson.database.query("T_Tempd", null, null, null, null, null, null);
			cursor.moveToFirst();
			int cursorCount = cursor.getCount();
			for (int i = 1; i <= cursorCount; i++) {
				nameValuePairs.add(new BasicNameValuePair("itemid" + i, cursor.getString(cursor.getColumnIndex("ID_ITEM"))));
				nameValuePairs.add(new BasicNameValuePair("jumlah" + i, String.valueOf(cursor.getDouble(cursor.getColumnIndex("JUMLAH")))));
				nameValuePairs.add(new BasicNameValuePair("satuan" + i, cursor.getString(cursor.getColumnIndex("SAT_POSISI"))));
				nameValuePairs.add(new BasicNameValuePair("bonjml" + i, String.valueOf(cursor.getDouble(cursor.getColumnIndex("BONUS")))));
				nameValuePairs.add(new BasicNameValuePair("bonsat" + i, cursor.getString(cursor.getColumnIndex("BON_SAT_POSISI"))));
				nameValuePairs.add(new BasicNameValuePair("catatan" + i, cursor.getString(cursor.getColumnIndex("CATATAN_ITEM"))));
				nameValuePairs.add(new BasicNameValuePair("harga" + i, String.valueOf(cursor.getDouble(cursor.getColumnIndex("HARGA")))));
				nameValuePairs.add(new BasicNameValuePair("discnilai" + i, String.valueOf(cursor.getDouble(cursor.getColumnIndex("DISC_NILAI")))));
				nameValuePairs.add(new BasicNameValuePair("discpers" + i, String.valueOf(cursor.getDouble(cursor.getColumnIndex("DISC_PERS")))));
				// The underscore keeps keys distinct: without it, row 1's discpers2 and row 21's
				// discpers would both become discpers21.
				nameValuePairs.add(new BasicNameValuePair("discpers2_" + i, String.valueOf(cursor.getDouble(cursor.getColumnIndex("DISC_PERS2")))));
				nameValuePairs.add(new BasicNameValuePair("discpers3_" + i, String.valueOf(cursor.getDouble(cursor.getColumnIndex("DISC_PERS3")))));
				cursor.moveToNext();
			}
			cursor.close();
			httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			response = EntityUtils.toString(httpClient.execute(httpPost).getEntity()).trim();
			// Only a body containing an "Error": key is parsed as JSON; any other body is stored
			// raw as a rejection.
			if (response.contains("\"Error\":")) {
				JsonObject json = new JsonObject(response);
				String state = json.getString("State");
				String error = json.getString("Error");
				String errorAddText = json.getString("ErrorAddText");
				// Error "0" is the only success case: it clears defaultFlag and keeps the server's
				// ID, No, Tanggal and Pukul on the screen.
				if (error.toString().equals("0")) {
					this.mson.defaultFlag = false;
					this.mson.serverId = json.getInt("ID");
					this.mson.serverNumber = json.getInt("No");
					this.mson.serverDate = json.getString("Tanggal");
					this.mson.serverTime = json.getString("Pukul");
					// &nbsp; entities in Text become plain spaces before the text is stored.
					String text = json.getString("Text").replace("&nbsp;", " ");
					this.mson.extraText = error + text + "\n";
				} else {
					// Any other Error code leaves defaultFlag untouched, so the State, Error and
					// ErrorAddText values are reported as a failure.
					this.mson.extraText = "State\t\t\t\t\t\t\t: " + state + "\n" + "Error\t\t\t\t\t\t\t: " + error + "\n" + "ErrorAddText\t: " + errorAddText;
				}
			} else {
				this.mson.extraText = "Reject\t\t\t\t\t\t\t: " + response;
			}
		} catch (ClientProtocolException e) {
			// Network failures keep the connection-failure string plus the exception text, and
			// defaultFlag is not cleared.
			this.mson.extraText = this.mson.getResources().getString(R.string.m_gagalkoneksi) + "\n" + e;
		} catch (IOException e) {
			this.mson.extraText = this.mson.getResources().getString(R.string.m_gagalkoneksi) + "\n" + e;
		}
		return response;
	}
	
	@Override
	protected final String doInBackground(String... params) {
		// Target 1 or 2 forces the primary or secondary host; any other value keeps serverHost as
		// ValidateExportTask left it.
		switch (mson.defaultExportTarget) {
			case 1:
				AppSettings.serverHost = AppSettings.primaryServer;
				break;
			case 2:
				AppSettings.serverHost = AppSettings.secondaryServer;
				break;
			default:
				break;
		}
		return postExport("http://" + AppSettings.serverHost + "/androidphp/salesordersimpan.php");
	}
	
	@Override
	protected final void onPostExecute(String result) {
		super.onPostExecute(result);
		if (this.progressDialog.isShowing()) {
			this.progressDialog.dismiss();
		}
		if (this.mson.exportDialog != null) {
			this.mson.exportDialog.dismiss();
		}
		// A set defaultFlag means no reply with Error "0" arrived, so the failure text is shown
		// and saveOrder is not called.
		if (this.mson.defaultFlag) {
			CommonUtils.showErrorMessage(mson, "Export " + mson.getResources().getString(R.string.m_gagal) + "!\n" + this.mson.extraText);
		} else {
			// On success the server's reply text is kept as exportInfo before saveOrder runs.
			this.mson.exportInfo = this.mson.extraText;
			this.mson.saveOrder();
		}
		// Resetting here makes the next export start with defaultFlag set and empty text, and lets
		// the export button work again.
		this.mson.defaultFlag = true;
		this.mson.extraText = "";
		this.mson.exportRunning = false;
	}
	
	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		this.progressDialog = new ProgressDialog(this.mson);
		this.progressDialog.setTitle("Export Sales Order");
		this.progressDialog.setCancelable(false);
		this.progressDialog.show();
	}
}
