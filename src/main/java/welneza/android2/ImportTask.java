/*
 * Downloads master data from a server by HTTP POST on a background thread, writes it into the
 * activity's SQLite tables and shared preferences, and then reports which parts failed.
 * onPreExecute shows a progress dialog, doInBackground runs importData, and onPostExecute reloads
 * AppSettings, rebuilds the menu and shows a success note or a list of failures. Each section
 * posts the login fields, wraps the reply in a JsonObject and inserts its records only when the
 * reply is valid. Results travel through boolean fields on GFMain, which importData sets to true
 * first and a section clears on failure. The activity's fullSync, loginMode, stockSync and
 * pelangganSync fields and AppSettings.takingOrderEnabled choose which sections run.
 */
package welneza.android2;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;

import welneza.android2.guard.JsonArray;
import welneza.android2.guard.JsonObject;
import welneza.android2.guard.HttpPoster;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.message.BasicNameValuePair;

/**
 * Raw AsyncTask, so its parameters, progress and result are all Object, and the result is always
 * null. One instance drives one import run. The activity is kept for its database, its status
 * flags, its sync switches and runOnUiThread.
 */
final class ImportTask extends AsyncTask {
	/**
	 * Created in onPreExecute, which AsyncTask runs on the UI thread before doInBackground, so
	 * importData finds it non-null. Each section resets it with setProgress(0) and setMax(0) and
	 * then advances it by one per record.
	 */
	ProgressDialog progressDialog;
	final GFMain activity;

	private String kontroUrl = "/androidphp/getkontro.php";
	private String initUrl = "/androidphp/getinit.php";
	private String fastKeyUrl = "/androidphp/gettofastkey.php";
	private String divisiUrl = "/androidphp/getlistdivisi.php";
	private String mataUangUrl = "/androidphp/getlistmauang.php";
	private String eceranListGroup1Url = "/androidphp/getlistecrlstgroup.php";
	private String eceranListGroup2Url = "/androidphp/getlistecrlstgroup2.php";
	private String eceranListUrl = "/androidphp/getlistecrlst.php";
	private String groupStk1Url = "/androidphp/getlistgrpstk.php";
	private String groupStk2Url = "/androidphp/getlistgrpst2.php";
	private String groupStk3Url = "/androidphp/getlistgrpst3.php";
	private String pelangganUrl = "/androidphp/getlistpelang.php";
	private String itemUrl = "/androidphp/getlistitem.php";
	private String itemTakingOrderUrl = "/androidphp/getlistitemtakingorder.php";
	private String gambarListUrl = "/androidphp/getlistgambar.php";
	/**
	 * Appended directly after the package name under external storage's Android/data to form the
	 * image folder, which is why it starts and ends with a slash.
	 */
	String gambarFolder = "/gambar/";
    /**
     * Item total announced by the first item reply. Together with importedItemCount it outlives
     * doInBackground, so onPostExecute can compare the two and print them as (imported/total).
     */
    private int totalRecords = 0;
    /**
     * Raised once per item record handled in the page loop. It is reset to 0 when a valid item
     * reply arrives, before the pages are fetched.
     */
    private int importedItemCount = 0;
	
	/**
	 * Each section has one runnable, built with this task and posted through runOnUiThread just as
	 * that section's valid reply is about to be stored. They are created once per task, and each
	 * is posted from exactly one place in importData.
	 */
	private Runnable runKontroDone =
		new ImportWarehouseTitleRunnable(this);
	private Runnable runDivisiDone =
		new ImportDivisionTitleRunnable(this);
	private Runnable runMataUangDone =
		new ImportCurrencyTitleRunnable(this);
	private Runnable runEceranListGroup1Done =
		new ImportRetailListGroup1TitleRunnable(this);
	private Runnable runEceranListGroup2Done =
		new ImportRetailListGroup2TitleRunnable(this);
	private Runnable runEceranListDone =
		new ImportRetailListTitleRunnable(this);
	private Runnable runGroupStk1Done =
		new ImportItemGroup1TitleRunnable(this);
	private Runnable runGroupStk2Done =
		new ImportItemGroup2TitleRunnable(this);
	private Runnable runGroupStk3Done =
		new ImportItemGroup3TitleRunnable(this);
	private Runnable runItemDone =
		new ImportItemTitleRunnable(this);
	private Runnable runGambarDone =
		new ImportImageTitleRunnable(this);
	private Runnable runPelangganDone =
		new ImportCustomerTitleRunnable(this);
	
	/**
	 * Only stores the activity. The dialog and all network work wait for execute, which calls
	 * onPreExecute and then doInBackground.
	 */
	ImportTask(final GFMain main) {
		activity = main;
	}

