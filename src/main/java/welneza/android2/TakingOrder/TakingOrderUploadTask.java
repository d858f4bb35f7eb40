/*
 * Exports the current order lines from the local T_Tempd table to takingordersimpan.php and
 * reports the outcome. The background step builds one form post with the login, the order note,
 * ecerListId and numbered item fields. It then reads the JSON reply into the order's exportFailed,
 * exportMessage, transactionNo and transactionDate. onPostExecute uses those shared fields to show
 * an error, to print and confirm, to offer a print dialog, or just to confirm. Finally it resets
 * those fields so the next export starts as failed with no message.
 */
package welneza.android2.TakingOrder;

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

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

final class TakingOrderUploadTask extends AsyncTask<String, Integer, String> {

	final Mdl_TakingOrder		order;
	private ProgressDialog		mProgressDialog;

	/* ======================================================================= */

	TakingOrderUploadTask(Mdl_TakingOrder order) { this.order = order; }

	/* ======================================================================= */

	@Override
	protected final void onPreExecute() {
	    super.onPreExecute();
	    mProgressDialog = new ProgressDialog(order);
	    mProgressDialog.setTitle("Export " + order.getResources().getString(R.string.b_takingorder));
		// Not cancelable, so the user waits until onPostExecute dismisses it.
		mProgressDialog.setCancelable(false);
	    mProgressDialog.show();
	}

	/* ======================================================================= */

	@Override
	protected final String doInBackground(final String... strings) {
		return postOrder("http://" + AppSettings.serverHost + "/androidphp/takingordersimpan.php");
	}

	/* ======================================================================= */

