package welneza.android2.TakingOrder;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import welneza.android2.AppSettings;
import welneza.android2.CommonUtils;
import welneza.android2.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads taking-order rows from the stored response text off the UI thread, then fills the
 * activity's four list views from them.
 */
final class TakingOrderListTask extends AsyncTask<Object, Object, Object> {
	
	TakingOrderListTask(Mdl_TakingOrder_Lap activity) {
		this.activity = activity;
	}
	
	final Mdl_TakingOrder_Lap activity;

	private String loadRows() {
		try {
			// With no stored response text nothing is parsed, rows stays empty and the "no
			// record" toast is shown.
			if (AppSettings.orderListJson != null) {
				activity.response = new JSONObject(AppSettings.orderListJson);
				final JSONArray options = activity.response.getJSONArray("rows");
				// Each element of "rows" becomes one TakingOrderRow. A missing key throws
				// JSONException and ends the loop, but rows already added are kept and the error is
				// shown with them.
				for (int i = 0; i < options.length(); i++) {			
					final JSONObject json = options.getJSONObject( i );
					final TakingOrderRow row = new TakingOrderRow();
					// Rows		    
				    row.takingOrderId = json.getInt("TakingOrderID");
				    row.ecrListId = json.getInt("EcrLstID");
				    row.note = json.getString("Catatan");
				    row.inputBy = json.getString("InputBy");
				    row.inputDateTime = json.getString("InputDateTime");			    
				    activity.rows.add(row);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return e.getMessage();
		}
		return null;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return this.loadRows();
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		if ( activity.progressDialog.isShowing() ) {
			activity.progressDialog.dismiss();
		}
		if ( result != null ) CommonUtils.showErrorMessage( activity, (String) result );
		// All four adapters share the same rows list and differ only by the int argument 0 to
		// 3. Only listView1 reacts to clicks.
		if ( !activity.rows.isEmpty() ) {
			activity.scrollView.setVisibility( View.VISIBLE );
			activity.listView0.setAdapter( new TakingOrderRowAdapter( activity, activity.database, 0, activity.rows ) );
			activity.listView1.setAdapter( new TakingOrderRowAdapter( activity, activity.database, 1, activity.rows ) );
			activity.listView1.setOnItemClickListener( new ListItemClickListener(this) );
			activity.listView2.setAdapter( new TakingOrderRowAdapter( activity, activity.database, 2, activity.rows ) );
			activity.listView3.setAdapter( new TakingOrderRowAdapter( activity, activity.database, 3, activity.rows ) );
		} else {
			Toast.makeText( activity, activity.getResources().getString(R.string.m_tdkadarecord), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.progressDialog = new ProgressDialog( activity );
    	activity.progressDialog.setCancelable( false );
    	activity.progressDialog.setMessage( activity.getResources().getString(R.string.t_loading) );
    	activity.progressDialog.show();
		// Runs on the UI thread before loadRows. The dialog cannot be cancelled, so it stays up
		// until onPostExecute dismisses it.
		activity.setLoadState( 3 );
		AppSettings.keepLastResult( activity, false, "", activity.title );
		// Reset here, before doInBackground appends, so rows from an earlier run never remain.
		activity.rows = new ArrayList<TakingOrderRow>();
	}
}
