/*
 * Static helpers for an Android sales and stock app: row lookups by _ID in local SQLite tables
 * (stock, currency, customer, division), price, minimum-sale and discount arithmetic,
 * locale-dependent number text, alert and date dialogs, and form-encoded HTTP POSTs to a server.
 * Number parsing and formatting branch on AppSettings.language, which applyLanguage loads from
 * preferences, so that call should run before any number text is parsed or shown. Several database
 * lookups expect the requested row to exist and read it straight after moveToFirst.
 * calculateDiscounts writes into the shared discountResult array rather than a fresh one.
 */
package welneza.android2;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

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

import welneza.android2.guard.PinDialog;

public final class CommonUtils {	
	/**
	 * Shared output of calculateDiscounts: index 0 is the total discount and 1, 2 and 3 are the
	 * dp, d1 and d2 parts. Every call overwrites it and returns this same array, so a caller that
	 * needs the values after another call must copy them first.
	 */
	public static double[] discountResult = {0, 0, 0, 0};
	
	/**
	 * Converts in two steps through the rates in T_MataUang. The source row's KURS_JUAL multiplies
	 * when its MU_KALI is 1 and divides otherwise, and the target row applies the inverse.
	 * Example: amount 10 from a row with MU_KALI 1 and rate 15000 gives 150000, and a target with
	 * MU_KALI 1 and rate 1 leaves 150000. Both currency rows must exist. convertFrom is a double
	 * that is cast to int for the query.
	 */
	public static double convertCurrency(SQLiteDatabase db, int convertTo, double convertFrom, double amount) {
		double result = 0.0;
		
		// The cast drops any fraction of convertFrom before it is used as the _ID.
		Cursor c = db.query("T_MataUang", null, "_ID=" + (int)convertFrom, null, null, null, null);
		c.moveToFirst();
		int muKali1 = c.getInt(c.getColumnIndex("MU_KALI"));
		double rate1 = c.getDouble(c.getColumnIndex("KURS_JUAL"));
		
		if (muKali1 == 1)
			result = amount * rate1;
		else
			result = amount / rate1;
		
		c.close();
		c = db.query("T_MataUang", null, "_ID=" + convertTo, null, null, null, null);
    	c.moveToFirst();
    	int muKali2 = c.getInt(c.getColumnIndex("MU_KALI"));
    	double rate2 = c.getDouble(c.getColumnIndex("KURS_JUAL"));
    	
    	if (muKali2 == 1)
    		result = result / rate2;
    	else
    		result = result * rate2;
    	
    	c.close();
    	c = null;
    	
    	return result;
	}
	
	/**
	 * Returns 0 for no warning, 1 when the line's unit price is below the item's minimum selling
	 * price, and 2 when it is below the discounted purchase price. Both reference prices are
	 * converted into currency mataUang first. fromWhere 0 runs both checks, with code 1 taking
	 * precedence. fromWhere 1 runs only the purchase check. Any other value returns 0.
	 */
	public static int getPriceWarningCode(int fromWhere, boolean priceWarning, SQLiteDatabase db, int mataUang, int barangID, double jumlah, double convert, int satuanLevel) {
		if (!priceWarning) return 0;
		int wCode = 0;
		
		Cursor c = db.query("T_Stock", new String[] { "SAT_K_01", "SAT_K_02", "SAT_K_03", "SAT_K_04",
				"SAT_K_05", "SAT_K_06", "SAT_K_07", "SAT_K_08", "SAT_K_09", "SAT_K_10", "MU_HARGABELI",
				"HARGA_BELI_NILAI", "DISC_BELI_PERSEN", "HARGA_BELI_JMLKCL", "MU_HARGAJUALMIN",
				"HARGA_JUALMIN_NILAI", "HARGA_JUALMIN_JMLKCL" }, "_ID=" + barangID, null, null, null, null);
		
		c.moveToFirst();
		double muHargaBeli = c.getDouble(c.getColumnIndex("MU_HARGABELI"));
		// Minimum selling price per counted unit: HARGA_JUALMIN_NILAI divided by
		// HARGA_JUALMIN_JMLKCL, converted from its own currency.
		double hargaJualMin = convertCurrency(db, mataUang, c.getInt(c.getColumnIndex("MU_HARGAJUALMIN")),
				c.getDouble(c.getColumnIndex("HARGA_JUALMIN_NILAI")) /
				c.getDouble(c.getColumnIndex("HARGA_JUALMIN_JMLKCL")));
		double nilaiStockToHargaBeli = convertCurrency(db, mataUang, muHargaBeli,
				c.getDouble(c.getColumnIndex("HARGA_BELI_NILAI")) /
				c.getDouble(c.getColumnIndex("HARGA_BELI_JMLKCL")));
		double nilaiDisc = c.getDouble(c.getColumnIndex("DISC_BELI_PERSEN"));
		// Purchase price after the percentage discount. For example, 1000 with DISC_BELI_PERSEN 10
		// gives 1000 - 100 = 900.
		double nilaiDiscToHargaBeli = ((nilaiStockToHargaBeli - (nilaiDisc * nilaiStockToHargaBeli / 100)));
		Double hargaTotal = 0.0;
		
		// Picks the SAT_K multiplier for the requested unit level. For levels outside 1 to 10 it
		// stays 0, so the quotient below is infinite for a positive jumlah and neither comparison
		// fires.
		switch (satuanLevel) {
		case 1:
			hargaTotal = c.getDouble(c.getColumnIndex("SAT_K_01"));
			break;
		case 2:
			hargaTotal = c.getDouble(c.getColumnIndex("SAT_K_02"));
			break;
		case 3:
			hargaTotal = c.getDouble(c.getColumnIndex("SAT_K_03"));
			break;
		case 4:
			hargaTotal = c.getDouble(c.getColumnIndex("SAT_K_04"));
			break;
		case 5:
			hargaTotal = c.getDouble(c.getColumnIndex("SAT_K_05"));
			break;
		case 6:
			hargaTotal = c.getDouble(c.getColumnIndex("SAT_K_06"));
			break;
		case 7:
			hargaTotal = c.getDouble(c.getColumnIndex("SAT_K_07"));
			break;
		case 8:
			hargaTotal = c.getDouble(c.getColumnIndex("SAT_K_08"));
			break;
		case 9:
			hargaTotal = c.getDouble(c.getColumnIndex("SAT_K_09"));
			break;
		case 10:
			hargaTotal = c.getDouble(c.getColumnIndex("SAT_K_10"));
			break;
		}
		c.close();
		
		// Scales jumlah to the same per-unit basis as the reference prices by dividing by the
		// level multiplier times convert.
		hargaTotal = jumlah / (hargaTotal * convert);
		
		if (fromWhere == 0) {
			if (hargaJualMin > hargaTotal) wCode = 1;				
			else if (nilaiDiscToHargaBeli > hargaTotal) wCode = 2;
		} else if (fromWhere == 1) {
			if (nilaiDiscToHargaBeli > hargaTotal) wCode = 2; 
		} else if (fromWhere == 2) {
			wCode = 0;
		}
		
		return wCode;
	}
	
