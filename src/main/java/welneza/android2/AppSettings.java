/*
 * Holds app-wide settings as static fields that every screen reads and writes directly. The
 * preference handles must be assigned first, because load and loadPreferences read through them
 * and throw NullPointerException while they are null. load refills the login from GFPref_Lokasi_01
 * and the rights from the first rows of T_Kontro and T_MataUang. Calling it again after those
 * change, as logout does, refreshes every derived field at once. exportDatabase and keepLastResult
 * are separate helpers that use their own files and preferences.
 */
package welneza.android2;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.DisplayMetrics;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The app's settings, shared by every screen: the preference files opened in
 * SalesActivity.onCreate, the location and login from GFPref_Lokasi_01, the user's rights and
 * options from the first T_Kontro row, and the screen metrics.
 */
public final class AppSettings {
	// Preference files
	public static SharedPreferences locationPrefs;		// GFPref_Lokasi_01: lokasi, lokasiweb, username, password
	public static SharedPreferences settingsPrefs;		// GFKonfig_01: configuration keys
	public static SharedPreferences dataIdPrefs;		// GFKontroCurrent: Data ID Database, DataID Local, DataID Web
	public static SharedPreferences confirmationPrefs;	// GFKonfig_Konfirmasi: confirmation service
	public static SharedPreferences printPrefs;			// GFKontroPrint: Nama Device, MAC Device

	// Location and login
	public static String primaryServer = "", secondaryServer = "", serverHost = "";
	public static String loginUser = "", loginPassword = "";

	// From T_Kontro
	public static String companyName = "", receiptHeader = "", receiptSubHeader = "";
	public static boolean priceListEnabled, takingOrderEnabled, salesOrderEnabled, stockOpnameEnabled;
	public static boolean useHargaJual1, useHargaJual2, useHargaJual3, useHargaJual4, useHargaJual5, useHargaJualMin, showHargaBeli;
	public static boolean useKode2, useNamaEx1, useNamaEx2, showKodeGroup;
	public static boolean subtractDiscFirst, discountsOnGrossTotal, allowDiscountWithoutPrevious;
	public static boolean canEditPrice, canEditDiscount, canEditDiscount2, canEditDiscount3, canEditBonus;
	public static boolean belowMinPriceAccess, belowBuyPriceAccess, warnSudahInput, confirmSudahInput;
	/**
	 * accessMode keeps the raw integer of IsUserSOTidakBolehEditHJ, while canEditPrice only tests
	 * that column against 1.
	 */
	public static int accessMode, baseCurrency;

	// Locks: the admin PIN is asked unless pinEnabled, the local PIN on a task switch unless
	// skipPinLock, and a Data ID mismatch is checked unless dataIdCheckOff.
	public static boolean pinEnabled, skipPinLock, dataIdCheckOff, hidePelanggan, filterByUser;

	// Working state shared by the screens
	public static int language, priceLevel, defaultPriceLevel, currencyId, gudangId, totalWidth;
	public static double runningTotal;
	/**
	 * Starts at 1, so sizes computed before loadScreenMetrics runs are left unscaled.
	 */
	public static float density = 1;
	public static int screenWidth, screenHeight;
	public static String orderListJson;