	private String postOrder(final String url) {
	    final HttpClient httpclient = new DefaultHttpClient();
	    final HttpPost httppost = new HttpPost(url);
		// Every T_Tempd row with all its columns becomes one or two numbered lines.
		final Cursor cursor = order.database.query("T_Tempd", null, null, null, null, null, null);
		// i holds the last line number used; lines are numbered from 1, and each row takes one or
		// two numbers.
		int i = 0;
		// Stays empty when no reply is read; it is what doInBackground returns.
		String result = "";

		// An empty order is not posted: the export fails with the empty-order message.
		if (!cursor.moveToFirst()) {
			// exportFailed is not set on this path, so the result step reads whatever value it
			// held before this run.
			cursor.close();
			order.exportMessage = order.getResources().getString(R.string.m_tdkadadatato);
			return result;
		}

		try {

		    final List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
		    nameValuePairs.add(new BasicNameValuePair("login_user", AppSettings.loginUser));
		    nameValuePairs.add(new BasicNameValuePair("login_pass", AppSettings.loginPassword));
	    	// The trimmed note is also stored in order.footNote as it is sent, so the order keeps
	    	// the exact text that was posted.
	    	nameValuePairs.add(new BasicNameValuePair("catatan", order.footNote = order.noteEdit.getText().toString().trim()));
	    	// ecerListId is turned into decimal text by string concatenation.
	    	nameValuePairs.add(new BasicNameValuePair("eceranlist", "" + order.ecerListId));
		    do {
				// Each value is looked up by column name, so the table's column order does not
				// matter.
				String itemid = cursor.getString(cursor.getColumnIndex("ID_ITEM"));
				double jumlah = cursor.getDouble(cursor.getColumnIndex("JUMLAH"));
				String satuan = cursor.getString(cursor.getColumnIndex("SAT_POSISI"));
				double bonus = cursor.getDouble(cursor.getColumnIndex("BONUS"));
				String bonussatuan = cursor.getString(cursor.getColumnIndex("BON_SAT_POSISI"));
				String catatan = cursor.getString(cursor.getColumnIndex("CATATAN_ITEM"));
				double harga = cursor.getDouble(cursor.getColumnIndex("HARGA"));
				double discnilai = cursor.getDouble(cursor.getColumnIndex("DISC_NILAI"));
				double discpers = cursor.getDouble(cursor.getColumnIndex("DISC_PERS"));
				double discpers2 = cursor.getDouble(cursor.getColumnIndex("DISC_PERS2"));
				double discpers3 = cursor.getDouble(cursor.getColumnIndex("DISC_PERS3"));

				// an item with both quantity and bonus is sent as two lines: the ordered quantity, then the bonus
				if (bonus > 0 & jumlah > 0) {
					nameValuePairs.add(new BasicNameValuePair("itemid" + ++i, itemid));
					nameValuePairs.add(new BasicNameValuePair("jumlah" + i, String.valueOf(jumlah)));
					nameValuePairs.add(new BasicNameValuePair("satuan" + i, satuan));
					nameValuePairs.add(new BasicNameValuePair("bonus" + i, String.valueOf(0)));
					nameValuePairs.add(new BasicNameValuePair("bonussatuan" + i, bonussatuan));
					nameValuePairs.add(new BasicNameValuePair("catatan" + i, catatan));
					nameValuePairs.add(new BasicNameValuePair("harga" + i, String.valueOf(harga)));
					nameValuePairs.add(new BasicNameValuePair("discnilai" + i, String.valueOf(discnilai)));
					nameValuePairs.add(new BasicNameValuePair("discpers" + i, String.valueOf(discpers)));
					nameValuePairs.add(new BasicNameValuePair("discpers2_" + i, String.valueOf(discpers2)));
					nameValuePairs.add(new BasicNameValuePair("discpers3_" + i, String.valueOf(discpers3)));
					//
					nameValuePairs.add(new BasicNameValuePair("itemid" + ++i, itemid));
					nameValuePairs.add(new BasicNameValuePair("jumlah" + i, String.valueOf(0)));
					nameValuePairs.add(new BasicNameValuePair("satuan" + i, satuan));
					nameValuePairs.add(new BasicNameValuePair("bonus" + i, String.valueOf(bonus)));
					nameValuePairs.add(new BasicNameValuePair("bonussatuan" + i, bonussatuan));
					nameValuePairs.add(new BasicNameValuePair("catatan" + i, catatan));
					// the price and its value discount belong to the quantity line only
					nameValuePairs.add(new BasicNameValuePair("harga" + i, String.valueOf(0)));
					nameValuePairs.add(new BasicNameValuePair("discnilai" + i, String.valueOf(0)));
					// The percentage discounts are copied unchanged onto the bonus line, unlike
					// harga and discnilai.
					nameValuePairs.add(new BasicNameValuePair("discpers" + i, String.valueOf(discpers)));
					nameValuePairs.add(new BasicNameValuePair("discpers2_" + i, String.valueOf(discpers2)));
					nameValuePairs.add(new BasicNameValuePair("discpers3_" + i, String.valueOf(discpers3)));
				} else {
					// A row with only quantity, only bonus or neither is sent as one line with its
					// stored values; e.g. jumlah 0 and bonus 2 stays a single line.
					nameValuePairs.add(new BasicNameValuePair("itemid" + ++i, itemid));
					nameValuePairs.add(new BasicNameValuePair("jumlah" + i, String.valueOf(jumlah)));
					nameValuePairs.add(new BasicNameValuePair("satuan" + i, satuan));
					nameValuePairs.add(new BasicNameValuePair("bonus" + i, String.valueOf(bonus)));
					nameValuePairs.add(new BasicNameValuePair("bonussatuan" + i, bonussatuan));
					nameValuePairs.add(new BasicNameValuePair("catatan" + i, catatan));
					nameValuePairs.add(new BasicNameValuePair("harga" + i, String.valueOf(harga)));
					nameValuePairs.add(new BasicNameValuePair("discnilai" + i, String.valueOf(discnilai)));
					nameValuePairs.add(new BasicNameValuePair("discpers" + i, String.valueOf(discpers)));
					nameValuePairs.add(new BasicNameValuePair("discpers2_" + i, String.valueOf(discpers2)));
					nameValuePairs.add(new BasicNameValuePair("discpers3_" + i, String.valueOf(discpers3)));
				}

		    } while (cursor.moveToNext());

	    	// totalitem counts numbered lines, not table rows: two rows where one has both
	    	// quantity and bonus give 3.
	    	nameValuePairs.add(new BasicNameValuePair("totalitem", String.valueOf(i)));

		    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
		    final HttpResponse response = httpclient.execute(httppost);
	    	result = EntityUtils.toString(response.getEntity());

			// Failure is assumed and the raw reply is kept as the message, unless a reply whose
			// Error is "0" shows success.
			order.exportFailed = true;
			order.exportMessage = result;

	    	// A reply with no "Error": key stays a failure, and its raw text is the message.
	    	if (result.contains("\"Error\":")) {
				final JsonObject jsonObject = new JsonObject(result);
				final String	state = jsonObject.getString("State");
				final String	errorText = jsonObject.getString("ErrorAddText");
				final String	error = jsonObject.getString("Error");

				// Only the exact text "0" counts as success; e.g. "00" or " 0" is reported as an
				// error with State, Error and ErrorAddText.
				if (error.toString().equals("0")) {
					order.exportFailed = false;
					// No is read as an int and stored as text.
					order.transactionNo = "" + jsonObject.getInt("No");
					order.transactionDate = jsonObject.getString("Tanggal") + " " + jsonObject.getString("Pukul");
					// &nbsp; entities in the server text become plain spaces before they are
					// shown.
					final String text = jsonObject.getString("Text").replace("&nbsp;", " ");

					// onOrderSaved is called from the background thread, before the message is
					// replaced by the success text.
					order.onOrderSaved();
					order.exportMessage = text;
				} else order.exportMessage = "State\t\t\t\t\t\t\t: " + state + "\nError\t\t\t\t\t\t\t: " + error + "\nErrorAddText\t: " + errorText;
	    	}

		} catch (ClientProtocolException e) {
			// The message becomes the connection-failed text with the server host. exportFailed
			// keeps its earlier value, because it is set only after a reply has been read.
			order.exportMessage = order.getResources().getString(R.string.m_konekservergagal) + "\n" + AppSettings.serverHost;
		} catch (IOException e) {
			order.exportMessage = order.getResources().getString(R.string.m_konekservergagal) + "\n" + AppSettings.serverHost;
		}

		// Reached after both the normal path and the network-error paths, so the cursor is closed
		// either way.
		cursor.close();

	    return result;
	}

