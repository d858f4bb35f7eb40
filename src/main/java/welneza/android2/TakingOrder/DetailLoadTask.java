/*
 * Loads the detail lines of the chosen order in an AsyncTask. onPreExecute, on the UI thread,
 * shows a progress dialog that cannot be cancelled and resets details. doInBackground parses the
 * stored order-list JSON again, and onPostExecute dismisses the progress dialog and opens the
 * detail dialog. The steps share state only through the activity's fields response, details,
 * takingOrderId and progressDialog, so takingOrderId must be set before execute is called.
 */
package welneza.android2.TakingOrder;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import welneza.android2.AppSettings;
import welneza.android2.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Collects the Detail lines of the row whose TakingOrderID equals activity.takingOrderId into
 * activity.details, then calls the activity's showDetailDialog.
 */
final class DetailLoadTask extends AsyncTask<Object, Object, Object> {
	
	final Mdl_TakingOrder_Lap activity;
	
	DetailLoadTask(Mdl_TakingOrder_Lap activity) {
		this.activity = activity;
	}
	
	private String loadDetails() {
		try {
			// response is used as scratch space, so after the loop it holds the last row visited,
			// which may not be the matched one.
			activity.response = new JSONObject(AppSettings.orderListJson);
			final JSONArray options = activity.response.getJSONArray("rows");
			for (int i = 0; i < options.length(); i++) {			
				activity.response = options.getJSONObject( i );
				// The loop does not stop at the first match, so every row with this TakingOrderID
				// adds its Detail lines.
				if ( activity.takingOrderId == activity.response.getInt("TakingOrderID") ) {
					// Details
				    final JSONArray options1 = activity.response.getJSONArray("Detail");
				    // Each Detail entry becomes one TakingOrderDetail; label is not set here and
				    // keeps its default "". A missing key throws JSONException, and the lines
				    // added before it stay in details.
				    for (int j = 0; j < options1.length(); j++) {
				    	JSONObject json = options1.getJSONObject( j );
				    	final TakingOrderDetail detail = new TakingOrderDetail();
					    detail.stockId = json.getInt("StockID");
					    detail.quantity = json.getDouble("Jumlah");
					    detail.unit = json.getInt("Satuan");
					    detail.bonusQuantity = json.getDouble("BonJumlah");
					    detail.bonusUnit = json.getInt("BonSatuan");
					    detail.note = json.getString("Catatan");
					    detail.ready = json.getInt("Siap");
					    detail.delivery = json.getInt("Antar");			    				    			    
					    activity.details.add(detail);
				    }
				}
			}
		} catch (JSONException e) {
			// The error is only logged and null is returned either way, so onPostExecute still
			// opens the detail dialog with whatever was collected.
			e.printStackTrace();
		}
		return null;
	}
	
	@Override
	protected Object doInBackground(Object... args) {
		this.loadDetails();
		return null;
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		if ( activity.progressDialog.isShowing() ) {
			activity.progressDialog.dismiss();
		}
		activity.showDetailDialog();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.progressDialog = new ProgressDialog( activity );
    	activity.progressDialog.setCancelable( false );
    	activity.progressDialog.setMessage( activity.getResources().getString(R.string.t_loading) );
    	activity.progressDialog.show();
		activity.setLoadState( 3 );
		AppSettings.keepLastResult( activity, false, "", activity.title );
		// Reset before doInBackground, so details holds only the lines of the order just chosen.
		activity.details = new ArrayList<TakingOrderDetail>();
	}
}
