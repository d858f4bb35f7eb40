/*
 * Uploads locally stored sales orders in the background: onPreExecute shows a horizontal progress
 * dialog, doInBackground picks the server and posts each T_SalesOrder row with its T_SalesOrderD
 * lines as one form, and onPostExecute shows a summary. Outcomes accumulate in the activity's
 * successCount, failCount, successLog and errorLog, which ExportResetClickListener clears when the
 * summary is confirmed. Accepted orders are deleted locally, so a later run sends only those still
 * stored.
 */
package welneza.android2;

import android.app.ProgressDialog;
import android.database.Cursor;
import android.os.AsyncTask;

import welneza.android2.guard.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

final class SalesOrderExportTask extends AsyncTask<String, Void, String> {

	private ProgressDialog progressDialog;
	final GFMain activity;
	
	SalesOrderExportTask(GFMain m) {
		super();
		activity = m;
	}
	
	/**
	 * Returns the trimmed body of the last reply read, or an empty string when exportSalesOrder is
	 * off or T_SalesOrder has no rows. One client and one HttpPost serve every order; only the
	 * form entity changes.
	 */
	@SuppressWarnings("deprecation")
	private String uploadOrders(String webAddress) {
		
		String responseString = "";
		HttpClient httpClient = new DefaultHttpClient();
		HttpPost httpPost = new HttpPost(webAddress);

		if (activity.exportSalesOrder) {
			
			Cursor cursor = activity.database.query("T_SalesOrder", null, null, null, null, null, null);
			
			int orderCount = cursor.getCount();
			
			if (cursor.moveToFirst()) {
				
				do {
					
					// a failed upload skips only the current order
					try {
						
						// The maximum is the row count and each order moves the bar by one before
						// it is sent, so failed orders still advance it.
						progressDialog.setMax(orderCount);
						progressDialog.incrementProgressBy(1);

						// The list grows past its initial capacity: 8 fixed fields per order plus
						// 11 per detail line.
						List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>(2);
						
						nameValuePairs.add(new BasicNameValuePair("login_user", AppSettings.loginUser));
						nameValuePairs.add(new BasicNameValuePair("login_pass", AppSettings.loginPassword));
						nameValuePairs.add(new BasicNameValuePair("po", 
								cursor.getString(cursor.getColumnIndex("PO"))));
						nameValuePairs.add(new BasicNameValuePair("catatan", 
								cursor.getString(cursor.getColumnIndex("CATATAN"))));
						nameValuePairs.add(new BasicNameValuePair("mauang", 
								cursor.getString(cursor.getColumnIndex("ID_MU"))));
						nameValuePairs.add(new BasicNameValuePair("totalitem", 
								cursor.getString(cursor.getColumnIndex("TOTAL_ITEM"))));
						nameValuePairs.add(new BasicNameValuePair("pelangganid", 
								cursor.getString(cursor.getColumnIndex("ID_PELANG"))));
						nameValuePairs.add(new BasicNameValuePair("divisiid", 
								cursor.getString(cursor.getColumnIndex("ID_DIVISI"))));

						// The local _ID ties the order to its detail rows through _IDSO and
						// selects which rows to delete on success.
						int idx = cursor.getInt(cursor.getColumnIndex("_ID"));
						
						Cursor cursorDetail =
								activity.database.query("T_SalesOrderD", null, "_IDSO=" + idx, null, null, null, null);
						cursorDetail.moveToFirst();

						int cnt = cursorDetail.getCount();
						// Detail fields are numbered from 1, and the discpers2_ and discpers3_
						// names put an underscore before the number; example: the second line
						// sends itemid2, jumlah2 and discpers2_2. Double columns are sent as Java
						// double strings, so 3 becomes 3.0.
						for (int i = 1; i <= cnt; i++) {
							nameValuePairs.add(new BasicNameValuePair("itemid" + i,
									cursorDetail.getString(cursorDetail.getColumnIndex("ID_ITEM"))));
							nameValuePairs.add(new BasicNameValuePair("jumlah" + i,
									String.valueOf(cursorDetail.getDouble(cursorDetail.getColumnIndex("JUMLAH")))));
							nameValuePairs.add(new BasicNameValuePair("satuan" + i,
									cursorDetail.getString(cursorDetail.getColumnIndex("SAT_POSISI"))));
							nameValuePairs.add(new BasicNameValuePair("bonjml" + i,
									String.valueOf(cursorDetail.getDouble(cursorDetail.getColumnIndex("BONUS")))));
							nameValuePairs.add(new BasicNameValuePair("bonsat" + i,
									cursorDetail.getString(cursorDetail.getColumnIndex("BON_SAT_POSISI"))));
							nameValuePairs.add(new BasicNameValuePair("catatan" + i,
									cursorDetail.getString(cursorDetail.getColumnIndex("CATATAN_ITEM"))));
							nameValuePairs.add(new BasicNameValuePair("harga" + i,
									String.valueOf(cursorDetail.getDouble(cursorDetail.getColumnIndex("HARGA")))));
							nameValuePairs.add(new BasicNameValuePair("discnilai" + i,
									String.valueOf(cursorDetail.getDouble(cursorDetail.getColumnIndex("DISC_NILAI")))));
							nameValuePairs.add(new BasicNameValuePair("discpers" + i,
									String.valueOf(cursorDetail.getDouble(cursorDetail.getColumnIndex("DISC_PERS")))));
							nameValuePairs.add(new BasicNameValuePair("discpers2_" + i,
									String.valueOf(cursorDetail.getDouble(cursorDetail.getColumnIndex("DISC_PERS2")))));
							nameValuePairs.add(new BasicNameValuePair("discpers3_" + i,
									String.valueOf(cursorDetail.getDouble(cursorDetail.getColumnIndex("DISC_PERS3")))));
							cursorDetail.moveToNext();
						}
						cursorDetail.close();

						httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

						HttpResponse response = httpClient.execute(httpPost);
						HttpEntity r_entity = response.getEntity();

						responseString = EntityUtils.toString(r_entity).trim();
						
						// Only bodies containing an "Error": key are parsed as JSON; anything else
						// counts as a failure logged under Reject.
						if (responseString.contains("\"Error\":")) {
							
							JsonObject responseJson = new JsonObject(responseString);
							String _state = responseJson.getString("State");
							String _error = responseJson.getString("Error");
							String _errorAddText = responseJson.getString("ErrorAddText");
							// An Error of "0" means accepted: the order and its detail lines are
							// deleted and the Text field, with &nbsp; replaced by spaces, is
							// appended to successLog after the error code. Any other value keeps
							// the rows, so a later export sends them again, and logs State, Error
							// and ErrorAddText.
							if (_error.toString().equals("0")) {
								activity.successCount++;
								String _text = responseJson.getString("Text");
								_text = _text.replace("&nbsp;", " ");
								activity.database.delete("T_SalesOrder",
										"_ID=" + idx, null);
								activity.database.delete("T_SalesOrderD",
										"_IDSO=" + idx, null);
								activity.successLog = activity.successLog +
										_error + _text + "\n";
							} else {
								activity.failCount++;
								activity.errorLog = activity.errorLog +
										"State\t\t\t\t\t\t\t: " + _state +
										"\nError\t\t\t\t\t\t\t: " + _error +
										"\nErrorAddText\t: " + _errorAddText;
							}
							
						} else {
							activity.failCount++;
							activity.errorLog = activity.errorLog +
									"Reject\t\t\t\t\t\t\t: " + responseString;
						}
											
					} catch (ClientProtocolException e) {
						// ClientProtocolException is a subclass of IOException, so it has to be
						// caught first; both branches add one failure and the m_gagalkoneksi
						// string.
						activity.failCount++;
						activity.errorLog = activity.errorLog + activity.getResources().getString(R.string.m_gagalkoneksi) + "\n";
					} catch (IOException e) {
						activity.failCount++;
						activity.errorLog = activity.errorLog + activity.getResources().getString(R.string.m_gagalkoneksi) + "\n";
					}

				} while (cursor.moveToNext());
				cursor.close();

				return responseString;

			}
			cursor.close();

		} 
		
		return "";

	}	
	