	/* ======================================================================= */

	@Override
	protected final void onPostExecute(final String string) {
	    super.onPostExecute(string);

	    if (mProgressDialog.isShowing()) mProgressDialog.dismiss();
		// With no failure, printMobile decides whether printing is part of the flow, and
		// printDirect decides whether the receipt prints at once.
		if (order.exportFailed) CommonUtils.showErrorMessage(order, "Export " + order.getResources().getString(R.string.m_gagal) + "!\n" + order.exportMessage);
	    else if (order.printMobile) {
	    	if (order.printDirect) {
	    		// Direct print: the receipt prints first, then the success info appears, and its
	    		// button calls finishPrintFlow.
	    		order.printReceipt();
				final ExportOkListener	okListener = new ExportOkListener(this);

				CommonUtils.showInfo(order, "Export " + order.getResources().getString(R.string.m_berhasil) + ":\n" + order.exportMessage, okListener);
	    	} else {
		    	// Without direct print, the order is reset before the print dialog opens with the
		    	// success message.
		    	order.resetOrder();
		    	order.showPrintDialog("Export " + order.getResources().getString(R.string.m_berhasil) + ":\n" + order.exportMessage);
			}
	    } else {
			// No mobile printing: only the success info is shown, and its button also ends with
			// finishPrintFlow.
			final ExportCancelListener	cancelListener = new ExportCancelListener(this);

			CommonUtils.showInfo(order, "Export " + order.getResources().getString(R.string.m_berhasil) + ":\n" + order.exportMessage, cancelListener);
	    }

	    // Reset after every outcome, so the next run starts as failed with an empty message;
	    // exportRunning is cleared as well.
	    order.exportFailed = true;
	    order.exportMessage = "";
	    order.exportRunning = false;
	}

}
