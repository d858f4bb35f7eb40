/*
 * Uploads every stored stock count to the server's stockopnamesimpan.php and deletes each count
 * the server accepted in full. onPreExecute shows a horizontal progress dialog and calls
 * AppSettings.exportDatabase. doInBackground picks the server host from locationTarget and calls
 * uploadStockOpname, which posts each T_StockOpname header with its T_StockOpnameD rows in pages
 * of up to 100. Each page updates the activity's successCount, failCount and logs, which
 * onPostExecute turns into a summary, and StockOpnameResetListener clears them when the summary is
 * closed.
 */
package welneza.android2;

import android.app.ProgressDialog;
import android.database.Cursor;
import android.os.AsyncTask;

import welneza.android2.guard.JsonObject;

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

final class StockOpnameExportTask extends AsyncTask{
	
	final GFMain activity;
	private ProgressDialog progressDialog;

	StockOpnameExportTask(GFMain mainRef) {
		
		super();
		
		this.activity = mainRef;
	}

	@Override
	protected final Object doInBackground(final Object... params) {
		
		// locationTarget 1 selects the primary server and 2 the secondary. Any other value keeps
		// the serverHost already in AppSettings, and the value set here stays there for later
		// callers.
		switch(this.activity.locationTarget){
		
			case 1:
				AppSettings.serverHost = AppSettings.primaryServer;
				break;
			case 2:
				AppSettings.serverHost = AppSettings.secondaryServer;
				break;
				
				default:
					break;
		}

		final String url = "http://" + AppSettings.serverHost + "/androidphp/stockopnamesimpan.php";
		
		return uploadStockOpname(url);
	}
	
	/**
	 * Returns the body of the last response, or an empty string when nothing was posted, as when
	 * exportStockOpname is false. onPostExecute reads the activity's counters, not this value.
	 */
	private String uploadStockOpname(final String url) {
		
		String str = "";
		
		final HttpClient httpClient = new DefaultHttpClient();
		final HttpPost httpPost = new HttpPost(url);
		
		if(activity.exportStockOpname){
			
			final Cursor headerCursor =  activity.database.query("T_StockOpname", null, null, null, null, null, null);
			
			if(headerCursor.moveToFirst()){
				
				do{
					
					final List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
					int idStoop = headerCursor.getInt(headerCursor.getColumnIndex("_ID"));
					final Cursor detailCursor =  activity.database.query("T_StockOpnameD", null, "_IDSTOOP=" + idStoop, null, null, null, null);
					final int dataCount = detailCursor.getCount();
					// pages of 100 items each
					int totalPages = dataCount / 100 + (CommonUtils.isWholeNumber(dataCount / 100.0) ? 0 : 1);
					
					progressDialog.setMax(dataCount);
					
					// The first page is sent with id 0; each accepted page replaces it with the ID
					// from the server's reply, which the next page then sends.
					int id = 0;
					// Pages stop at the first one the server does not accept.
					int sentPages = 0;
					
					for(int currentPage = 1; currentPage <= totalPages && sentPages == currentPage - 1; currentPage++){

						try {
							
							// The same list is reused for every page, so it is cleared and the
							// header fields are added again each time.
							nameValuePairs.clear();
							nameValuePairs.add(new BasicNameValuePair("login_user", AppSettings.loginUser));
							nameValuePairs.add(new BasicNameValuePair("login_pass", AppSettings.loginPassword));
							nameValuePairs.add(new BasicNameValuePair("penanggung", headerCursor.getString(headerCursor.getColumnIndex("PENANGGUNG_JAWAB"))));
							nameValuePairs.add(new BasicNameValuePair("catatan", headerCursor.getString(headerCursor.getColumnIndex("CATATAN"))));
							nameValuePairs.add(new BasicNameValuePair("id", String.valueOf(id)));
							nameValuePairs.add(new BasicNameValuePair("gudang", headerCursor.getString(headerCursor.getColumnIndex("ID_GUDANG"))));
							
							// go to correct row
							detailCursor.moveToPosition((currentPage - 1) * 100);
							// With 250 rows the third page starts at row 200 and sends 50 rows, so
							// totalitem is 50.
							int pageItemCount = 0;
							
							for(int i = 1; i <= 100; i++) {
								
								pageItemCount++;
								
								progressDialog.incrementProgressBy(1);

								nameValuePairs.add(new BasicNameValuePair("itemid" + i, detailCursor.getString(detailCursor.getColumnIndex("ID_ITEM"))));
								nameValuePairs.add(new BasicNameValuePair("sisa1" + i, String.valueOf(detailCursor.getDouble(detailCursor.getColumnIndex("JUMLAH1")))));
								nameValuePairs.add(new BasicNameValuePair("sisa2" + i, String.valueOf(detailCursor.getDouble(detailCursor.getColumnIndex("JUMLAH2")))));
								nameValuePairs.add(new BasicNameValuePair("satuan1" + i, detailCursor.getString(detailCursor.getColumnIndex("SAT_POSISI1"))));
								nameValuePairs.add(new BasicNameValuePair("satuan2" + i, detailCursor.getString(detailCursor.getColumnIndex("SAT_POSISI2"))));
								nameValuePairs.add(new BasicNameValuePair("catatan" + i, detailCursor.getString(detailCursor.getColumnIndex("CATATAN_ITEM"))));
								
								// Ends the page at the cursor's last row; that row still counts,
								// because pageItemCount was raised before it was added.
								if(!detailCursor.moveToNext()) {
									
									break;
								}
							}
							
							nameValuePairs.add(new BasicNameValuePair("totalitem", String.valueOf(pageItemCount)));
							httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
							final HttpResponse serverResponse = httpClient.execute(httpPost);
							str = EntityUtils.toString(serverResponse.getEntity());
							
							System.out.println("response STOOP: " + str);
							
							// Only a reply containing an Error key is parsed. Error 0 counts the
							// page as sent and takes its ID; any other value, or a reply without
							// the key, counts a failure and ends this header's pages.
							if(str.contains("\"Error\":")) {
								
								final JsonObject responseJson = new JsonObject(str);
								final String state = responseJson.getString("State");
								final String error = responseJson.getString("Error");
								final String errorAddText = responseJson.getString("ErrorAddText");

								if(error.toString().equals("0")) {
									
									activity.successCount++;
									sentPages++;
									id = responseJson.getInt("ID");
									final String text = responseJson.getString("Text").replace("&nbsp;", " ");
									
									activity.successLog += error + text + "\n";
								} else {
									
									activity.failCount++;
									activity.errorLog += "State\t\t\t\t\t\t\t: " + state + "\nError\t\t\t\t\t\t\t: " + error + "\nErrorAddText\t: " + errorAddText;
								}
								
							} else {
								
								activity.failCount++;
								activity.errorLog += "Reject\t\t\t\t\t\t\t: " + str;
							}
						} catch (ClientProtocolException e) {
							// Both network exceptions count a failed page with the same connection
							// message, and the loop condition then stops the remaining pages.
							activity.failCount++;
							activity.errorLog += activity.getResources().getString(R.string.m_gagalkoneksi) + "\n";
						} catch (IOException e) {
							activity.failCount++;
							activity.errorLog += activity.getResources().getString(R.string.m_gagalkoneksi) + "\n";
						}					
					}
					detailCursor.close();
					// The count is deleted here only once the server has every page of it.
					if (sentPages == totalPages) {
						activity.database.delete("T_StockOpname" , "_ID=" + idStoop, null);
						activity.database.delete("T_StockOpnameD" , "_IDSTOOP=" + idStoop, null);
					}
				}while(headerCursor.moveToNext());
			}
			headerCursor.close();
		}
		
		return str;
	}
	