	/**
	 * Returns 1 when the quantity, scaled by its level's SAT_K multiplier, is below MINJUAL_JUMLAH
	 * scaled by the multiplier of MINJUAL_SATUAN, and 0 otherwise. Example: with SAT_K_01 = 1,
	 * SAT_K_02 = 12 and a minimum of 1 at level 2, selling 10 at level 1 compares 10 < 12 and
	 * returns 1.
	 */
	public static int isBelowMinSale(SQLiteDatabase db, int stockID, double stockQty, int stockLevel) {
		int res = 0;
		double minJual_stockUnit = 0;
		
		Cursor c = db.query("T_Stock", new String[] { "MINJUAL_JUMLAH", "MINJUAL_SATUAN", "SAT_K_01", "SAT_K_02", "SAT_K_03", "SAT_K_04",
				"SAT_K_05", "SAT_K_06", "SAT_K_07", "SAT_K_08", "SAT_K_09", "SAT_K_10" }, "_ID=" + stockID, null, null, null, null);
		c.moveToFirst();
		
		double minJual_jumlah = c.getDouble(c.getColumnIndex("MINJUAL_JUMLAH"));
		
		switch (c.getInt(c.getColumnIndex("MINJUAL_SATUAN"))) {
		case 1:
			minJual_stockUnit = c.getDouble(c.getColumnIndex("SAT_K_01"));
			break;
		case 2:
			minJual_stockUnit = c.getDouble(c.getColumnIndex("SAT_K_02"));
			break;
		case 3:
			minJual_stockUnit = c.getDouble(c.getColumnIndex("SAT_K_03"));
			break;
		case 4:
			minJual_stockUnit = c.getDouble(c.getColumnIndex("SAT_K_04"));
			break;
		case 5:
			minJual_stockUnit = c.getDouble(c.getColumnIndex("SAT_K_05"));
			break;
		case 6:
			minJual_stockUnit = c.getDouble(c.getColumnIndex("SAT_K_06"));
			break;
		case 7:
			minJual_stockUnit = c.getDouble(c.getColumnIndex("SAT_K_07"));
			break;
		case 8:
			minJual_stockUnit = c.getDouble(c.getColumnIndex("SAT_K_08"));
			break;
		case 9:
			minJual_stockUnit = c.getDouble(c.getColumnIndex("SAT_K_09"));
			break;
		case 10:
			minJual_stockUnit = c.getDouble(c.getColumnIndex("SAT_K_10"));
			break;
		// An unknown minimum-sale level makes the threshold 0, so no quantity counts as below it.
		default:
			minJual_stockUnit = 0;
		}
		
		double stockUnit = 0;
		
		switch (stockLevel) {
		case 1:
			stockUnit = c.getDouble(c.getColumnIndex("SAT_K_01"));
			break;
		case 2:
			stockUnit = c.getDouble(c.getColumnIndex("SAT_K_02"));
			break;
		case 3:
			stockUnit = c.getDouble(c.getColumnIndex("SAT_K_03"));
			break;
		case 4:
			stockUnit = c.getDouble(c.getColumnIndex("SAT_K_04"));
			break;
		case 5:
			stockUnit = c.getDouble(c.getColumnIndex("SAT_K_05"));
			break;
		case 6:
			stockUnit = c.getDouble(c.getColumnIndex("SAT_K_06"));
			break;
		case 7:
			stockUnit = c.getDouble(c.getColumnIndex("SAT_K_07"));
			break;
		case 8:
			stockUnit = c.getDouble(c.getColumnIndex("SAT_K_08"));
			break;
		case 9:
			stockUnit = c.getDouble(c.getColumnIndex("SAT_K_09"));
			break;
		case 10:
			stockUnit = c.getDouble(c.getColumnIndex("SAT_K_10"));
			break;
		}
		c.close();
		
		if ((stockUnit * stockQty) < (minJual_jumlah * minJual_stockUnit)) {
			res = 1;
		}
		
		return res;
	}
	
