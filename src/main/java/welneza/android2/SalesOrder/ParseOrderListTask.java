/*
 * Turns the order list JSON in AppSettings.orderListJson into SalesOrderItem rows and shows them
 * in the report's four list views. onPreExecute replaces lap.rows with an empty list and shows a
 * progress dialog. parseOrders fills the rows in the background. onPostExecute shows any parse
 * error, then either the rows or a no-records toast. FetchOrderListTask starts it once a reply has
 * parsed.
 */
package welneza.android2.SalesOrder;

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

final class ParseOrderListTask extends AsyncTask<String, String, String> {
	final Mdl_SalesOrder_Lap lap;
	
	private ParseOrderListTask(Mdl_SalesOrder_Lap lap) {
		this.lap = lap;
	}
	
	ParseOrderListTask(Mdl_SalesOrder_Lap lap, byte unused) {
		this(lap);
	}
	
	private String parseOrders() {
		try {
			// A null orderListJson adds no rows and no error, so only the no-records toast
			// appears.
			if (AppSettings.orderListJson != null) {
				this.lap.json = new JSONObject(AppSettings.orderListJson);
				JSONArray jsonArray = this.lap.json.getJSONArray("rows");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					SalesOrderItem item = new SalesOrderItem();
					item.salesOrderId = jsonObject.getInt("SalesOrderID");
					item.currency = jsonObject.getInt("MaUang");
					item.customerId = jsonObject.getInt("PelangganID");
					item.po = jsonObject.getString("PO");
					item.category = jsonObject.getString("Catatan");
					item.entryBy = jsonObject.getString("InputBy");
					item.entryDate = jsonObject.getString("InputDateTime");
					this.lap.rows.add(item);
				}
			}
		} catch (JSONException e) {
			// A row that can't be read ends the list; the rows before it are shown with the error.
			e.printStackTrace();
			return e.getMessage();
		}
		return null;
	}
	
	@Override
	protected final String doInBackground(String... params) {
		return parseOrders();
	}
	
	@Override
	protected final void onPostExecute(String result) {
		super.onPostExecute(result);
		if (this.lap.progressDialog.isShowing()) {
			this.lap.progressDialog.dismiss();
		}
		if (result != null) CommonUtils.showErrorMessage(lap, result);
		// An empty list, including a reply whose rows array is empty, leaves the scroll view and
		// list views untouched.
		if (!this.lap.rows.isEmpty()) {
			this.lap.scrollView.setVisibility(View.VISIBLE);
			// All four views share lap.rows and differ only in the column index 0 to 3 given to
			// the adapter; only listView1 reacts to taps.
			this.lap.listView0.setAdapter(new SalesOrderListAdapter(lap, this.lap.database, 0, this.lap.rows));
			this.lap.listView1.setAdapter(new SalesOrderListAdapter(lap, this.lap.database, 1, this.lap.rows));
			this.lap.listView1.setOnItemClickListener(new OrderListItemClickListener(this));
			this.lap.listView2.setAdapter(new SalesOrderListAdapter(lap, this.lap.database, 2, this.lap.rows));
			this.lap.listView3.setAdapter(new SalesOrderListAdapter(lap, this.lap.database, 3, this.lap.rows));
		} else {
			Toast.makeText(this.lap, lap.getResources().getString(R.string.m_tdkadarecord), Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		this.lap.progressDialog = new ProgressDialog(this.lap);
		this.lap.progressDialog.setCancelable(false);
		this.lap.progressDialog.setMessage(this.lap.getResources().getString(R.string.t_loading));
		this.lap.progressDialog.show();
		this.lap.setLoadState(3);
		AppSettings.keepLastResult(lap, false, "", this.lap.title);
		this.lap.rows = new ArrayList<SalesOrderItem>();
	}
}