	@Override 
	protected final void onPreExecute() {
		
		super.onPreExecute();
		
		progressDialog = new ProgressDialog(activity);
        progressDialog.setTitle(activity.getResources().getString(R.string.m_exp_stoop));
        progressDialog.setMessage(activity.getResources().getString(R.string.m_exp_itemstoop));
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.show();
        
		// This runs on the UI thread and finishes before doInBackground starts.
		AppSettings.exportDatabase(activity, 3, activity.getAppInfo(3), "GF-Android SO.db");
	}
	
	@Override
	protected final void onPostExecute(final Object result) {
			
		super.onPostExecute(result);
		
		if(progressDialog.isShowing()){
			
			progressDialog.dismiss();
		}
		
		// With no page counted, as when there are no counts or exporting is off, only the
		// connection-failure message is shown.
		if(activity.successCount > 0 || activity.failCount > 0) {
			
			String successMsg = "Export " + (activity.successCount + activity.failCount) + " " + activity.getResources().getString(R.string.t_page) + "\n" +
								activity.getResources().getString(R.string.m_berhasil) + "\t: " + activity.successCount + "\n" +
								activity.getResources().getString(R.string.m_gagal) + "\t\t: " + activity.failCount; 

			if(activity.rejectedCount > 0){
				
				successMsg += "\n\nRejected: " + activity.rejectedCount;
			}
			
			// The error log is shown when no page succeeded or more than one failed; a single
			// failure alongside successes shows only the totals.
			boolean fail = activity.successCount == 0;
			boolean checkBatch = activity.failCount > 1;
			
			if(fail | checkBatch){
				
				successMsg += "\n\n" + activity.errorLog;
			}
			
			CommonUtils.showInfo(activity, successMsg, new StockOpnameResetListener(this));
		} else {
			
			CommonUtils.showInfoMessage(activity, activity.getResources().getString(R.string.m_gagalkoneksi));
		}
		
		// syncRunning is cleared on every path, after the message is shown.
		activity.syncRunning = false;
	}
}