	/**
	 * Reads an integer column named by the caller. It returns 1, not 0, when stockID is not
	 * positive or no row matches. fieldname is placed directly into the column list, so it must be
	 * a real T_Stock column.
	 */
	public static int getStockInt(SQLiteDatabase db, int stockID, String fieldname) {
		int res = 1;
		Cursor c = null;
		
		if (stockID > 0) {
			c = db.query("T_Stock", new String[] { "_ID", fieldname }, "_ID = " + stockID, null, null, null, null);
			
			if (c.moveToFirst()) {
				res = c.getInt(c.getColumnIndex(fieldname));
			}
			
			c.close();
			c = null;
		}
		
		return res;
	}
	
	/**
	 * Returns KODE_MU for the currency, or an empty string when the id is not positive or the row
	 * is missing.
	 */
	public static String getCurrencyCode(SQLiteDatabase db, int currencyID) {
		String res = "";
		Cursor c = null;
		
		if (currencyID > 0) {
			c = db.query("T_MataUang", null, "_ID = " + currencyID, null, null, null, null);
			
			if (c.moveToFirst()) {
				res = c.getString(c.getColumnIndex("KODE_MU"));
			}
			
			c.close();
			c = null;
		}
		
		return res;
	}
	
	// infoType 1 returns the item name, 2 returns the unit name of the given level
	public static String getUnitName(SQLiteDatabase db, int stockID, int infoType, int unitLevel) {
		String res = "";
		Cursor c = null;
		
		if (stockID > 0) {
			c = db.query("T_Stock", new String[] { "_ID", "NAMA_ITEM", "SATUAN_01", "SATUAN_02",
					"SATUAN_03", "SATUAN_04", "SATUAN_05", "SATUAN_06", "SATUAN_07", "SATUAN_08",
					"SATUAN_09", "SATUAN_10" }, "_ID = " + stockID, null, null, null, null);
			
			// The row must exist, because the result of moveToFirst is not checked before reading.
			c.moveToFirst();
			
			if (infoType == 1) {
				res = c.getString(c.getColumnIndex("NAMA_ITEM"));
			} else if (infoType == 2) {
				switch (unitLevel) {
				case 1:
					res = c.getString(c.getColumnIndex("SATUAN_01"));
					break;
				case 2:
					res = c.getString(c.getColumnIndex("SATUAN_02"));
					break;
				case 3:
					res = c.getString(c.getColumnIndex("SATUAN_03"));
					break;
				case 4:
					res = c.getString(c.getColumnIndex("SATUAN_04"));
					break;
				case 5:
					res = c.getString(c.getColumnIndex("SATUAN_05"));
					break;
				case 6:
					res = c.getString(c.getColumnIndex("SATUAN_06"));
					break;
				case 7:
					res = c.getString(c.getColumnIndex("SATUAN_07"));
					break;
				case 8:
					res = c.getString(c.getColumnIndex("SATUAN_08"));
					break;
				case 9:
					res = c.getString(c.getColumnIndex("SATUAN_09"));
					break;
				case 10:
					res = c.getString(c.getColumnIndex("SATUAN_10"));
					break;
				default:
					res = "";
					break;
				}
			}
			
			c.close();
			c = null;
		}
		
		return res;
	}
	
	/**
	 * Parses the text with the current language's separators. When the fraction, rounded to nine
	 * decimals, is zero, it returns the whole part as plain digits with no grouping. Otherwise the
	 * original text comes back untouched. Example with language 0: "12,0" gives "12", while "12,5"
	 * is returned as "12,5".
	 */
	public static String normalizeNumber(String numberStr) {
		double angkaAkhir = parseNumber(numberStr);
		// Casting to long truncates toward zero, so the fraction keeps the sign of the input.
		double wholeNum = (long)angkaAkhir;
		double fracturalPart = angkaAkhir - wholeNum;
		
		fracturalPart = fracturalPart * 1000000000;
		fracturalPart = Math.round(fracturalPart);
		fracturalPart = fracturalPart / 1000000000;
		
		if (fracturalPart != 0) {
			return numberStr;
		} else {
			return (new Long((long)angkaAkhir)).toString();
		}
	}
	