    /**
     * Does all of the task's network and database work and always returns null. The order is:
     * full-sync sections, then, outside login mode, stock groups and items, images and pelanggan.
     * A section whose reply is invalid clears its flag. A section that is skipped leaves its flag
     * true, so onPostExecute counts it as a success.
     */
    private Void importData() {
        String httpResponseString;
        // Form fields sent with every POST, starting with the login user and password. The one
        // list is reused for every request, so the page and lastrec pairs that the item section
        // appends are still in it when the image list is requested afterwards.
        List requestData = new ArrayList(2);
        requestData.add(new BasicNameValuePair("login_user",
                AppSettings.loginUser));
        requestData.add(new BasicNameValuePair("login_pass",
                AppSettings.loginPassword));
        
        // All flags start true on every run. Only the matching section can set a flag to false,
        // and onPostExecute reads them all together.
        activity.gudangOk = true;
        activity.divisiOk = true;
        activity.mataUangOk = true;
        activity.eceranGrp1Ok = true;
        activity.eceranGrp2Ok = true;
        activity.eceranListOk = true;
        activity.itemGrp1Ok = true;
        activity.itemGrp2Ok = true;
        activity.itemGrp3Ok = true;
        activity.itemOk = true;
        activity.gambarOk = true;
        activity.pelangganOk = true;

        // Evaluated once, before the kontro section runs and rewrites T_Kontro and the stored Data
        // ID. Its only use is near the end, where together with takingOrderEnabled it forces
        // IMP_GAMBAR to true.
        boolean dataIdMismatch = CommonUtils.isDataIdMismatch();
        // Use HTTP post method to send username and password and
        // receive JSON data using PHP API
        
        // Import from server database shared master tables
        HttpPoster httpPoster = new HttpPoster();
        
        // Full sync fetches kontro with T_Gudang, init settings, the fast key, T_Divisi and
        // T_MataUang. With taking order enabled it also fetches the two eceran list group tables
        // and T_EceranList.
        if (activity.fullSync) {
        	
			// Must run before the first insert of this branch, because every section below writes
			// with plain insert into the tables it creates.
			StockDbHelper.createMasterAndTempTables(activity.database);
			httpPoster = new HttpPoster();
			httpResponseString = httpPoster.post(
					"http://"+AppSettings.serverHost + kontroUrl, requestData
					);
			
			// If the kontro reply is not valid, T_Kontro, the Data ID preference and T_Gudang are
			// all left as they were. gudangOk then keeps the true value set above.
			final JsonObject json1 = new JsonObject(httpResponseString);
			
	        // If the response is valid
			if (json1.isValid()) {
                //Get Kontroll
                ContentValues vals = new ContentValues();
                // Most kontro fields arrive as strings and go through Integer.parseInt. A
                // non-numeric value throws NumberFormatException, and nothing in importData
                // catches it.
                vals.put("SystemState", Integer.parseInt(json1.getString("SystemState")));
                vals.put("DataFolder", json1.getString("DataFolder"));
                vals.put("DataID", Integer.parseInt(json1.getString("DataID")));
                vals.put("WebFolder", json1.getString("WebFolder"));
                vals.put("UserName", json1.getString("UserName"));
                vals.put("UserActive", Integer.parseInt(json1.getString("UserActive")));
                vals.put("UserLevel", Integer.parseInt(json1.getString("UserLevel")));
                // Column and JSON key differ here (IS_UTF8 from IsUTF8), as they do for
                // UserEceranListGroup1 from UserEcrLstGroup. Searching by one name will not find
                // the other.
                vals.put("IS_UTF8", Integer.parseInt(json1.getString("IsUTF8")));
                vals.put("IsUserValid", Integer.parseInt(json1.getString("IsUserValid")));
                vals.put("UserSales", Integer.parseInt(json1.getString("UserSales")));
                vals.put("UserPelanggan", Integer.parseInt(json1.getString("UserPelanggan")));
                vals.put("UserEceranList", Integer.parseInt(json1.getString("UserEceranList")));
                vals.put("UserEceranListGroup1", Integer.parseInt(json1.getString("UserEcrLstGroup")));
                vals.put("UserProtect", Integer.parseInt(json1.getString("UserProtect")));
                vals.put("IsUserSisaStock", Integer.parseInt(json1.getString("IsUserSisaStock")));
                vals.put("IsUserStockOpname", Integer.parseInt(json1.getString("IsUserStockOpname")));
                vals.put("IsUserTotalJualTanggal", Integer.parseInt(json1.getString("IsUserTotalJualTanggal")));
                vals.put("IsUserTotalJualTglSales", Integer.parseInt(json1.getString("IsUserTotalJualTglSales")));
                vals.put("IsUserTotalJualTglPelang", Integer.parseInt(json1.getString("IsUserTotalJualTglPelang")));
                vals.put("IsUserTotalJualBulan", Integer.parseInt(json1.getString("IsUserTotalJualBulan")));
                vals.put("IsUserTotalJualBlnSales", Integer.parseInt(json1.getString("IsUserTotalJualBlnSales")));
                vals.put("IsUserTotalJualBlnPelang", Integer.parseInt(json1.getString("IsUserTotalJualBlnPelang")));
                vals.put("IsUserTakingOrder", Integer.parseInt(json1.getString("IsUserTakingOrder")));
                vals.put("IsUserSalesOrder", Integer.parseInt(json1.getString("IsUserSalesOrder")));
                vals.put("IsUserDaftarHarga", Integer.parseInt(json1.getString("IsUserDaftarHarga")));
                vals.put("IsUserKonfirmasiPurReq", Integer.parseInt(json1.getString("IsUserKonfirmasiPurReq")));
                vals.put("IsUserKonfirmasiPurcOr", Integer.parseInt(json1.getString("IsUserKonfirmasiPurcOr")));
                vals.put("IsUserKonfirmasiTrmStk", Integer.parseInt(json1.getString("IsUserKonfirmasiTrmStk")));
                vals.put("IsUserKonfirmasiPembel", Integer.parseInt(json1.getString("IsUserKonfirmasiPembel")));
                vals.put("IsUserKonfirmasiRetPem", Integer.parseInt(json1.getString("IsUserKonfirmasiRetPem")));
                vals.put("IsUserKonfirmasiDCNPem", Integer.parseInt(json1.getString("IsUserKonfirmasiDCNPem")));
                vals.put("IsUserKonfirmasiDepPem", Integer.parseInt(json1.getString("IsUserKonfirmasiDepPem")));
                vals.put("IsUserKonfirmasiLPemMa", Integer.parseInt(json1.getString("IsUserKonfirmasiLPemMa")));
                vals.put("IsUserKonfirmasiTagHut", Integer.parseInt(json1.getString("IsUserKonfirmasiTagHut")));
                vals.put("IsUserKonfirmasiQuotat", Integer.parseInt(json1.getString("IsUserKonfirmasiQuotat")));
                vals.put("IsUserKonfirmasiSalOrd", Integer.parseInt(json1.getString("IsUserKonfirmasiSalOrd")));
                vals.put("IsUserKonfirmasiKlrStk", Integer.parseInt(json1.getString("IsUserKonfirmasiKlrStk")));
                vals.put("IsUserKonfirmasiKl2Stk", Integer.parseInt(json1.getString("IsUserKonfirmasiKl2Stk")));
                vals.put("IsUserKonfirmasiPenjEc", Integer.parseInt(json1.getString("IsUserKonfirmasiPenjEc")));
                vals.put("IsUserKonfirmasiPenjua", Integer.parseInt(json1.getString("IsUserKonfirmasiPenjua")));
                vals.put("IsUserKonfirmasiRetPen", Integer.parseInt(json1.getString("IsUserKonfirmasiRetPen")));
                vals.put("IsUserKonfirmasiDCNPen", Integer.parseInt(json1.getString("IsUserKonfirmasiDCNPen")));
                vals.put("IsUserKonfirmasiInvPen", Integer.parseInt(json1.getString("IsUserKonfirmasiInvPen")));
                vals.put("IsUserKonfirmasiDepPen", Integer.parseInt(json1.getString("IsUserKonfirmasiDepPen")));
                vals.put("IsUserKonfirmasiLPenMa", Integer.parseInt(json1.getString("IsUserKonfirmasiLPenMa")));
                vals.put("IsUserKonfirmasiTagPiu", Integer.parseInt(json1.getString("IsUserKonfirmasiTagPiu")));
                vals.put("IsUserKonfirmasiKasMsk", Integer.parseInt(json1.getString("IsUserKonfirmasiKasMsk")));
                vals.put("IsUserKonfirmasiKasKlr", Integer.parseInt(json1.getString("IsUserKonfirmasiKasKlr")));
                vals.put("IsUserKonfirmasiKasTrf", Integer.parseInt(json1.getString("IsUserKonfirmasiKasTrf")));
                vals.put("IsUserBelowHargaBeli", Integer.parseInt(json1.getString("IsUserBelowHargaBeli")));
                vals.put("IsUserBelowMinHarga", Integer.parseInt(json1.getString("IsUserBelowMinHarga")));
                vals.put("IsUserSOTidakBolehGlobalDisc", Integer.parseInt(json1.getString("IsUserSOTidakBolehGlobalDisc")));
                vals.put("IsUserSOTidakBolehEditHJ", Integer.parseInt(json1.getString("IsUserSOTidakBolehEditHJ")));
                vals.put("IsUserSOTidakBolehEditDisc", Integer.parseInt(json1.getString("IsUserSOTidakBolehEditDisc")));
                vals.put("IsUserSOTidakBolehEditBonus", Integer.parseInt(json1.getString("IsUserSOTidakBolehEditBonus")));
                vals.put("IsHideHargaBeli", Integer.parseInt(json1.getString("IsHideHargaBeli")));
                vals.put("IsHideHargaJual1", Integer.parseInt(json1.getString("IsHideHargaJual1")));
                vals.put("IsHideHargaJual2", Integer.parseInt(json1.getString("IsHideHargaJual2")));
                vals.put("IsHideHargaJual3", Integer.parseInt(json1.getString("IsHideHargaJual3")));
                vals.put("IsHideHargaJual4", Integer.parseInt(json1.getString("IsHideHargaJual4")));
                vals.put("IsHideHargaJual5", Integer.parseInt(json1.getString("IsHideHargaJual5")));
                vals.put("IsHideHargaMin", Integer.parseInt(json1.getString("IsHideHargaMin")));
                // Text settings such as CompSing, the captions and the dates are stored exactly as
                // getString returns them, with no parsing or trimming.
                vals.put("CompSing", json1.getString("CompSing"));
                vals.put("IsOutputEnglish", Integer.parseInt(json1.getString("IsOutputEnglish")));
                vals.put("Versi", Integer.parseInt(json1.getString("Versi")));
                vals.put("AtasNama", json1.getString("AtasNama"));
                vals.put("DateAktifMulai", json1.getString("DateAktifMulai"));
                vals.put("DateTutupHari", json1.getString("DateTutupHari"));
                vals.put("DateTutupHari2", json1.getString("DateTutupHari2"));
                vals.put("DateTutupPoint", json1.getString("DateTutupPoint"));
                vals.put("DateHapusData", json1.getString("DateHapusData"));
                vals.put("DateGLTutup", json1.getString("DateGLTutup"));
                vals.put("IsItemMultiKode", Integer.parseInt(json1.getString("IsItemMultiKode")));
                vals.put("IsItemKode2", Integer.parseInt(json1.getString("IsItemKode2")));
                vals.put("IsItemNamaEx1", Integer.parseInt(json1.getString("IsItemNamaEx1")));
                vals.put("IsItemNamaEx2", Integer.parseInt(json1.getString("IsItemNamaEx2")));
                vals.put("IsItemNama2", Integer.parseInt(json1.getString("IsItemNama2")));
                vals.put("IsGroupItem", Integer.parseInt(json1.getString("IsGroupItem")));
                vals.put("IsGroupItem1", Integer.parseInt(json1.getString("IsGroupItem1")));
                vals.put("IsGroupItem2", Integer.parseInt(json1.getString("IsGroupItem2")));
                vals.put("IsGroupItem3", Integer.parseInt(json1.getString("IsGroupItem3")));
                vals.put("IsGroupItemII", Integer.parseInt(json1.getString("IsGroupItemII")));
                vals.put("IsVendorItem", Integer.parseInt(json1.getString("IsVendorItem")));
                vals.put("IsPelangganKode", Integer.parseInt(json1.getString("IsPelangganKode")));
                vals.put("ItemExtraInfo1", json1.getString("ItemExtraInfo1"));
                vals.put("ItemExtraInfo2", json1.getString("ItemExtraInfo2"));
                vals.put("ItemExtraInfo3", json1.getString("ItemExtraInfo3"));
                vals.put("TakingOrderHideGrp2", Integer.parseInt(json1.getString("TakingOrderHideGrp2")));
                vals.put("TakingOrderHideGrp3", Integer.parseInt(json1.getString("TakingOrderHideGrp3")));
                vals.put("PembelianHargaEx1", json1.getString("PembelianHargaEx1"));
                vals.put("PembelianHargaEx2", json1.getString("PembelianHargaEx2"));
                vals.put("PenjualanHargaEx1", json1.getString("PenjualanHargaEx1"));
                vals.put("PenjualanHargaEx2", json1.getString("PenjualanHargaEx2"));
                vals.put("PembAdjustCaption1", json1.getString("PembAdjustCaption1"));
                vals.put("PembAdjustCaption2", json1.getString("PembAdjustCaption2"));
                vals.put("PembAdjustCaption3", json1.getString("PembAdjustCaption3"));
                vals.put("PembAdjustCaption4", json1.getString("PembAdjustCaption4"));
                vals.put("PembAdjustCaption5", json1.getString("PembAdjustCaption5"));
                vals.put("PenjAdjustCaption1", json1.getString("PenjAdjustCaption1"));
                vals.put("PenjAdjustCaption2", json1.getString("PenjAdjustCaption2"));
                vals.put("PenjAdjustCaption3", json1.getString("PenjAdjustCaption3"));
                vals.put("PenjAdjustCaption4", json1.getString("PenjAdjustCaption4"));
                vals.put("PenjAdjustCaption5", json1.getString("PenjAdjustCaption5"));
                vals.put("PenjualanBarangSama", json1.getString("PenjualanBarangSama"));
                vals.put("PenjualanBarangSamaWarn", json1.getString("PenjualanBarangSamaWarn"));
                vals.put("PenjualanDiscount2", json1.getString("PenjualanDiscount2"));
                vals.put("PenjualanDiscount3", json1.getString("PenjualanDiscount3"));
                vals.put("PenjualanDisc23Independ", json1.getString("PenjualanDisc23Independ"));
                vals.put("PenjualanDisc23Without1", json1.getString("PenjualanDisc23Without1"));
                vals.put("PenjualanDiscBulat", json1.getString("PenjualanDiscBulat"));
                vals.put("PenjualanDiscPersAfterDiscN", json1.getString("PenjualanDiscPersAfterDiscN"));
                vals.put("Parameter1", Integer.parseInt(json1.getString("Parameter1")));
                vals.put("Parameter2", Integer.parseInt(json1.getString("Parameter2")));
                vals.put("TotalGudang", Integer.parseInt(json1.getString("TotalGudang")));
                // The same "Gudang" key is read again below with getArray to fill T_Gudang. Here
                // its getString form is stored in T_Kontro.
                vals.put("Gudang", json1.getString("Gudang"));
		                
                //Jangan "insert or replace into"!
                //Expected Result: update or insert T_Kontro table
                String dtid = json1.getString("DataID");
                
                // dtid is concatenated into the where clause. The query only finds out whether a
                // T_Kontro row with this DataID already exists.
                Cursor curKontro = activity.database.query("T_Kontro", null, "DataID="+dtid, null, null, null, null);
                // With no row for this DataID, the table is dropped and recreated, so T_Kontro
                // ends up holding only the new row. For example, a stored DataID of 5 and a reply
                // of 7 gives a count of 0, then drop, create and insert a row with 7. A second run
                // with 7 finds one row and updates it in place.
                if (curKontro.getCount() == 0) {
                    activity.database.execSQL("drop table IF EXISTS  T_Kontro");
                    StockDbHelper.createKontroTable(activity.database);
                    // "SystemState" is only the nullColumnHack that SQLiteDatabase.insert uses for
                    // an empty ContentValues. vals always holds every column set above, so that
                    // case never arises here.
                    activity.database.insert("T_Kontro", "SystemState", vals);
                } else {
                    // The count above is already non-zero, so this moveToFirst only guards the
                    // update. The update again matches on DataID.
                    if (curKontro.moveToFirst()) {
                        activity.database.update("T_Kontro", vals, "DataID="+dtid, null);
                    }
                }
                // Closed on both branches before the cursor goes out of scope.
                curKontro.close();
                	
			    // The Data ID is saved under the key "Data ID Database" as its string form. commit
			    // writes it synchronously before the task goes on.
			    SharedPreferences.Editor editor = AppSettings.dataIdPrefs.edit();

			    editor.putString("Data ID Database",  dtid);
			    editor.commit();
			    
			    // runOnUiThread only queues the runnable when called from this background thread.
			    // The progress reset below can therefore happen before it runs.
			    activity.runOnUiThread(runKontroDone);
			    progressDialog.setProgress(0);
			    progressDialog.setMax(0);
			
			    // Get warehouse
			    int totalGudang = json1.getInt("TotalGudang");
			    if (totalGudang > 0) {
	                final JsonArray gudangRecords = json1.getArray("Gudang");
	                final int numRecs = gudangRecords.length();
	                ContentValues values;
	                
	                for (int i = 0; i < numRecs; i++) {
	                    // Create progress bar
	                    progressDialog.setMax(totalGudang);
	                    progressDialog.incrementProgressBy(1);
	
	                    final JsonObject temp = gudangRecords.getObject(i);
	                    values = new ContentValues();
	                    // Nilai becomes the row _ID and Nama the name. If the table rejects a row,
	                    // SQLiteDatabase.insert returns -1 instead of throwing, so the loop goes
	                    // on and gudangOk stays true.
	                    values.put("_ID", Integer.parseInt(temp.getString("Nilai")));
	                    values.put("NAMA_GUDANG", temp.getString("Nama"));
	                    activity.database.insert("T_Gudang", "_ID", values);
	                }
			    } else {
			    	activity.gudangOk = false;
			    }
			}
			
			// AppSettings is reloaded from the database right after T_Kontro is written. All the
			// sections below read AppSettings values such as takingOrderEnabled after this call.
			AppSettings.load(activity.database);
			
			httpResponseString = httpPoster.post(
					"http://"+AppSettings.serverHost + initUrl,
					requestData);
			// Each boolean setting is true only when the server integer equals 1, so 0, 2 or -1
			// all store false. SO_KEEPTEMPSO keeps the integer as it is. An invalid reply leaves
			// the earlier settings untouched and clears no flag.
			final JsonObject initJson = new JsonObject(httpResponseString);
			if (initJson.isValid()) {
                // Get settings
                SharedPreferences.Editor settingsEditor = AppSettings.settingsPrefs.edit();
                settingsEditor.putBoolean("SO_TAMPIL_STOCK", initJson.getInt("so_tampil_stock")==1);
                settingsEditor.putBoolean("SO_EXPORT_CETAK", initJson.getInt("so_simpan_export_cetak")==1);
                settingsEditor.putBoolean("SO_OFFLINE_CETAK", initJson.getInt("so_simpan_offline_cetak")==1);
                settingsEditor.putBoolean("SO_CETAK_HARGA", initJson.getInt("so_cetak_harga")==1);
                settingsEditor.putBoolean("SO_CETAK_LANGSUNG", initJson.getInt("so_cetak_langsung")==1);
                settingsEditor.putInt("SO_KEEPTEMPSO", initJson.getInt("so_keep_temp"));
                settingsEditor.putBoolean("TO_STATUS_ECERANLIST", initJson.getInt("to_sts_ecrlst")==1);
                settingsEditor.putBoolean("TO_CETAK_MOBILE", initJson.getInt("to_cetak_mobile")==1);
                settingsEditor.putBoolean("TO_CETAK_HARGA", initJson.getInt("to_cetak_harga")==1);
                settingsEditor.putBoolean("TO_CETAK_LANGSUNG", initJson.getInt("to_cetak_langsung")==1);
                settingsEditor.commit();			    
			}

			// The fast key reply is stored verbatim as the TO_FASTKEY string, with no isValid
			// check. Whatever the server returns, even an empty body, replaces the previous value.
			httpResponseString = httpPoster.post(
					"http://"+AppSettings.serverHost + fastKeyUrl,
					requestData);
		    SharedPreferences.Editor prefEditorFastKey = AppSettings.settingsPrefs.edit();
		    prefEditorFastKey.putString("TO_FASTKEY", httpResponseString);
		    prefEditorFastKey.commit();			    

			// Import from server database division
			httpResponseString = httpPoster.post(
					"http://"+AppSettings.serverHost + divisiUrl, requestData
					);
			// A valid reply with TotalRecords of 0 inserts nothing and still leaves divisiOk true.
			final JsonObject divisiJson = new JsonObject(httpResponseString);
			if (divisiJson.isValid()) {
			    activity.runOnUiThread(runDivisiDone);
			    progressDialog.setProgress(0);
			    progressDialog.setMax(0);
			    
				// TotalRecords only gates the block and sets the bar's max. The rows inserted come
				// from the Records array length.
				int totalRecs = divisiJson.getInt("TotalRecords");			
				if (totalRecs > 0) {
		            final JsonArray hasilDivisi = divisiJson.getArray("Records");
		            int numRecs = hasilDivisi.length();
		            SharedPreferences.Editor prefEditor = AppSettings.settingsPrefs.edit();
		            // The saved default is read before any insert, and -1 means none is set. The
		            // editor above is only committed when the default has to change.
		            int defaultDivisi = AppSettings.settingsPrefs.getInt("DIVISI_DEFAULT", -1);
		            boolean foundDefaultDivisi = false;
		            int divisiId = 0;
		            for (int i = 0; i < numRecs; i++) {
		                // Create progress bar
		                progressDialog.setMax(totalRecs);
		                progressDialog.incrementProgressBy(1);
		                final JsonObject oneRecord = hasilDivisi.getObject(i);
						ContentValues values = new ContentValues();
			            divisiId = Integer.parseInt(oneRecord.getString("ID"));
						values.put("_ID", divisiId);
						values.put("NAMA_DIVISI", oneRecord.getString("Divisi"));
						activity.database.insert("T_Divisi", "_ID", values);
						// Only a non-negative saved default is looked for among the incoming IDs.
						// Any negative value can never be found.
						if (defaultDivisi >= 0) {
							if (defaultDivisi == divisiId) {
								foundDefaultDivisi = true;
							}
						}
					}
					// After the loop, if no default is saved and exactly one division arrived,
					// that division becomes the default; divisiId still holds its ID. A saved
					// default that is missing from the list is reset to -1. For example, saved 3
					// with IDs 1 and 2 gives -1. Saved -1 with only ID 4 gives 4. Saved -2 is
					// never found and becomes -1.
					if (defaultDivisi == -1) {
						if (numRecs == 1) {
				            prefEditor.putInt("DIVISI_DEFAULT", divisiId);
				            prefEditor.commit();
						}
					} else {
						if (!foundDefaultDivisi) {
				            prefEditor.putInt("DIVISI_DEFAULT", -1);
				            prefEditor.commit();
						}
					}
				}
			} else {
				activity.divisiOk = false;
			}
	
			// Import from server database mata uang
			httpResponseString = httpPoster.post(
					"http://"+AppSettings.serverHost + mataUangUrl, requestData
					);
			final JsonObject mataUangJson = new JsonObject(httpResponseString);
			if (mataUangJson.isValid()) {
			    activity.runOnUiThread(runMataUangDone);
			    progressDialog.setProgress(0);
			    progressDialog.setMax(0);
			    // TotalRecords here only gates the loop and sets the bar's max. An empty but valid
			    // reply keeps mataUangOk true.
			    int mataUangJumlah =mataUangJson.getInt("TotalRecords");
			    
	            if (mataUangJumlah > 0) {
	                final JsonArray hasilMataUang = mataUangJson.getArray("Records");
		            int numRecs = hasilMataUang.length();
					for (int i = 0; i < numRecs; i++) {
						
			            // Buat progress bar
			            progressDialog.setMax(mataUangJumlah);
			            progressDialog.incrementProgressBy(1);
			            
				        final JsonObject oneRecord = hasilMataUang.getObject(i);
						
						ContentValues values = new ContentValues();
						// DECIMAL and MU_KALI are stored as integers, while the KURS_ values and
						// KURS_TANGGAL stay as the reply's strings.
						values.put("_ID", Integer.parseInt(oneRecord.getString("ID")));
						values.put("KODE_MU", oneRecord.getString("Kode"));
						values.put("NAMA_MU", oneRecord.getString("Nama"));
						values.put("DECIMAL", Integer.parseInt(oneRecord.getString("Decimal")));
						values.put("MU_KALI", Integer.parseInt(oneRecord.getString("MUKali")));
						values.put("KURS_BELI", oneRecord.getString("KursBeli"));
						values.put("KURS_JUAL", oneRecord.getString("KursJual"));
						values.put("KURS_JUAL2", oneRecord.getString("KursJual2"));
						values.put("KURS_JUAL3", oneRecord.getString("KursJual3"));
						values.put("KURS_JUAL4", oneRecord.getString("KursJual4"));
						values.put("KURS_JUAL5", oneRecord.getString("KursJual5"));
						values.put("KURS_BUKU", oneRecord.getString("KursBuku"));
						values.put("KURS_TANGGAL", oneRecord.getString("KursTanggal"));
						activity.database.insert("T_MataUang", "_ID", values);
	                }
	            }
			} else {
				activity.mataUangOk = false;
			}
	        	
	        // Read after AppSettings.load above, so the three eceran list sections follow the
	        // value loaded once T_Kontro has been written.
	        if (AppSettings.takingOrderEnabled) {
				httpResponseString = httpPoster.post(
						"http://"+AppSettings.serverHost + eceranListGroup1Url, requestData
						);
				
				final JsonObject eceranListGroup1Json = new JsonObject(httpResponseString);
				if (eceranListGroup1Json.isValid()) {
				    activity.runOnUiThread(runEceranListGroup1Done);
				    progressDialog.setProgress(0);
				    progressDialog.setMax(0);
				    // Group rows keep ID and Tipe as integers, and Picture as text next to its
				    // PictureExist flag.
				    int totalRecs = eceranListGroup1Json.getInt("TotalRecords");
					if (totalRecs > 0) {
			            final JsonArray hasilEcrLstGrp = eceranListGroup1Json.getArray("Records");
			            int numRecs = hasilEcrLstGrp.length();
						for (int i = 0; i < numRecs; i++) {
							
				            // Create progress bar
				            progressDialog.setMax(totalRecs);
				            progressDialog.incrementProgressBy(1);
				            
					        final JsonObject oneRecord = hasilEcrLstGrp.getObject(i);
							
							ContentValues values = new ContentValues();
							values.put("_ID", Integer.parseInt(oneRecord.getString("ID")));
							values.put("TIPE", Integer.parseInt(oneRecord.getString("Tipe")));
							values.put("NAMA", oneRecord.getString("Nama"));
							values.put("PICTURE", oneRecord.getString("Picture"));
							// PictureExist must be an integer string, or Integer.parseInt throws
							// here as it does for the IDs.
							values.put("PICTURE_EXIST", Integer.parseInt(oneRecord.getString("PictureExist")));
							activity.database.insert("T_EceranListGroup1", "_ID", values);
						}
					}
				} else {
					activity.eceranGrp1Ok = false;
				}

				// Import from server database retail list group2
				
				httpResponseString = httpPoster.post(
						"http://"+AppSettings.serverHost + eceranListGroup2Url, requestData
						);
				
				// Same layout as group 1 but written to T_EceranListGroup2. An invalid reply
				// clears only eceranGrp2Ok.
				final JsonObject eceranListGroup2Json = new JsonObject(httpResponseString);
				if (eceranListGroup2Json.isValid()) {
				    activity.runOnUiThread(runEceranListGroup2Done);
				    progressDialog.setProgress(0);
				    progressDialog.setMax(0);
				    
				    int totalRecs = eceranListGroup2Json.getInt("TotalRecords");
					if (totalRecs > 0) {
			            final JsonArray hasilEcrLstGrp = eceranListGroup2Json.getArray("Records");
			            int numRecs = hasilEcrLstGrp.length();
						for (int i = 0; i < numRecs; i++) {
							
				            // Create progress bar
				            progressDialog.setMax(totalRecs);
				            progressDialog.incrementProgressBy(1);
				            
					        final JsonObject oneRecord = hasilEcrLstGrp.getObject(i);
							
							ContentValues values = new ContentValues();
							values.put("_ID", Integer.parseInt(oneRecord.getString("ID")));
							values.put("TIPE", Integer.parseInt(oneRecord.getString("Tipe")));
							values.put("NAMA", oneRecord.getString("Nama"));
							values.put("PICTURE", oneRecord.getString("Picture"));
							values.put("PICTURE_EXIST", Integer.parseInt(oneRecord.getString("PictureExist")));
							activity.database.insert("T_EceranListGroup2", "_ID", values);
						}
					}
				} else {
					activity.eceranGrp2Ok = false;
				}
				
				// Import from server database retail list
				
				httpResponseString = httpPoster.post(
						"http://"+AppSettings.serverHost + eceranListUrl, requestData
						);
				final JsonObject eceranListJson = new JsonObject(httpResponseString);
				if (eceranListJson.isValid()) {
				    activity.runOnUiThread(runEceranListDone);
				    progressDialog.setProgress(0);
				    progressDialog.setMax(0);
				    // Unlike the other sections, a valid reply with TotalRecords of 0 also clears
				    // eceranListOk, so an empty list is reported as a failure.
				    int totalRecs = eceranListJson.getInt("TotalRecords");
					if (totalRecs > 0) {
			            final JsonArray hasilEcrLst = eceranListJson.getArray("Records");
			            int numRecs = hasilEcrLst.length();
						for (int i = 0; i < numRecs; i++) {
							
				            // Create progress bar
				            progressDialog.setMax(totalRecs);
				            progressDialog.incrementProgressBy(1);
				            
					        final JsonObject oneRecord = hasilEcrLst.getObject(i);
					        
							ContentValues values = new ContentValues();
							values.put("_ID", Integer.parseInt(oneRecord.getString("ID")));
							values.put("ECERANLIST", oneRecord.getString("List"));
							// GROUP1_ID and GROUP2_ID hold the server IDs of rows in the two
							// eceran list group tables filled just above.
							values.put("GROUP1_ID", Integer.parseInt(oneRecord.getString("GrpEcrID")));
							values.put("GROUP2_ID", Integer.parseInt(oneRecord.getString("GrpEc2ID")));
							values.put("HIDE", Integer.parseInt(oneRecord.getString("Hide")));
							values.put("FILL_DATE", oneRecord.getString("FillDate"));
							values.put("FILL_TIME", oneRecord.getString("FillTime"));
							values.put("FILL_SALES", Integer.parseInt(oneRecord.getString("FillSales")));
							values.put("FILL_PELANG", Integer.parseInt(oneRecord.getString("FillPelang")));
							values.put("FILL_PELNAMA", oneRecord.getString("FillPelNama"));
							values.put("FILL_CATATAN", oneRecord.getString("FillCatatan"));
	
							// TO_STATUS is not sent by the server. Every imported row starts at 0.
							values.put("TO_STATUS", 0);
							activity.database.insert("T_EceranList", "_ID", values);
						}
					} else {
						activity.eceranListOk = false;
					}
				} else {
					activity.eceranListOk = false;
				}
			}
        }
        
		// In login mode only the full-sync part above can run. Stock groups, items, images and
		// pelanggan are skipped, and their flags stay true.
		if (!activity.loginMode) {
            // Stock sync rebuilds the group tables, imports the three group levels and then the
            // items page by page.
            if (activity.stockSync) {
				// Import item data to mobile device
				
				StockDbHelper.createGroupStockTables(activity.database);
				// Import from server database group stock1
				
				httpResponseString = httpPoster.post(
						"http://"+AppSettings.serverHost + groupStk1Url, requestData
						);
				// Group level 1 has no parent. Levels 2 and 3 below point to their parent by its
				// server ID.
				final JsonObject groupStk1Json = new JsonObject(httpResponseString);
				if (groupStk1Json.isValid()) {
				    activity.runOnUiThread(runGroupStk1Done);
				    progressDialog.setProgress(0);
				    progressDialog.setMax(0);
				    
					int totalRecs = groupStk1Json.getInt("TotalRecords");
					if (totalRecs > 0) {
			            final JsonArray hasilGroupStk1 = groupStk1Json.getArray("Records");
			            int numRecs = hasilGroupStk1.length();
						for (int i = 0; i < numRecs; i++) {
							
				            // Build progress bar
				            progressDialog.setMax(totalRecs);
				            progressDialog.incrementProgressBy(1);
				            
					        final JsonObject oneRecord = hasilGroupStk1.getObject(i);
							
							ContentValues values = new ContentValues();
							values.put("_ID", Integer.parseInt(oneRecord.getString("ID")));
							values.put("NAMA_GROUP1", oneRecord.getString("Nama"));
							// HIDE_JUAL and HIDE_TAKING_ORDER are parsed as integers, so a blank
							// value throws NumberFormatException.
							values.put("HIDE_JUAL", Integer.parseInt(oneRecord.getString("HideJual")));
							values.put("HIDE_TAKING_ORDER", Integer.parseInt(oneRecord.getString("HideTakingOrder")));
							values.put("PICTURE", oneRecord.getString("Picture"));
							values.put("PICTURE_EXIST", Integer.parseInt(oneRecord.getString("PictureExist")));
							activity.database.insert("T_GroupStk1", "_ID", values);
						}
					}
				} else {
					activity.itemGrp1Ok = false;
				}

				// Import from server database group stock2
				
				httpResponseString = httpPoster.post(
						"http://"+AppSettings.serverHost + groupStk2Url, requestData
						);
				final JsonObject groupStk2Json = new JsonObject(httpResponseString);
				if (groupStk2Json.isValid()) {
				    activity.runOnUiThread(runGroupStk2Done);
				    progressDialog.setProgress(0);
				    progressDialog.setMax(0);
				    
				    int totalRecs = groupStk2Json.getInt("TotalRecords");
					if (totalRecs > 0) {
			            final JsonArray hasilGroupStk2 = groupStk2Json.getArray("Records");
			            int numRecs = hasilGroupStk2.length();
						for (int i = 0; i < numRecs; i++) {
							
				            // Create progress bar
				            progressDialog.setMax(totalRecs);
				            progressDialog.incrementProgressBy(1);
				            
					        final JsonObject oneRecord = hasilGroupStk2.getObject(i);
							
							ContentValues values = new ContentValues();
							values.put("_ID", Integer.parseInt(oneRecord.getString("ID")));
							values.put("NAMA_GROUP2", oneRecord.getString("Nama"));
							// GROUPSTK1_ID comes from the reply's GroupStk and links each row to
							// its parent in T_GroupStk1.
							values.put("GROUPSTK1_ID", Integer.parseInt(oneRecord.getString("GroupStk")));
							values.put("HIDE_JUAL", Integer.parseInt(oneRecord.getString("HideJual")));
							values.put("HIDE_TAKING_ORDER", Integer.parseInt(oneRecord.getString("HideTakingOrder")));
							values.put("PICTURE", oneRecord.getString("Picture"));
							values.put("PICTURE_EXIST", Integer.parseInt(oneRecord.getString("PictureExist")));
							activity.database.insert("T_GroupStk2", "_ID", values);
						}
					}
				} else {
					activity.itemGrp2Ok = false;
				}

				// Import from server database group stock3
				
				httpResponseString = httpPoster.post(
						"http://"+AppSettings.serverHost + groupStk3Url,
						requestData);
				final JsonObject groupStk3Json = new JsonObject(httpResponseString);
				if (groupStk3Json.isValid()) {
				    activity.runOnUiThread(runGroupStk3Done); 
				    progressDialog.setProgress(0);
				    progressDialog.setMax(0);
				    
					int totalRecs = groupStk3Json.getInt("TotalRecords");
					if (totalRecs > 0) {
			            final JsonArray hasilGroupStk3 = groupStk3Json.getArray("Records");
			            int numRecs = hasilGroupStk3.length();
						for (int i = 0; i < numRecs; i++) {
							
				            // Create progress bar
				            progressDialog.setMax(totalRecs);
				            progressDialog.incrementProgressBy(1);
				            
					        final JsonObject oneRecord = hasilGroupStk3.getObject(i);
	
							ContentValues values = new ContentValues();
							values.put("_ID", Integer.parseInt(oneRecord.getString("ID")));
							values.put("NAMA_GROUP3", oneRecord.getString("Nama"));
							// GROUPSTK2_ID comes from GroupSt2 and links to T_GroupStk2. Level 3
							// is the last level imported.
							values.put("GROUPSTK2_ID", Integer.parseInt(oneRecord.getString("GroupSt2")));
							values.put("HIDE_JUAL", Integer.parseInt(oneRecord.getString("HideJual")));
							values.put("HIDE_TAKING_ORDER", Integer.parseInt(oneRecord.getString("HideTakingOrder")));
							values.put("PICTURE", oneRecord.getString("Picture"));
							values.put("PICTURE_EXIST", Integer.parseInt(oneRecord.getString("PictureExist")));
							activity.database.insert("T_GroupStk3", "_ID", values);
						}
					}
				} else {
					activity.itemGrp3Ok = false;
				}
	            
	            // STOCK ITEM			    

	            
				// Import from server database item list
			    
	            Boolean startTaking = false;
	            
				// The first item request carries a "page" field with the value 999999, and only
				// this reply's counts are used below. The page loop then appends new page and
				// lastrec pairs to the same list, so each later request also carries every earlier
				// pair.
				requestData.add(new BasicNameValuePair("page", "999999"));
				// With taking order enabled, both the URL and the set of price fields switch, and
				// startTaking records that choice for the rest of the section.
				if (AppSettings.takingOrderEnabled) {
					httpResponseString = httpPoster.post(
							"http://"+AppSettings.serverHost + itemTakingOrderUrl,
							requestData);
					startTaking = true;
				} else {
					httpResponseString = httpPoster.post(
							"http://"+AppSettings.serverHost + itemUrl,
							requestData);
				}
				final JsonObject itemJson = new JsonObject(httpResponseString);
				if (itemJson.isValid()) {
					// DecimalFormat built from a pattern uses the device's default locale symbols.
					// In an English locale, 9000 formats as "9,000.00".
					final NumberFormat formatHarga = new DecimalFormat("#,##0.00");
					
					// Both counters are set only when this reply is valid. If the reply is
					// invalid, itemOk is cleared and the counters keep their earlier values.
					totalRecords = itemJson.getInt("TotalRecords");
					importedItemCount =  0;
					// TotalPages decides how many page requests follow. A value of 0 or less sends
					// none, and itemOk is then true only if TotalRecords was 0.
					int numPages = itemJson.getInt("TotalPages");
	            
		            // Create progress bar
				    activity.runOnUiThread(runItemDone);
		            progressDialog.setProgress(0);
		            // The bar's max is the overall item total, and it advances by one per record
		            // across all pages.
		            progressDialog.setMax(totalRecords);
	
		            Double jumlah, hbnet, hbexPer;
		            jumlah = hbnet = hbexPer = 0.0;
	
		            final JsonArray hasilStock = itemJson.getArray("Records");
		            // lastRec starts at 0. Each page reply's LastRec is sent as lastrec with the
		            // next page.
		            int lastRec = 0;
		            
					// Fetch the items page by page
					for (int k = 1; k <= numPages; k++) {
						requestData.add(new BasicNameValuePair("page", Integer.toString(k)));
						requestData.add(new BasicNameValuePair("lastrec", Integer.toString(lastRec)));
						if (AppSettings.takingOrderEnabled) {
							httpResponseString = httpPoster.post(
									"http://"+AppSettings.serverHost + itemTakingOrderUrl,
									requestData);
						} else {
							httpResponseString = httpPoster.post(
									"http://"+AppSettings.serverHost + itemUrl,
									requestData);
						}
						final JsonObject jsonHitung = new JsonObject(httpResponseString);
						// An invalid page reply is skipped without retry. Its records are missing
						// from T_Stock, and that shows up only as a count mismatch in itemOk.
						if (jsonHitung.isValid()) {
							final int numOfRec = jsonHitung.getInt("TotalRecords");
							lastRec = jsonHitung.getInt("LastRec");
							// The page's TotalRecords only gates the loop. The loop runs over the
							// Records array length.
							if (numOfRec > 0) {
					            final JsonArray rawJsonStock = jsonHitung.getArray("Records");
					            final int rawRecCount = rawJsonStock.length();
								for (int i = 0; i < rawRecCount; i++) {
									
						            // Advance progress bar
						            progressDialog.incrementProgressBy(1);
						            
							        final JsonObject oneJsonStock = rawJsonStock.getObject(i);
							        
									ContentValues values = new ContentValues();
									values.put("_ID", Integer.parseInt(oneJsonStock.getString("ID")));
									values.put("JENIS", oneJsonStock.getString("Jenis"));
									values.put("KODE_ITEM", oneJsonStock.getString("Kode"));
									values.put("KODE_ITEM2", oneJsonStock.getString("KodeC2"));
									values.put("KODE_ITEM3", oneJsonStock.getString("KodeC3"));
									values.put("KODE_ITEM4", oneJsonStock.getString("KodeC4"));
									values.put("KODE_ITEM5", oneJsonStock.getString("KodeC5"));
									values.put("KODE2_ITEM", oneJsonStock.getString("Kode2"));
									values.put("NAMA_ITEM", oneJsonStock.getString("Nama"));
									values.put("NAMAEX1_ITEM", oneJsonStock.getString("NamaEx1"));
									values.put("NAMAEX2_ITEM", oneJsonStock.getString("NamaEx2"));
									values.put("EXTRAINFO1", oneJsonStock.getString("ExtInfo1"));
									values.put("EXTRAINFO2", oneJsonStock.getString("ExtInfo2"));
									values.put("EXTRAINFO3", oneJsonStock.getString("ExtInfo3"));
									values.put("GROUP1_ID", Integer.parseInt(oneJsonStock.getString("GrpStkID")));
									values.put("GROUP1_NAMA", oneJsonStock.getString("GroupStk"));
									values.put("GROUP2_ID", Integer.parseInt(oneJsonStock.getString("GrpSt2ID")));
									values.put("GROUP2_NAMA", oneJsonStock.getString("GroupSt2"));
									values.put("GROUP3_ID", Integer.parseInt(oneJsonStock.getString("GrpSt3ID")));
									values.put("GROUP3_NAMA", oneJsonStock.getString("GroupSt3"));
									values.put("CATATAN", oneJsonStock.getString("Catatan"));
									
									// The regular list copies vendor, buy price, minimum price and
									// MU_ currency fields and builds HARGA_BELI_SETELAHDISC. The
									// taking order list copies a single HARGA_JUAL set with
									// SAT_LIST instead and sets every MU_ column to 1.
									if (!startTaking) {
										// Transfer important fields
										values.put("VENDOR_ID", oneJsonStock.getString("VendorID"));
										values.put("VENDOR_NAMA", oneJsonStock.getString("Vendor"));
										
										values.put("MU_HARGABELI", oneJsonStock.getString("MUHargaBeli"));
										values.put("MU_HARGAJUAL1", oneJsonStock.getString("MUHargaJual1"));
										values.put("MU_HARGAJUAL2", oneJsonStock.getString("MUHargaJual2"));
										values.put("MU_HARGAJUAL3", oneJsonStock.getString("MUHargaJual3"));
										values.put("MU_HARGAJUAL4", oneJsonStock.getString("MUHargaJual4"));
										values.put("MU_HARGAJUAL5", oneJsonStock.getString("MUHargaJual5"));
										values.put("MU_HARGAJUALMIN", oneJsonStock.getString("MUHargaMin"));
										
										values.put("HARGA_BELI", oneJsonStock.getString("HargaBeli"));
										values.put("HARGA_BELI_EX1_NILAI", oneJsonStock.getString("HargaBeliEx1Nilai"));
										values.put("HARGA_BELI_EX2_NILAI", oneJsonStock.getString("HargaBeliEx2Nilai"));
										values.put("HARGA_JUALMIN", oneJsonStock.getString("HargaMin"));
										values.put("HARGA_BELI_NILAI", oneJsonStock.getString("HargaBeliNilai"));
										values.put("HARGA_JUALMIN_NILAI", oneJsonStock.getString("HargaMinNilai"));
										values.put("HARGA_JUALMIN_EX1_NILAI", oneJsonStock.getString("HargaMinEx1Nilai"));
										values.put("HARGA_JUALMIN_EX2_NILAI", oneJsonStock.getString("HargaMinEx2Nilai"));
										
										values.put("HARGA_BELI_PER", oneJsonStock.getString("HargaBeliPer"));
										values.put("HARGA_BELI_SAT", oneJsonStock.getString("HargaBeliSat"));
										values.put("DISC_BELI_PERSEN", oneJsonStock.getString("DiscBeliPer"));
										values.put("HARGA_JUALMIN_PER", oneJsonStock.getString("HargaMinPer"));
										values.put("HARGA_JUALMIN_SAT", oneJsonStock.getString("HargaMinSat"));
										
										// Calculate net buying price
										hbexPer = oneJsonStock.getDouble("HargaBeliNilai");
										hbnet = hbexPer;
										jumlah = oneJsonStock.getDouble("DiscBeliPer");
										hbnet = hbnet - (hbnet * jumlah/100);

										// Unit name of the buying price, only for units 1 to 10
										int hargaBeliSat = oneJsonStock.getInt("HargaBeliSat");
										String satuanBeli = "";
										if (hargaBeliSat >= 1 && hargaBeliSat <= 10) {
											satuanBeli = oneJsonStock.getString(
													"Sat_" + String.format(Locale.ENGLISH, "%02d", hargaBeliSat)).trim();
										}

										// The text is the net price (or "-" when hbnet is 0 or
										// below), then " / ", then HargaBeliPer passed through
										// formatDecimalComma, normalizeNumber and
										// swapDecimalSeparator, then a space and satuanBeli. For
										// hbnet 9000 the price part starts as "9,000.00" before
										// swapDecimalSeparator. An empty unit leaves a trailing
										// space.
										values.put("HARGA_BELI_SETELAHDISC",
												((hbnet > 0) ?
													CommonUtils.swapDecimalSeparator(formatHarga.format(hbnet)) : "-")
												+ " / " 
												+ CommonUtils.swapDecimalSeparator(
														CommonUtils.normalizeNumber(
															CommonUtils.formatDecimalComma(""+oneJsonStock.getDouble("HargaBeliPer"))
															)
														)
												+ " " 
												+ satuanBeli
											  );
									}
									else {
										// Transfer important fields
										values.put("HARGA_JUAL", oneJsonStock.getString("HargaJual"));
										values.put("HARGA_JUAL_NILAI", oneJsonStock.getString("HargaJualNilai"));
										values.put("HARGA_JUAL_PER", oneJsonStock.getString("HargaJualPer"));
										values.put("SAT_LIST", oneJsonStock.getString("SatuanList"));
										
										// The taking order reply has no currency fields, so every
										// MU_ column is set to 1.
										values.put("MU_HARGABELI", 1);
										values.put("MU_HARGAJUAL1", 1);
										values.put("MU_HARGAJUAL2", 1);
										values.put("MU_HARGAJUAL3", 1);
										values.put("MU_HARGAJUAL4", 1);
										values.put("MU_HARGAJUAL5", 1);
										values.put("MU_HARGAJUALMIN", 1);
									}
									// The five selling price groups, their discounts and the unit
									// fields below are copied for both lists.
									values.put("HARGA_JUAL1", oneJsonStock.getString("HargaJual1"));
									values.put("HARGA_JUAL2", oneJsonStock.getString("HargaJual2"));
									values.put("HARGA_JUAL3", oneJsonStock.getString("HargaJual3"));
									values.put("HARGA_JUAL4", oneJsonStock.getString("HargaJual4"));
									values.put("HARGA_JUAL5", oneJsonStock.getString("HargaJual5"));
									values.put("HARGA_JUAL1_NILAI", oneJsonStock.getString("HargaJual1Nilai"));
									values.put("HARGA_JUAL2_NILAI", oneJsonStock.getString("HargaJual2Nilai"));
									values.put("HARGA_JUAL3_NILAI", oneJsonStock.getString("HargaJual3Nilai"));
									values.put("HARGA_JUAL4_NILAI", oneJsonStock.getString("HargaJual4Nilai"));
									values.put("HARGA_JUAL5_NILAI", oneJsonStock.getString("HargaJual5Nilai"));
									values.put("HARGA_JUAL1_PER", oneJsonStock.getString("HargaJual1Per"));
									values.put("HARGA_JUAL2_PER", oneJsonStock.getString("HargaJual2Per"));
									values.put("HARGA_JUAL3_PER", oneJsonStock.getString("HargaJual3Per"));
									values.put("HARGA_JUAL4_PER", oneJsonStock.getString("HargaJual4Per"));
									values.put("HARGA_JUAL5_PER", oneJsonStock.getString("HargaJual5Per"));
									values.put("HARGA_JUAL1_SAT", oneJsonStock.getString("HargaJual1Sat"));
									values.put("HARGA_JUAL2_SAT", oneJsonStock.getString("HargaJual2Sat"));
									values.put("HARGA_JUAL3_SAT", oneJsonStock.getString("HargaJual3Sat"));
									values.put("HARGA_JUAL4_SAT", oneJsonStock.getString("HargaJual4Sat"));
									values.put("HARGA_JUAL5_SAT", oneJsonStock.getString("HargaJual5Sat"));
									values.put("HARGA_JUAL1_EX1_NILAI", oneJsonStock.getString("HargaJual1Ex1Nilai"));
									values.put("HARGA_JUAL2_EX1_NILAI", oneJsonStock.getString("HargaJual2Ex1Nilai"));
									values.put("HARGA_JUAL3_EX1_NILAI", oneJsonStock.getString("HargaJual3Ex1Nilai"));
									values.put("HARGA_JUAL4_EX1_NILAI", oneJsonStock.getString("HargaJual4Ex1Nilai"));
									values.put("HARGA_JUAL5_EX1_NILAI", oneJsonStock.getString("HargaJual5Ex1Nilai"));
									values.put("HARGA_JUAL1_EX2_NILAI", oneJsonStock.getString("HargaJual1Ex2Nilai"));
									values.put("HARGA_JUAL2_EX2_NILAI", oneJsonStock.getString("HargaJual2Ex2Nilai"));
									values.put("HARGA_JUAL3_EX2_NILAI", oneJsonStock.getString("HargaJual3Ex2Nilai"));
									values.put("HARGA_JUAL4_EX2_NILAI", oneJsonStock.getString("HargaJual4Ex2Nilai"));
									values.put("HARGA_JUAL5_EX2_NILAI", oneJsonStock.getString("HargaJual5Ex2Nilai"));
									values.put("DISC_JUAL1_PERSEN1", oneJsonStock.getString("DiscJual1Per1"));
									values.put("DISC_JUAL1_PERSEN2", oneJsonStock.getString("DiscJual1Per2"));
									values.put("DISC_JUAL1_PERSEN3", oneJsonStock.getString("DiscJual1Per3"));
									values.put("DISC_JUAL2_PERSEN1", oneJsonStock.getString("DiscJual2Per1"));
									values.put("DISC_JUAL2_PERSEN2", oneJsonStock.getString("DiscJual2Per2"));
									values.put("DISC_JUAL2_PERSEN3", oneJsonStock.getString("DiscJual2Per3"));
									values.put("DISC_JUAL3_PERSEN1", oneJsonStock.getString("DiscJual3Per1"));
									values.put("DISC_JUAL3_PERSEN2", oneJsonStock.getString("DiscJual3Per2"));
									values.put("DISC_JUAL3_PERSEN3", oneJsonStock.getString("DiscJual3Per3"));
									values.put("DISC_JUAL4_PERSEN1", oneJsonStock.getString("DiscJual4Per1"));
									values.put("DISC_JUAL4_PERSEN2", oneJsonStock.getString("DiscJual4Per2"));
									values.put("DISC_JUAL4_PERSEN3", oneJsonStock.getString("DiscJual4Per3"));
									values.put("DISC_JUAL5_PERSEN1", oneJsonStock.getString("DiscJual5Per1"));
									values.put("DISC_JUAL5_PERSEN2", oneJsonStock.getString("DiscJual5Per2"));
									values.put("DISC_JUAL5_PERSEN3", oneJsonStock.getString("DiscJual5Per3"));
									values.put("DEFAULT_SATUAN", oneJsonStock.getString("DefaultSatuan"));
									values.put("SATUAN_ECERAN", oneJsonStock.getString("SatuanEceran"));
									values.put("MINJUAL_JUMLAH", oneJsonStock.getString("MinJualJumlah"));
									values.put("MINJUAL_SATUAN", oneJsonStock.getString("MinJualSatuan"));
									
									// Sat_01 is copied as it is. Sat_02 to Sat_10 are stored as ""
									// when their trimmed value is "###", so " ### " becomes ""
									// while "BOX" is kept.
									values.put("SATUAN_01", oneJsonStock.getString("Sat_01"));
									if (!oneJsonStock.getString("Sat_02").trim().equals("###"))
										values.put("SATUAN_02", oneJsonStock.getString("Sat_02"));
									else
										values.put("SATUAN_02", "");
									if (!oneJsonStock.getString("Sat_03").trim().equals("###"))
										values.put("SATUAN_03", oneJsonStock.getString("Sat_03"));									
									else
										values.put("SATUAN_03", "");									
									if (!oneJsonStock.getString("Sat_04").trim().equals("###"))
										values.put("SATUAN_04", oneJsonStock.getString("Sat_04"));
									else
										values.put("SATUAN_04", "");									
									if (!oneJsonStock.getString("Sat_05").trim().equals("###"))
										values.put("SATUAN_05", oneJsonStock.getString("Sat_05"));									
									else
										values.put("SATUAN_05", "");									
									if (!oneJsonStock.getString("Sat_06").trim().equals("###"))
										values.put("SATUAN_06", oneJsonStock.getString("Sat_06"));
									else
										values.put("SATUAN_06", "");									
									if (!oneJsonStock.getString("Sat_07").trim().equals("###"))
										values.put("SATUAN_07", oneJsonStock.getString("Sat_07"));									
									else
										values.put("SATUAN_07", "");									
									if (!oneJsonStock.getString("Sat_08").trim().equals("###"))
										values.put("SATUAN_08", oneJsonStock.getString("Sat_08"));
									else
										values.put("SATUAN_08", "");									
									if (!oneJsonStock.getString("Sat_09").trim().equals("###"))
										values.put("SATUAN_09", oneJsonStock.getString("Sat_09"));									
									else
										values.put("SATUAN_09", "");									
									if (!oneJsonStock.getString("Sat_10").trim().equals("###"))
										values.put("SATUAN_10", oneJsonStock.getString("Sat_10"));
									else
										values.put("SATUAN_10", "");									
									
									// Stored as strings here, and the same values are parsed again
									// below for the JMLKCL columns.
									values.put("SAT_K_01", oneJsonStock.getString("Sat_K_01"));
									values.put("SAT_K_02", oneJsonStock.getString("Sat_K_02"));
									values.put("SAT_K_03", oneJsonStock.getString("Sat_K_03"));
									values.put("SAT_K_04", oneJsonStock.getString("Sat_K_04"));
									values.put("SAT_K_05", oneJsonStock.getString("Sat_K_05"));
									values.put("SAT_K_06", oneJsonStock.getString("Sat_K_06"));
									values.put("SAT_K_07", oneJsonStock.getString("Sat_K_07"));
									values.put("SAT_K_08", oneJsonStock.getString("Sat_K_08"));
									values.put("SAT_K_09", oneJsonStock.getString("Sat_K_09"));
									values.put("SAT_K_10", oneJsonStock.getString("Sat_K_10"));

		            		        // For each of the five selling prices, the HargaJualNPer value
		            		        // is multiplied by the Sat_K factor of the unit named by
		            		        // HargaJualNSat. For example, HargaJual2Per "2", HargaJual2Sat
		            		        // "3" and Sat_K_03 "12" store "24.0" as HARGA_JUAL2_JMLKCL.
		            		        int sat;
	            					jumlah = 0.0;
	            					Double jmlkcl = 0.0;
		            		        // counter runs from 1 to 5. The default branch never runs, but
		            		        // it gives sat a value on every path so the compiler accepts
		            		        // its use in the second switch.
		            		        for(int counter=1; counter<6; counter++) {
	            					// Both values are reset on each pass. A unit outside 1 to 10
	            					// matches no case and leaves jmlkcl at 0, which stores "0.0".
	            					jmlkcl = 0.0;
	            					jumlah = 0.0;
		            		        	switch(counter) {
		            		        		case 1:
		            		        			jumlah = Double.parseDouble(oneJsonStock.getString("HargaJual1Per"));
		            		        			sat = Integer.parseInt(oneJsonStock.getString("HargaJual1Sat"));
		                        					break;
		            		        		case 2:
		            		        			jumlah = Double.parseDouble(oneJsonStock.getString("HargaJual2Per"));
		            		        			sat = Integer.parseInt(oneJsonStock.getString("HargaJual2Sat"));
		                        					break;
		            		        		case 3:
		            		        			jumlah = Double.parseDouble(oneJsonStock.getString("HargaJual3Per"));
		            		        			sat = Integer.parseInt(oneJsonStock.getString("HargaJual3Sat"));
		                        					break;
		            		        		case 4:
		            		        			jumlah = Double.parseDouble(oneJsonStock.getString("HargaJual4Per"));
		            		        			sat = Integer.parseInt(oneJsonStock.getString("HargaJual4Sat"));
		                        					break;
		            		        		case 5:
		            		        			jumlah = Double.parseDouble(oneJsonStock.getString("HargaJual5Per"));
		            		        			sat = Integer.parseInt(oneJsonStock.getString("HargaJual5Sat"));
		                        					break;
		                        				default:
		                        					sat = 0;
		            		        	}
		            		        	switch (sat) {
		            		        		case 1: 
		            		        			jmlkcl = Double.parseDouble(oneJsonStock.getString("Sat_K_01"));
		            		        			break;
		            		        		case 2:
		            		        			jmlkcl = Double.parseDouble(oneJsonStock.getString("Sat_K_02"));
		            		        			break;
		            		        		case 3:
		            		        			jmlkcl = Double.parseDouble(oneJsonStock.getString("Sat_K_03"));
		            		        			break;
		            		        		case 4:
		            		        			jmlkcl = Double.parseDouble(oneJsonStock.getString("Sat_K_04"));
		            		        			break;
		            		        		case 5:
		            		        			jmlkcl = Double.parseDouble(oneJsonStock.getString("Sat_K_05"));
		            		        			break;
		            		        		case 6:
		            		        			jmlkcl = Double.parseDouble(oneJsonStock.getString("Sat_K_06"));
		            		        			break;
		            		        		case 7:
		            		        			jmlkcl = Double.parseDouble(oneJsonStock.getString("Sat_K_07"));
		            		        			break;
		            		        		case 8:
		            		        			jmlkcl = Double.parseDouble(oneJsonStock.getString("Sat_K_08"));
		            		        			break;
		            		        		case 9:
		            		        			jmlkcl = Double.parseDouble(oneJsonStock.getString("Sat_K_09"));
		            		        			break;
		            		        		case 10:
		            		        			jmlkcl = Double.parseDouble(oneJsonStock.getString("Sat_K_10"));
		            		        			break;
		            		        	}
		            		        	// Double.toString switches to exponent form at 10^7 and
		            		        	// above, so a product of 12000000 is stored as "1.2E7",
		            		        	// not as plain digits.
		            		        	Double jmlkclTotal = jmlkcl * jumlah;
		            		        	switch(counter) {
		            		        		case 1:
		            		        			values.put("HARGA_JUAL1_JMLKCL", Double.toString(jmlkclTotal));
		            		        			break;
		            		        		case 2:
		            		        			values.put("HARGA_JUAL2_JMLKCL", Double.toString(jmlkclTotal));
		            		        			break;
		            		        		case 3:
		            		        			values.put("HARGA_JUAL3_JMLKCL", Double.toString(jmlkclTotal));
		            		        			break;
		            		        		case 4:
		            		        			values.put("HARGA_JUAL4_JMLKCL", Double.toString(jmlkclTotal));
		            		        			break;
		            		        		case 5:
		            		        			values.put("HARGA_JUAL5_JMLKCL", Double.toString(jmlkclTotal));
		            		        			break;
		            		        	}
		            		        }
									
		            		        // Regular list only: the same per-quantity times Sat_K product
		            		        // is stored for the buy price (HargaBeliPer with HargaBeliSat)
		            		        // and for the minimum price (HargaMinPer with HargaMinSat).
		            		        if (!startTaking) {
		            		        
										jumlah = Double.parseDouble(oneJsonStock.getString("HargaBeliPer"));
										switch (Integer.parseInt(oneJsonStock.getString("HargaBeliSat"))) {
										case 1: 
											jmlkcl = Double.parseDouble(oneJsonStock.getString("Sat_K_01"));
										break;
										case 2:
											jmlkcl = Double.parseDouble(oneJsonStock.getString("Sat_K_02"));
										break;
										case 3:
											jmlkcl = Double.parseDouble(oneJsonStock.getString("Sat_K_03"));
										break;
										case 4:
											jmlkcl = Double.parseDouble(oneJsonStock.getString("Sat_K_04"));
										break;
										case 5:
											jmlkcl = Double.parseDouble(oneJsonStock.getString("Sat_K_05"));
										break;
										case 6:
											jmlkcl = Double.parseDouble(oneJsonStock.getString("Sat_K_06"));
										break;
										case 7:
											jmlkcl = Double.parseDouble(oneJsonStock.getString("Sat_K_07"));
										break;
										case 8:
											jmlkcl = Double.parseDouble(oneJsonStock.getString("Sat_K_08"));
										break;
										case 9:
											jmlkcl = Double.parseDouble(oneJsonStock.getString("Sat_K_09"));
										break;
										case 10:
											jmlkcl = Double.parseDouble(oneJsonStock.getString("Sat_K_10"));
										break;
										}
			            		    // Stored as the product's Double.toString text, like the
			            		    // selling price JMLKCL columns.
			            		    values.put("HARGA_BELI_JMLKCL", Double.toString(jmlkcl * jumlah));
		
			            		    // Calculate min. selling price 
										jumlah = Double.parseDouble(oneJsonStock.getString("HargaMinPer"));
										switch (Integer.parseInt(oneJsonStock.getString("HargaMinSat"))) {
										case 1: 
											jmlkcl = Double.parseDouble(oneJsonStock.getString("Sat_K_01"));
										break;
										case 2:
											jmlkcl = Double.parseDouble(oneJsonStock.getString("Sat_K_02"));
										break;
										case 3:
											jmlkcl = Double.parseDouble(oneJsonStock.getString("Sat_K_03"));
										break;
										case 4:
											jmlkcl = Double.parseDouble(oneJsonStock.getString("Sat_K_04"));
										break;
										case 5:
											jmlkcl = Double.parseDouble(oneJsonStock.getString("Sat_K_05"));
										break;
										case 6:
											jmlkcl = Double.parseDouble(oneJsonStock.getString("Sat_K_06"));
										break;
										case 7:
											jmlkcl = Double.parseDouble(oneJsonStock.getString("Sat_K_07"));
										break;
										case 8:
											jmlkcl = Double.parseDouble(oneJsonStock.getString("Sat_K_08"));
										break;
										case 9:
											jmlkcl = Double.parseDouble(oneJsonStock.getString("Sat_K_09"));
										break;
										case 10:
											jmlkcl = Double.parseDouble(oneJsonStock.getString("Sat_K_10"));
										break;
										}
									// HargaMinPer times the Sat_K factor of HargaMinSat. For
									// example, 1 times a factor of 6 stores "6.0".
									values.put("HARGA_JUALMIN_JMLKCL", Double.toString(jumlah * jmlkcl));
		            		        }

									// PictureExist must parse as an integer. Picture is kept as
									// the reply's text.
									values.put("PICTURE", oneJsonStock.getString("Picture"));
									values.put("PIC_EXIST", Integer.parseInt(oneJsonStock.getString("PictureExist")));
									
									// Copies thirty columns, Gudang_01 to Gudang_30, into
									// GUDANG_01 to GUDANG_30. "%02d" pads, so 7 becomes "07". All
									// thirty keys are read whatever TotalGudang says.
									for (int i1 = 1; i1 <= 30; i1++) {
										values.put("GUDANG_"+String.format("%02d", i1), 
											oneJsonStock.getString("Gudang_"+String.format("%02d", i1)));
									}
									
									// These flag fields are stored as the reply's strings, with no
									// conversion to integers.
									values.put("TNP_HARGA", oneJsonStock.getString("Tnp_Harga"));
									values.put("NON_PAJAK", oneJsonStock.getString("Non_Pajak"));
									values.put("FLX_HARGA", oneJsonStock.getString("Flx_Harga"));
									values.put("TNP_DISCGLOBAL", oneJsonStock.getString("Tnp_DisGlb"));
									values.put("TNP_ADJ01", oneJsonStock.getString("Tnp_Adj01"));
									values.put("TNP_ADJ02", oneJsonStock.getString("Tnp_Adj02"));
									values.put("TNP_ADJ03", oneJsonStock.getString("Tnp_Adj03"));
									values.put("TNP_ADJ04", oneJsonStock.getString("Tnp_Adj04"));
									values.put("TNP_ADJ05", oneJsonStock.getString("Tnp_Adj05"));
									values.put("TNP_CHARGE", oneJsonStock.getString("Tnp_Charge"));
									values.put("BLH_BAWAHHARGABELI", oneJsonStock.getString("Blh_BwhHbl"));
									values.put("TNP_SPESIALDISC", oneJsonStock.getString("Tnp_SpsDsc"));
									values.put("NON_BONUS", oneJsonStock.getString("Non_Bonus"));
									values.put("NOT_AVAILABLE", oneJsonStock.getString("NotAvailable"));
									
									values.put("SUB_INFO1", oneJsonStock.getString("SubInfo1"));
									values.put("SUB_INFO2", oneJsonStock.getString("SubInfo2"));
									values.put("SUB_INFO3", oneJsonStock.getString("SubInfo3"));
									values.put("SUB_INFO4", oneJsonStock.getString("SubInfo4"));
									
									// importedItemCount rises after every insert call, including
									// one that the table rejects, because insert's return value is
									// not checked. The count therefore tracks records received,
									// not rows stored.
									activity.database.insert("T_Stock", "_ID", values);
									importedItemCount++;
								}
							}
						}
					}
					// Item import counts as complete only when the counts match exactly. For
					// example, 250 announced and 248 received clears itemOk, and the error shows
					// "(248/250)".
					activity.itemOk = (totalRecords == importedItemCount);
				} else {
					activity.itemOk = false;
				}
            }
            
            // Stock images

            if (dataIdMismatch && AppSettings.takingOrderEnabled) {
                // When taking order is enabled and CommonUtils.isDataIdMismatch was true at the
                // start, IMP_GAMBAR is forced true so the image step below runs. This step sits
                // outside the stockSync block and runs whenever not in login mode.
                SharedPreferences.Editor settingsEditor = AppSettings.settingsPrefs.edit();
                settingsEditor.putBoolean("IMP_GAMBAR", true);
                settingsEditor.commit();
            }

            // Images are fetched only when IMP_GAMBAR exists and is true. A missing key and a
            // false value both skip the step and leave gambarOk true.
            if (AppSettings.settingsPrefs.contains("IMP_GAMBAR")) {
                if (AppSettings.settingsPrefs.getBoolean("IMP_GAMBAR", false)) {
        			httpResponseString = httpPoster.post(
        					"http://"+AppSettings.serverHost + gambarListUrl,
        					requestData);
        			final JsonObject gambarListJson = new JsonObject(httpResponseString);
                	if (gambarListJson.isValid()) {
                	    activity.runOnUiThread(runGambarDone);
                	    progressDialog.setProgress(0);
                	    progressDialog.setMax(0);
                	    // This reply uses the keys "total" and "gambar", not the TotalRecords and
                	    // Records used elsewhere.
                	    final int numPict = gambarListJson.getInt("total"); 
            			if (numPict > 0) {
            				final JsonArray allPict = gambarListJson.getArray("gambar");
            				boolean deleteResult;
    						// The folder is external storage, then Android/data, then the package
    						// name, then gambarFolder. mkdirs creates any missing parents, and its
    						// result is not checked.
    						File pictFolder = new File(
    								Environment.getExternalStorageDirectory().toString() 
    								+"/"+"Android/data"+"/"+activity.getPackageName()+gambarFolder 
    								);
    						if (!pictFolder.exists()) {
    							pictFolder.mkdirs();
    						}
    						// The max comes from "total", but the loop runs over the array length.
    						progressDialog.setMax(numPict);
    						for (int i = 0; i < allPict.length(); i++) {
    			                progressDialog.incrementProgressBy(1);
    							deleteResult = true;
    							// Each entry is a file name relative to pictFolder. It is resolved
    							// against the folder before anything is deleted or downloaded.
    							String filePict = allPict.getString(i);
    							File fileToDel = new File(pictFolder, filePict);
    							// Names that resolve outside pictFolder, or whose canonical path
    							// cannot be read, are skipped: nothing is deleted and nothing is
    							// downloaded for them.
    							if (!isInsideFolder(pictFolder, fileToDel)) {
    								continue;
    							}
    							// An existing copy is deleted before the download, and
    							// deleteResult records whether that worked. If no file existed,
    							// deleteResult stays true.
    							if (fileToDel.exists()) {
    								deleteResult = fileToDel.delete();
    							} else {
    								// When the ".jpg" name is absent, a ".jpeg" twin is removed
    								// instead. For example, with "a.jpg" missing and "a.jpeg"
    								// present, a.jpeg is deleted and a.jpg is downloaded. The
    								// extension is compared in upper case with Locale.ENGLISH, so
    								// ".JpG" matches too.
    								String filePath = fileToDel.getPath(); 
    								int posDot = filePath.lastIndexOf(".");
    								String strExt = filePath.substring(posDot+1, filePath.length()).toUpperCase(Locale.ENGLISH);
    								if (strExt.equals("JPG")) {
    									File fileToDelJpeg = new File(filePath.substring(0, posDot) + ".jpeg");
    									if (fileToDelJpeg.exists()) {
    										deleteResult = fileToDelJpeg.delete();
    									}
    								}
    							}
    							// A failed delete skips that file's download. Each download gets
    							// its own started thread that is never joined, so downloads can
    							// outlast doInBackground, and gambarOk does not depend on them.
    							if (deleteResult) {
    								// The URI-encoded name goes to the download thread, and the
    								// raw name is kept for the local file in pictFolder.
    								String encodedPict = Uri.encode(filePict, "UTF-8");
    			    	  			FileDownloadThread downloadThread = new FileDownloadThread(this, encodedPict, pictFolder, filePict);
    			    	  			downloadThread.start();
    							}
    						}
            			}
                	} else {
                		activity.gambarOk = false;
                	}
                }
            }
            
            // Pelanggan sync recreates T_Pelanggan and fills it from one reply, outside the
            // stockSync block but still only outside login mode.
            if (activity.pelangganSync) {

            	StockDbHelper.createPelangganTable(activity.database);

				// Import from server database pelanggan
				httpResponseString = httpPoster.post(
						"http://"+AppSettings.serverHost + pelangganUrl, requestData
						);

				final JsonObject pelangganJson = new JsonObject(httpResponseString);
				if (pelangganJson.isValid()) {
				    activity.runOnUiThread(runPelangganDone);
				    progressDialog.setProgress(0);
				    progressDialog.setMax(0);

		            int totalRecs = pelangganJson.getInt("TotalRecords");
					if (totalRecs > 0) {
			            final JsonArray hasilPelang = pelangganJson.getArray("Records");
			            // The bar's max is TotalRecords, while the loop runs over the array
			            // length.
			            int numRecs = hasilPelang.length();
			            // Mulai progress bar
			            progressDialog.setMax(totalRecs);
			            String kode, nama, alamat;
			            int harga;
						for (int i = 0; i < numRecs; i++) {
				            // Increment progress bar
				            progressDialog.incrementProgressBy(1);
				            
					        final JsonObject oneRecord = hasilPelang.getObject(i);
							
							kode = oneRecord.getString("Kode");
							nama = oneRecord.getString("Nama");
							alamat = oneRecord.getString("Alamat");
							// The server sends line breaks as "<br>". For example,
							// "line1<br>line2" is stored as two lines.
							alamat = alamat.replace("<br>", "\n");
							// HargaJual is read with getInt and stored as an integer column.
							harga = oneRecord.getInt("HargaJual");
	
							ContentValues values = new ContentValues();
							values.put("_ID", Integer.parseInt(oneRecord.getString("ID")));
							values.put("KODE_PELANG", kode);
							values.put("NAMA_PELANG", nama);
							values.put("ALAMAT_PELANG", alamat);
							values.put("HARGA_JUAL", harga);
							activity.database.insert("T_Pelanggan", "_ID", values);
						}
					} else {
						// An empty but valid list counts as success only while
						// AppSettings.hidePelanggan is false. With it true, the empty list is
						// reported as a failure.
						activity.pelangganOk = !AppSettings.hidePelanggan;
					}
				} else {
					activity.pelangganOk = false;
				}
			}
		}
        
        return null;
    }

