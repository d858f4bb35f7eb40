/*
 * Collects the detail lines of the selected order from the order list JSON in
 * AppSettings.orderListJson and hands them to the report screen. onPreExecute shows a progress
 * dialog and gives lap a fresh details list. doInBackground fills that list, and onPostExecute
 * dismisses the dialog and calls showOrderDetail. The list tap and the next and previous buttons
 * start it after setting selectedOrderId.
 */
package welneza.android2.SalesOrder;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import welneza.android2.AppSettings;
import welneza.android2.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class FetchOrderDetailTask extends AsyncTask<String, String, String> {
	final Mdl_SalesOrder_Lap lap;
	
	private FetchOrderDetailTask(Mdl_SalesOrder_Lap lap) {
		this.lap = lap;
	}
	
	FetchOrderDetailTask(Mdl_SalesOrder_Lap lap, byte unused) {
		this(lap);
	}
	
	/**
	 * Every row whose SalesOrderID equals selectedOrderId adds its Detail entries, so a repeated
	 * id adds its lines twice. A JSONException stops parsing, and the lines read so far are kept.
	 * Always returns null.
	 */
	private String parseOrderDetails() {
		try {
			this.lap.json = new JSONObject(AppSettings.orderListJson);
			JSONArray jsonArray = this.lap.json.getJSONArray("rows");
			for (int i = 0; i < jsonArray.length(); i++) {
				// lap.json is reused for each row, so after the loop it holds the last row, not
				// the whole reply.
				this.lap.json = jsonArray.getJSONObject(i);
				if (this.lap.selectedOrderId == this.lap.json.getInt("SalesOrderID")) {
					JSONArray detailArray = this.lap.json.getJSONArray("Detail");
					for (int j = 0; j < detailArray.length(); j++) {
						JSONObject detailObject = detailArray.getJSONObject(j);
						SalesOrderDetail item = new SalesOrderDetail();
						item.stockId = detailObject.getInt("StockID");
						item.quantity = detailObject.getDouble("Jumlah");
						item.unit = detailObject.getInt("Satuan");
						item.bonusQuantity = detailObject.getDouble("BonJumlah");
						item.bonusUnit = detailObject.getInt("BonSatuan");
						item.price = detailObject.getDouble("Harga");
						item.discountPercent = detailObject.getDouble("Disc_Pers");
						item.discountPercent2 = detailObject.getDouble("Disc_Pers2");
						item.discountPercent3 = detailObject.getDouble("Disc_Pers3");
						item.discountValue = detailObject.getDouble("Disc_Nilai");
						item.note = detailObject.getString("Catatan");
						this.lap.details.add(item);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	@Override
	protected final String doInBackground(String... params) {
		return parseOrderDetails();
	}
	
	@Override
	protected final void onPostExecute(String result) {
		super.onPostExecute(result);
		if (this.lap.progressDialog.isShowing()) {
			this.lap.progressDialog.dismiss();
		}
		this.lap.showOrderDetail();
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
		this.lap.details = new ArrayList<SalesOrderDetail>();
	}
}