	@Override
	protected String doInBackground(String... arg0) {
		
		// A locationTarget of 1 or 2 picks the primary or secondary server; any other value keeps
		// the existing serverHost, unlike VersionCheckTask, which then falls back on a non-empty
		// server.
		switch (activity.locationTarget) {
		case 1:
			AppSettings.serverHost = AppSettings.primaryServer;
			break;
		case 2:
			AppSettings.serverHost = AppSettings.secondaryServer;
			break;
		default:
			break;
		}

		String file = "salesordersimpan.php";
		String url = "http://" + AppSettings.serverHost + "/androidphp/" + file;
		
		return uploadOrders(url);
		
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		
		if (progressDialog.isShowing())
			progressDialog.dismiss();
		
		if (activity.successCount > 0 || activity.failCount > 0) {
			
			String message =
					activity.getResources().getString(R.string.m_berhasil) + "\t: " +
							activity.successCount + " record" +
					"\n" + activity.getResources().getString(R.string.m_gagal) + "\t\t: " +
							activity.failCount + " record";
			
			if (activity.rejectedCount > 0)
				message = message + "\n\nRejected: " + activity.rejectedCount;
			
			// The error log is shown only when nothing succeeded; example: 2 successes and 1
			// failure show the counts alone, while 0 and 3 add every logged error.
			if (activity.successCount == 0)
				message = message + "\n\n" + activity.errorLog;
					
			CommonUtils.showInfo(activity, message, new ExportResetClickListener(this));
			
		} else {
			
			CommonUtils.showInfoMessage(activity, activity.getResources().getString(R.string.m_gagalkoneksi));
			
		}
		
		activity.syncRunning = false;
		
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		
		// Created on the UI thread before doInBackground, which updates it; it is not cancelable,
		// so it stays until onPostExecute dismisses it.
		progressDialog = new ProgressDialog(activity);
		progressDialog.setTitle("Export Sales Order");
		progressDialog.setCancelable(false);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.show();
		
	}

}