	/**
	 * Drops the ".0" that Java gives a whole double's text ("12.0" becomes "12"). Other text,
	 * such as "12.5", is returned unchanged, still with "." as its decimal separator.
	 */
	public static String trimNumber(String numberStr) {
		if (numberStr.endsWith(".0")) {
			return numberStr.substring(0, numberStr.length() - 2);
		}
		return numberStr;
	}
	
	/**
	 * reqId selects the script path and the form field name that carries data. An unrecognised
	 * reqId posts to the bare server address. The response body is returned as text, and a
	 * ClientProtocolException or IOException yields an empty string. The call blocks on the
	 * network.
	 */
	public static String postToServer(String serverAddress, String data, int reqId) {
		String res = "";
		
		HttpClient httpclient = new DefaultHttpClient();
		
		String reqAddress = "";
		String postData = "";
		
		if (reqId == 1) reqAddress += "/_getversion.php";
		if (reqId == 2) {
			reqAddress = "/androidphp/checkversion.php";
			postData = "android_version";
		}
		if (reqId == 3) reqAddress = "/clientphp/getsystemdate.php";
		if (reqId == 4) {
			reqAddress = "/androidphp/getadminpin.php";
			postData = "PIN";
		}
			
        HttpPost httppost = new HttpPost("http://" + serverAddress + reqAddress);
        
        try {
            List <NameValuePair> nameValuePairs = new ArrayList <NameValuePair>(2);
            nameValuePairs.add(new BasicNameValuePair(postData, data));
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            HttpResponse response = httpclient.execute(httppost);
            res = EntityUtils.toString(response.getEntity());            
        } catch (ClientProtocolException e) {
        } catch (IOException e) {
        }
        
        return res;
	}
	
	/**
	 * Posts the credentials as login_user and login_pass and parses the body as JSON. It returns
	 * null on a network exception, on a null body, or when the body is not valid JSON (that case
	 * falls through to the final return).
	 */
	public static JSONObject loginRequest(String serverAddress, String username, String password) {

		JSONObject jObject = null;
		HttpClient httpclient = new DefaultHttpClient();
		String script = "/androidphp/getkontro.php";
		HttpPost httppost = new HttpPost("http://" + serverAddress + script);
		try {
			String jString;
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
			nameValuePairs.add(new BasicNameValuePair("login_user", username));
			nameValuePairs.add(new BasicNameValuePair("login_pass", password));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response = httpclient.execute(httppost);
			jString = EntityUtils.toString(response.getEntity());
			if (jString != null) {
				try {
					jObject = new JSONObject(jString);
					return jObject;
				} catch (JSONException jAE) {
				}
			} else {
				return null;
			}
		} catch (ClientProtocolException e) {
			return null;
		} catch (IOException e) {
			return null;
		}
		return null;
	}
	
	/**
	 * The dialog cannot be cancelled with back or an outside touch, so the Ok button is the only
	 * way to close it. When no listener is given, an OkClickListener is attached instead.
	 */
	public static void showAlertDialog(Context c, int icon, String title, String msg, DialogInterface.OnClickListener dio) {
		AlertDialog.Builder builder = new AlertDialog.Builder(c);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setCancelable(false);
        if(dio!=null) builder.setPositiveButton("Ok", dio);
        else builder.setPositiveButton("Ok", new OkClickListener());
        AlertDialog dialog = builder.create();
        dialog.setIcon(icon);
        dialog.show();
	}
	