	/**
	 * Checks containment by comparing canonical paths, so "..", "." and symbolic links are
	 * resolved before the prefix test.
	 */
	private static boolean isInsideFolder(final File folder, final File file) {
		try {
			String base = folder.getCanonicalPath();
			String target = file.getCanonicalPath();
			// The trailing separator keeps a sibling folder from matching. With base /x/gambar,
			// /x/gambar2/a.jpg fails, and /x/gambar itself fails too, since a file must lie
			// strictly inside.
			return target.startsWith(base + File.separator);
		} catch (IOException e) {
			// If a canonical path cannot be resolved, the file is treated as outside and skipped.
			return false;
		}
	}

	@Override
	protected final Object doInBackground(final Object... arg0) {
		
		// Runs on AsyncTask's worker thread. Any exception thrown by importData escapes here, and
		// onPostExecute does not run.
		return importData();
	}
	
	@Override
	protected final void onPostExecute(final Object result) {
		// This runs on the UI thread after doInBackground returns, so it can use the dialog and
		// the views directly.
		super.onPostExecute(result);
		// Read again now that the currencies are in too (the base currency prices every taking order line).
		AppSettings.load(activity.database);
		// initMenu runs after the reload, so the menu reflects the settings and tables that were
		// just imported.
		activity.initMenu();
		
		// Dismissed only while showing, and before any message dialog is opened.
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		
		String messages = "";
		
		// Success needs every flag true. Skipped sections count as true, so a run with fewer
		// sections can still report success. Otherwise one line is collected for each false flag.
		if (activity.gudangOk
            && activity.divisiOk
            && activity.mataUangOk
            && activity.eceranGrp1Ok
            && activity.eceranGrp2Ok
            && activity.eceranListOk
            && activity.itemGrp1Ok
            && activity.itemGrp2Ok
            && activity.itemGrp3Ok
            && activity.itemOk
            && activity.gambarOk
            && activity.pelangganOk
            ) {
			//Prompt with success message
			CommonUtils.showInfo(activity, activity.getResources().getString(R.string.m_impberhasil),
					new ImportDismissListener(this));
		
		} else {
			if (!activity.gudangOk) {
				messages += activity.getResources().getString(R.string.m_impgagal_gdg) + "\n";
			}
			if (!activity.divisiOk) {
				messages += activity.getResources().getString(R.string.m_impgagal_divisi) + "\n";
			}
			if (!activity.mataUangOk) {
				messages += activity.getResources().getString(R.string.m_impgagal_mu) + "\n";
			}
			if (!activity.eceranGrp1Ok) {
				messages += activity.getResources().getString(R.string.m_impgagal_eceranlistgrp1) + "\n";
			}
			if (!activity.eceranGrp2Ok) {
				messages += activity.getResources().getString(R.string.m_impgagal_eceranlistgrp2) + "\n";
			}
			if (!activity.eceranListOk) {
				messages += activity.getResources().getString(R.string.m_impgagal_eceranlist) + "\n";
			}
			if (!activity.itemGrp1Ok) {
				messages += activity.getResources().getString(R.string.m_impgagal_itemgrp1) + "\n";
			}
			if (!activity.itemGrp2Ok) {
				messages += activity.getResources().getString(R.string.m_impgagal_itemgrp2) + "\n";
			}
			if (!activity.itemGrp3Ok) {
				messages += activity.getResources().getString(R.string.m_impgagal_itemgrp3) + "\n";
			}
			if (!activity.itemOk) {
				// Only the item line adds counts, for example "(248/250)". The two values come
				// from the task fields set during the item section.
				messages += activity.getResources().getString(R.string.m_impgagal_item) + "(" + importedItemCount + "/" + totalRecords + ")\n";
			}
			if (!activity.gambarOk) {
				messages += activity.getResources().getString(R.string.m_impgagal_gambar) + "\n";
			}
			if (!activity.pelangganOk) {
				messages += activity.getResources().getString(R.string.m_impgagal_pelang) + "\n";
			}
			
			// The collected lines are joined with newlines, ending in one, and shown together in a
			// single error message.
			CommonUtils.showErrorMessage(activity, messages);
		}
		// Cleared last, after the dialog is dismissed and the result is shown. It is cleared only
		// here, when the task reaches onPostExecute.
		activity.syncRunning = false;
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		
		// Built here on the UI thread, before doInBackground starts, because importData updates it
		// from the first section on.
		progressDialog = new ProgressDialog(activity);
		progressDialog.setTitle(activity.getResources().getString(R.string.m_mohontunggu));
		// Non-cancelable, so the user cannot dismiss it while the import runs. Only onPostExecute
		// dismisses it.
		progressDialog.setCancelable(false);
		// Horizontal style so the setMax and incrementProgressBy calls in importData show as a
		// counted bar.
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.show();

	}
}