	/**
	 * Reads the location and login, and the user's rights from the first T_Kontro row. With no
	 * T_Kontro row (before the first import) every right is off.
	 */
	public static void load(SQLiteDatabase db) {
		primaryServer = locationPrefs.getString("lokasi", "");
		secondaryServer = locationPrefs.getString("lokasiweb", "");
		loginUser = locationPrefs.getString("username", "");
		loginPassword = locationPrefs.getString("password", "");
		// Every column of every row is queried, but only the first row is ever read.
		Cursor c = db.query("T_Kontro", null, null, null, null, null, null);
		boolean row = c.moveToFirst();
		// With no row the text fields become empty strings, so nothing is kept from an earlier
		// load.
		companyName = row ? c.getString(c.getColumnIndex("AtasNama")) : "";
		receiptHeader = companyName;
		receiptSubHeader = row ? c.getString(c.getColumnIndex("UserName")) : "";
		priceListEnabled = flag(c, row, "IsUserDaftarHarga");
		takingOrderEnabled = flag(c, row, "IsUserTakingOrder");
		salesOrderEnabled = flag(c, row, "IsUserSalesOrder");
		stockOpnameEnabled = flag(c, row, "IsUserStockOpname");
		// The row test is needed because flag already returns false without a row, and !flag alone
		// would then switch the hidden-price rights on. With a row, IsHideHargaJual1 equal to 1
		// gives false and any other value gives true.
		useHargaJual1 = row && !flag(c, row, "IsHideHargaJual1");
		useHargaJual2 = row && !flag(c, row, "IsHideHargaJual2");
		useHargaJual3 = row && !flag(c, row, "IsHideHargaJual3");
		useHargaJual4 = row && !flag(c, row, "IsHideHargaJual4");
		useHargaJual5 = row && !flag(c, row, "IsHideHargaJual5");
		useHargaJualMin = row && !flag(c, row, "IsHideHargaMin");
		showHargaBeli = row && !flag(c, row, "IsHideHargaBeli");
		useKode2 = flag(c, row, "IsItemKode2");
		useNamaEx1 = flag(c, row, "IsItemNamaEx1");
		useNamaEx2 = flag(c, row, "IsItemNamaEx2");
		showKodeGroup = flag(c, row, "IsItemMultiKode");
		subtractDiscFirst = flag(c, row, "PenjualanDiscPersAfterDiscN");
		discountsOnGrossTotal = flag(c, row, "PenjualanDisc23Independ");
		allowDiscountWithoutPrevious = flag(c, row, "PenjualanDisc23Without1");
		canEditDiscount2 = flag(c, row, "PenjualanDiscount2");
		canEditDiscount3 = flag(c, row, "PenjualanDiscount3");
		canEditPrice = row && !flag(c, row, "IsUserSOTidakBolehEditHJ");
		canEditDiscount = row && !flag(c, row, "IsUserSOTidakBolehEditDisc");
		canEditBonus = row && !flag(c, row, "IsUserSOTidakBolehEditBonus");
		belowMinPriceAccess = flag(c, row, "IsUserBelowMinHarga");
		belowBuyPriceAccess = flag(c, row, "IsUserBelowHargaBeli");
		warnSudahInput = flag(c, row, "PenjualanBarangSama");
		confirmSudahInput = flag(c, row, "PenjualanBarangSamaWarn");
		// With a row holding 2 in this column, accessMode becomes 2 while canEditPrice stays true,
		// because flag treats 2 as false.
		accessMode = row ? c.getInt(c.getColumnIndex("IsUserSOTidakBolehEditHJ")) : 0;
		c.close();
		// The base currency is the first currency of T_MataUang.
		c = db.query("T_MataUang", new String[] { "_ID" }, null, null, null, null, "_ID");
		baseCurrency = c.moveToFirst() ? c.getInt(0) : 0;
		c.close();
	}

	/**
	 * True only when the row exists and the column holds exactly 1; 0, 2 or any other integer
	 * counts as false, and the cursor is not touched when row is false.
	 */
	private static boolean flag(Cursor c, boolean row, String column) {
		return row && c.getInt(c.getColumnIndex(column)) == 1;
	}

	/** Reads the language chosen in the configuration (BAHASA: 0 Indonesian, 1 English). */
	public static void loadPreferences(Context context) {
		// Reads only settingsPrefs, and falls back to 0 when BAHASA was never stored.
		language = settingsPrefs.getInt("BAHASA", 0);
	}

	/** Takes the screen's density and size, used to size dialogs and list cells. */
	public static void loadScreenMetrics(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		density = metrics.density;
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
	}

	/**
	 * Copies the database file to Android/data/<package>/backup/ before an export, keeping the
	 * given number of earlier copies as <name>.1, <name>.2, ...
	 */
	public static void exportDatabase(Context context, int copies, String packageName, String dbName) {
		// The backup folder sits under external storage; mkdirs creates any missing parents.
		File dir = new File(Environment.getExternalStorageDirectory(), "Android/data/" + packageName + "/backup");
		dir.mkdirs();
		// Renames run from the highest number down so each target is already free: with copies 3,
		// .2 becomes .3, then .1 becomes .2, and then the current backup moves to .1. With copies
		// of 1 or less the loop is skipped.
		for (int i = copies - 1; i > 0; i--) {
			new File(dir, dbName + "." + i).renameTo(new File(dir, dbName + "." + (i + 1)));
		}
		new File(dir, dbName).renameTo(new File(dir, dbName + ".1"));
		try {
			// Reads the live database file from the app's database directory, and the fresh copy
			// takes the plain name.
			InputStream in = new FileInputStream(context.getDatabasePath(dbName));
			OutputStream out = new FileOutputStream(new File(dir, dbName));
			byte[] buffer = new byte[8192];
			// read returns -1 at end of file, which ends the loop, and each write sends only the n
			// bytes just read.
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			in.close();
			out.close();
		} catch (IOException e) {
			// A failed copy is only printed, so the caller receives no signal of it.
			e.printStackTrace();
		}
	}

	/**
	 * Keeps the last report reply under its title. store true saves json; store false reads the
	 * saved reply back into orderListJson (null when none was saved).
	 */
	public static void keepLastResult(Activity activity, boolean store, String json, String title) {
		SharedPreferences last = activity.getSharedPreferences("GFLastResult", Context.MODE_PRIVATE);
		if (store) {
			// commit writes synchronously, so the reply is on disk when this method returns.
			last.edit().putString(title, json).commit();
		} else {
			orderListJson = last.getString(title, null);
		}
	}
}