	/**
	 * Expects the view's trimmed text in year-month-day form with fixed offsets: four digits of
	 * year, then two of month at index 5 and two of day at index 8. Shorter or non-numeric text
	 * makes the parsing throw before any dialog appears. The chosen date is written back in the
	 * same form.
	 */
	public static void showDatePicker(Context context, final TextView textFromTo) {
		final Context c = context;
		
		final String startDateNumStr = textFromTo.getText().toString().trim();
		int startDate_year = Integer.parseInt(startDateNumStr.substring(0, 4));
		// Subtracts 1 because DatePickerDialog months are zero-based. onDateSet adds it back.
		int startDate_month = Integer.parseInt(startDateNumStr.substring(5, 7)) - 1;
		int startDate_day = Integer.parseInt(startDateNumStr.substring(8, 10));
		
		DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {		
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				
				// Month and day are zero-padded to two digits, so month index 2 becomes "03" and
				// the text keeps the fixed offsets read above.
				String month = new Long(monthOfYear + 1).toString();
				String day = new Long(dayOfMonth).toString();
				
				while (month.length() < 2) month = "0" + month;
				while (day.length() < 2) day = "0" + day;
				
				textFromTo.setText(new Long(year).toString()
						+ "-" + month + "-" + day);
			}
		};
		new DatePickerDialog(c, myDateListener, startDate_year, startDate_month, startDate_day).show();
	}

	public static void showInfoMessage(Context context, String msg) {
		showInfo(context, msg, null);
	}
	
	public static void showInfo(Context context, String msg, DialogInterface.OnClickListener dio) {
		showAlertDialog(context, R.drawable.alerticon, "Info", msg, dio);		
	}
	
	/**
	 * Both buttons are always shown. A missing yes or no listener is replaced by one shared
	 * YesNoClickListener. The button labels come from string resources, and the dialog cannot be
	 * cancelled.
	 */
	public static void showConfirmDialog(Context context, String msg, DialogInterface.OnClickListener yes, DialogInterface.OnClickListener no) {
		DialogInterface.OnClickListener dummy = new YesNoClickListener();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("GF-Akuntansi 2008");
        builder.setMessage(msg);
        builder.setCancelable(false);
        if(yes!=null) builder.setPositiveButton(context.getResources().getString(R.string.b_ya), yes);
        else builder.setPositiveButton(context.getResources().getString(R.string.b_ya), dummy);
        
        if(no!=null) builder.setNegativeButton(context.getResources().getString(R.string.b_tidak), no);
        else builder.setNegativeButton(context.getResources().getString(R.string.b_tidak), dummy);
        
        AlertDialog dialog = builder.create();
        dialog.setIcon(R.drawable.askicon);
        dialog.show();
	}
	
	/**
	 * Sorts the array in place using RowComparator's ordering. Arrays.sort on objects is stable,
	 * so rows that compare equal keep their relative order.
	 */
	public static void sortRows(Double[][] rows) {
		Arrays.sort(rows, new RowComparator());
	}
	
	/**
	 * Returns true when the stored database Data ID is empty, or when the local or web ID is set
	 * and differs from it. An empty local or web ID is skipped rather than compared. Example:
	 * database "A", local "", web "B" returns true because of the web ID.
	 */
	public static boolean isDataIdMismatch() {
        String did = AppSettings.dataIdPrefs.getString("Data ID Database", "");
        String lastDid = AppSettings.dataIdPrefs.getString("DataID Local", "");
        String webid = AppSettings.dataIdPrefs.getString("DataID Web", "");     
        Boolean didFalse = false;
        Boolean webidFalse = false;

        if (!lastDid.equals("")) {
            didFalse = !did.equals(lastDid);
        }

        if (!webid.equals("")) {
            webidFalse = !did.equals(webid);
        }

        if ((did.equals("")) || (didFalse == true) || (webidFalse == true)) {
            return true;
        } else {
            return false;
        }
    }
	
	/**
	 * Treats the value as whole when its fraction, rounded to nine decimals, is zero. Example:
	 * 3.0000000001 has a fraction of about 1e-10, which scales to 0.1 and rounds to 0, so the
	 * method returns true. 3.5 returns false.
	 */
	public static boolean isWholeNumber(double angka) {
		boolean res = false;
		double wholeNum = (long)angka;
		double fracturalPart = angka - wholeNum;
		
		fracturalPart = fracturalPart * 1000000000;
		fracturalPart = Math.round(fracturalPart);
		fracturalPart = fracturalPart / 1000000000;
		
		if (fracturalPart != 0) {
			res = false;
		} else {
		  res = true;
		}
		
		return res;
	}
	
	// Shows the PIN dialog when another app's activity is on top
	public static boolean handleTaskSwitch(Context visibleActivity) {
		ActivityManager activityManager = (ActivityManager)visibleActivity.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> taskList = activityManager.getRunningTasks(1);
		if (!taskList.isEmpty()) {
			ComponentName topActivity = taskList.get(0).topActivity;
			if (!topActivity.getPackageName().equals(visibleActivity.getPackageName())) {
				if (!AppSettings.skipPinLock) {
					PinDialog.show(visibleActivity);
					return false;
				}
			}
		}
		return false;
	}
	
	/**
	 * Looks for rows in T_Tempd with the same item, stock position and bonus position. It merges
	 * into the first row whose per-unit value matches and whose CATATAN_ITEM equals catatan,
	 * ignoring case and surrounding spaces. On a merge it returns true, otherwise false. Values
	 * are compared as doubles with exact equality.
	 */
	public static boolean mergeTempItem(SQLiteDatabase db, int barangID, double jumlah, int stockPosition, double bonus, int bonusPosition, double totalDiskon, String catatan) {
		Cursor c = db.query("T_Tempd", null, "ID_ITEM="
				+ barangID
				+ " and SAT_POSISI=" + stockPosition
				+ " and BON_SAT_POSISI=" + bonusPosition, null, null, null, null);
		if (c.getCount() > 0) {
			if (c.moveToFirst()) {
				do {
					double discperMu = 0;
					double pricePerMu = 0;
					
					// The per-unit value is 0 when totalDiskon is not positive, and the row's
					// price per unit is 0 when its HARGA is not positive.
					if (totalDiskon > 0) 
						discperMu = totalDiskon / jumlah;
					
					if (c.getDouble(c.getColumnIndex("HARGA")) > 0) 
						pricePerMu = c.getDouble(c.getColumnIndex("HARGA")) / c.getDouble(c.getColumnIndex("JUMLAH"));
					
					if (discperMu == pricePerMu) {
						if (c.getString(c.getColumnIndex("CATATAN_ITEM")).trim().toUpperCase().equals(catatan.trim().toUpperCase())) {
							System.out.println("catatan sama");
						
							// Quantities and bonuses are added. The price is rebuilt from the
							// row's unit price. Example: a row with JUMLAH 2 and HARGA 100 has a
							// unit price of 50, and adding 3 gives JUMLAH 5 and HARGA 250.
							double newJumlah = c.getDouble(c.getColumnIndex("JUMLAH")) + jumlah;
							double newBonus = c.getDouble(c.getColumnIndex("BONUS")) + bonus;
							
							double hargaTotal = 0;
							double hargaFinal = 0;	
							
							hargaTotal = pricePerMu * newJumlah;
							hargaFinal = hargaTotal - (0.0 * hargaTotal / 100) - 0.0;
							
							ContentValues cv = new ContentValues();
							cv.put("ID_ITEM", barangID);
							cv.put("JUMLAH", newJumlah);
							cv.put("BONUS", newBonus);
							cv.put("HARGA", hargaTotal);
							cv.put("TOTAL_HARGA", hargaFinal);
							db.update("T_Tempd", cv, "_ID=" + c.getInt(c.getColumnIndex("_ID")), null);
							// The cursor is closed here because this return skips the close at the
							// end of the method.
							c.close();
							c = null;
							return true;
						}
					}
				} while (c.moveToNext());
			}
		}
		c.close();
		c = null;
		return false;
	}
	
	/**
	 * Reports whether column GUDANG_nn is 1 for the item, with gudang formatted to two digits (7
	 * reads GUDANG_07). Only GUDANG_01 to GUDANG_30 are queried, so gudang must be within 1 to 30.
	 * A non-positive barangID returns false.
	 */
	public static boolean isWarehouseEnabled(SQLiteDatabase db, int barangID, int gudang) {
		boolean res = false;
		Cursor c = null;
		
		if (barangID > 0) {
			String[] cols = new String[] {};
			ArrayList<String> cols0 = new ArrayList<String>();
			cols0.add("_ID");
			for (int i = 1; i <= 30; i++) cols0.add("GUDANG_" + String.format("%02d", i));
			// toArray is passed an empty array, so it allocates a new String array sized to the 31
			// column names.
			c = db.query("T_Stock", cols0.toArray(cols), "_ID = " + barangID, null, null, null, null);
			c.moveToFirst();
			
			res = c.getInt(c.getColumnIndex("GUDANG_" + String.format("%02d", gudang))) == 1;
			c.close();
			c = null;
		}
		
		return res;
	}

	/**
	 * The table must have an _ID column. Every _ID is selected just to get the count.
	 */
	public static boolean isTableEmpty(SQLiteDatabase db, String tableName) {
		boolean res = false;
		Cursor c = db.query(tableName, new String[] { "_ID" }, null, null, null, null, null);
		c.moveToFirst();
		res = c.getCount() == 0;
		c.close();
		c = null;
		
		return res;
	}
	
	/**
	 * Splits a discount into three percentage tiers on itemTotal. When subtractDiscFirst is set,
	 * the flat disc is taken off first. Cascading mode applies each tier to what remains after the
	 * earlier tiers, while gross mode applies each tier to itemTotal. Example with 1000, dp 10, d1
	 * 10: cascading gives 100 + 90 = 190, and gross gives 100 + 100 = 200.
	 */
	public static double[] calculateDiscounts(double itemTotal, double dp, double d1, double d2, double disc) {
		if (AppSettings.subtractDiscFirst) itemTotal = itemTotal - disc;
		
		// Unless discounts may skip earlier tiers, d1 needs a positive dp and d2 needs a positive
		// d1. A d2 given without a d1 is zeroed.
		if (!AppSettings.allowDiscountWithoutPrevious) {
			if (dp > 0) {
				if (!(d1 > 0))
					d2 = 0;
			} else {
				d1 = 0;
				d2 = 0;
			}
		}
		
		if (dp == 0 && d1 == 0 && d2 == 0) {
			discountResult[0] = 0;
			discountResult[1] = 0;
			discountResult[2] = 0;
			discountResult[3] = 0;
		} else {
			//HITUNG DISCOUNT
			discountResult[1] = itemTotal * dp / 100;
			if (AppSettings.discountsOnGrossTotal) {
				discountResult[2] = itemTotal * d1 / 100;
				discountResult[3] = itemTotal * d2 / 100;
			} else {
				discountResult[2] = (itemTotal - discountResult[1]) * d1 / 100;
				discountResult[3] = (itemTotal - discountResult[1] - discountResult[2]) * d2 / 100;
			}
			discountResult[0] = discountResult[1] + discountResult[2] + discountResult[3];
			
			//CHECK IF DISCOUNT IS LARGER THAN ITEM_TOTAL
			if (itemTotal > 0) {
				// The total never exceeds a positive itemTotal. For a zero or negative itemTotal
				// it is raised to itemTotal when it falls below it.
				if (discountResult[0] > itemTotal) discountResult[0] = itemTotal;
			} else {
				if (discountResult[0] < itemTotal) discountResult[0] = itemTotal;
			}
			
			// After clamping, the last non-zero tier absorbs the difference so the parts still add
			// up to the total. Example: gross 1000 with dp 60 and d1 60 gives 1200, clamped to
			// 1000, so d1's share becomes 400.
			if (d2 > 0) {
				discountResult[3] = discountResult[0] - (discountResult[1] + discountResult[2]);
			} else {
				if (d1 > 0) {
					discountResult[2] = discountResult[0] - discountResult[1];
					discountResult[3] = 0;
				} else {
					discountResult[1] = discountResult[0];
					discountResult[2] = 0;
					discountResult[3] = 0;
				}
			}
		}
		
		return discountResult;
	}
	
	/**
	 * Returns the ECERANLIST text for the id, or an empty string when the id is not positive or no
	 * row matches.
	 */
	public static String getEceranList(SQLiteDatabase db, int listID) {
		String res = "";
		Cursor c = null;
		
		if (listID > 0) {
			c = db.query("T_EceranList", null, "_ID = " + listID, null, null, null, null);
			
			if (c.moveToFirst()) {
				res = c.getString(c.getColumnIndex("ECERANLIST"));
			}
			
			c.close();
			c = null;
		}
		
		return res;
	}
	
	/**
	 * Input is English-style text: commas are dropped as grouping before parsing. A value with no
	 * fractional part after nine-decimal rounding becomes its whole digits. Under language 0 the
	 * dot is then turned into a comma. Example: "12.0" gives "12", and "12.5" under language 0
	 * gives "12,5".
	 */
	public static String formatNumber(String input) {
		double angkaAkhir = Double.parseDouble(input.replace(",", ""));
		double wholeNum = (long)angkaAkhir;
		double fracturalPart = angkaAkhir - wholeNum;
		
		fracturalPart = fracturalPart * 1000000000;
		fracturalPart = Math.round(fracturalPart);
		fracturalPart = fracturalPart / 1000000000;
		
		if (!(fracturalPart > 0)) {
			input = (new Long((long)angkaAkhir)).toString();
		}
		
		String result = input;
		if (AppSettings.language == 0) {
			result = result.replace(".", ",");
		}
		
		return result;
	}

	/**
	 * Applies the saved language setting to the context's resources.
	 */
	public static void applyLanguage(Context cont) {
		// Loads BAHASA into AppSettings.language, the value that parseNumber, formatNumber and the
		// other separator helpers read. 1 selects English resources, and any other value selects
		// Indonesian.
		AppSettings.language = AppSettings.settingsPrefs.getInt("BAHASA", 0);
		String languageToLoad;
		if (AppSettings.language == 1) {
			languageToLoad = "en";
		} else {
			languageToLoad = "id";
		}
		Locale locale = new Locale(languageToLoad);
		Locale.setDefault(locale);
		Configuration config = new Configuration();
		config.locale = locale;
		cont.getResources().updateConfiguration(config, null);
	}
	
	public static void showWarningMessage(Context context, String msg) {
		showWarning(context, msg, null);
	}
	
	public static void showWarning(Context context, String msg, DialogInterface.OnClickListener dio) {
		showAlertDialog(context, R.drawable.alerticon, "Warning", msg, dio);		
	}

	/**
	 * True only when the named integer column holds exactly 1. A non-positive id or a missing row
	 * gives false.
	 */
	public static boolean getStockFlag(SQLiteDatabase db, int barangID, String fieldname) {
		boolean res = false;
		Cursor c = null;
		
		if (barangID > 0) {
			c = db.query("T_Stock", new String[] { "_ID", fieldname }, "_ID = " + barangID, null, null, null, null);
			
			if (c.moveToFirst()) {
				res = c.getInt(c.getColumnIndex(fieldname)) == 1;
			}
			
			c.close();
			c = null;
		}
		
		return res;
	}

	/**
	 * Parses a number using the decimal format of the current language setting.
	 */
	public static double parseNumber(String input) {
		double res = 0;
		
		// Language 0 treats dots as grouping and the comma as decimal, so "1.234,5" parses to
		// 1234.5. Language 1 drops commas, so "1,234.5" parses to 1234.5. Any other language value
		// returns 0 without parsing.
		if (AppSettings.language == 0) {
			res = Double.parseDouble(input.replace(".", "").replace(",", "."));
		}
		if (AppSettings.language == 1) {
			res = Double.parseDouble(input.replace(",", ""));
		}
		
		return res;
	}

	/**
	 * The adapter starts with an empty ArrayList behind it. Callers fill it through the adapter,
	 * and the list uses the platform's simple spinner layouts.
	 */
	public static ArrayAdapter createSpinnerAdapter(Context context) {
		ArrayAdapter newAdapter = new ArrayAdapter(context, android.R.layout.simple_spinner_item, 
				new ArrayList());
		newAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		return newAdapter;
	}

    /**
     * Returns NAMA_PELANG, or an empty string when the id is not positive or no row matches.
     */
    public static String getCustomerName(SQLiteDatabase db, int cusID) {
		String res = "";
		Cursor c = null;

		if (cusID > 0) {
			c = db.query("T_Pelanggan", null, "_ID = " + cusID, null, null, null, null);
			
			if (c.moveToFirst()) {
				res = c.getString(c.getColumnIndex("NAMA_PELANG"));
			}
			
			c.close();
			c = null;
		}
		
		return res;
	}

	public static void showErrorMessage(Context context, String msg) {
		showError(context, msg, null);
	}
	
	public static void showError(Context context, String msg, DialogInterface.OnClickListener dio) {
		showAlertDialog(context, R.drawable.erroricon, "Error", msg, dio);		
	}

	/**
	 * Unlike the other lookups, id 0 is queried too. Only negative ids skip the query.
	 */
	public static String getDivisionName(SQLiteDatabase db, int divisiID) {
		String res = "";
		Cursor c = null;

		if (divisiID >= 0) {
			c = db.query("T_Divisi", null, "_ID = " + divisiID, null, null, null, null);
			
			if (c.moveToFirst()) {
				res = c.getString(c.getColumnIndex("NAMA_DIVISI"));
			}
			
			c.close();
			c = null;
		}
		return res;
	}

	/**
	 * Language 0 turns every dot into a comma and language 1 returns the text unchanged. Any other
	 * language value yields an empty string.
	 */
	public static String formatDecimalComma(String numStr) {
		String res = "";
		
		if (AppSettings.language == 0) {
			res = numStr.replace(".", ",");
		}
		if (AppSettings.language == 1) {
			res = numStr;
		}
		
		return res;
	}

	/**
	 * Besides returning false, it shows an error dialog when there is no active network or it is
	 * not connected. Callers must not show their own message for that case.
	 */
	public static boolean isNetworkConnected(Context context) {
		boolean stat = false;
		
		ConnectivityManager conMgr = (ConnectivityManager)context.
            getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo i = conMgr.getActiveNetworkInfo();
	    if (i == null || !i.isConnected()) {
    	    showError(context, context.getResources().getString(R.string.m_tdkadakoneksi), null);
    	    stat = false;
	    } else {
	    	stat = true;
	    }

		return stat;
	}

	/**
	 * Builds text such as "5 box" from the minimum sale amount and its unit name. The row must
	 * exist. An unknown MINJUAL_SATUAN leaves the unit empty, so the text ends with a space.
	 */
	public static String getMinSaleText(SQLiteDatabase db, int stockID) {
		Cursor c = db.query("T_Stock", new String[] { "MINJUAL_JUMLAH", "MINJUAL_SATUAN", "SATUAN_01", "SATUAN_02", "SATUAN_03", "SATUAN_04",
				"SATUAN_05", "SATUAN_06", "SATUAN_07", "SATUAN_08", "SATUAN_09", "SATUAN_10" }, "_ID=" + stockID, null, null, null, null);
		c.moveToFirst();
		
		// The double's text uses a dot, for example "5.0". It is converted to the current
		// language's separator before normalizeNumber parses it back, so under language 0 it goes
		// "5,0" and then "5".
		String jumlah = "" + c.getDouble(c.getColumnIndex("MINJUAL_JUMLAH"));
		jumlah = CommonUtils.formatDecimalComma(jumlah);
		jumlah = CommonUtils.normalizeNumber(jumlah);
		
		String satuanJual = "";
		
		switch (c.getInt(c.getColumnIndex("MINJUAL_SATUAN"))) {
		case 1:
			satuanJual = c.getString(c.getColumnIndex("SATUAN_01"));
			break;
		case 2:
			satuanJual = c.getString(c.getColumnIndex("SATUAN_02"));
			break;
		case 3:
			satuanJual = c.getString(c.getColumnIndex("SATUAN_03"));
			break;
		case 4:
			satuanJual = c.getString(c.getColumnIndex("SATUAN_04"));
			break;
		case 5:
			satuanJual = c.getString(c.getColumnIndex("SATUAN_05"));
			break;
		case 6:
			satuanJual = c.getString(c.getColumnIndex("SATUAN_06"));
			break;
		case 7:
			satuanJual = c.getString(c.getColumnIndex("SATUAN_07"));
			break;
		case 8:
			satuanJual = c.getString(c.getColumnIndex("SATUAN_08"));
			break;
		case 9:
			satuanJual = c.getString(c.getColumnIndex("SATUAN_09"));
			break;
		case 10:
			satuanJual = c.getString(c.getColumnIndex("SATUAN_10"));
			break;
		}
		
		c.close();
		c = null;
		
		return jumlah + " " + satuanJual;
	}
	
	/**
	 * Language 1 swaps dots and commas through a "#" placeholder, so "1,234.5" becomes "1.234,5".
	 * Language 0 returns the input unchanged, and any other language value returns an empty
	 * string.
	 */
	public static String swapDecimalSeparator(String in) {
		String res = "";
		
		if (AppSettings.language == 0) {
			res = in;
		}
		if (AppSettings.language == 1) {
			in = in.replace(".", "#");
			in = in.replace(",", ".");
			in = in.replace("#", ",");
			
			res = in;
		}
		
		return res;
	}
}
