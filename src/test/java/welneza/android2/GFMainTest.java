/*
 * Drives GFMain and the screens it opens. The tests cover the start-up menu and how it depends on
 * the T_Kontro rights, the settings seeded on first start, the upgrade of an old database and the
 * PIN lock. They also cover the confirmation alarm, exit and logout, the web-view login and the
 * guards of the export/import dialog. Tests write preferences or database rows before startMain,
 * because the activity reads them while it starts. A WebView shadow stores posted URLs and bodies
 * in static fields for the assertions, and KonfirmasiTest reuses both that shadow and rights.
 */
package welneza.android2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import welneza.android2.Konfirmasi.Serv_Alarm;

public class GFMainTest extends AppTest {

	/**
	 * The application Robolectric created for the current test.
	 */
	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Opens the app's database and gives the user a T_Kontro row with these rights set to 1. */
	static SQLiteDatabase rights(String... columns) {
		// The helper creates or upgrades the database. The handle is returned open, so the caller
		// either keeps using it or closes it.
		SQLiteDatabase db = new StockDbHelper(app()).getWritableDatabase();
		ContentValues row = new ContentValues();
		// AtasNama is the value the main screen shows as the company name.
		row.put("AtasNama", "Toko Maju");
		for (String column : columns) row.put(column, 1);
		db.insert("T_Kontro", null, row);
		return db;
	}

	static void login(String location) {
		// Overloads AppTest.login with a fixed user and a chosen location, and does not touch the
		// server.
		app().getSharedPreferences("GFPref_Lokasi_01", 0).edit().putString("lokasi", location)
				.putString("username", "budi").putString("password", "rahasia").commit();
	}

	static Integer[] tiles(GFMain main) {
		// Returns the adapter's tile order, which the assertions compare exactly.
		return main.menuAdapter.titleIds.toArray(new Integer[0]);
	}

	@Test
	public void freshStartShowsBaseMenuAndSeedsSettings() {
		GFMain main = startMain();
		// With no rights row, only the three base tiles appear.
		assertArrayEquals(new Integer[] { R.string.b_onlineaccess, R.string.b_expimp, R.string.b_exit }, tiles(main));
		assertTrue(((TextView) main.findViewById(R.id.main_user)).getText().toString().startsWith("User : "));
		// The defaults passed to getInt differ from -1 and 10, so these asserts prove that
		// start-up wrote the values.
		assertEquals(-1, AppSettings.settingsPrefs.getInt("DIVISI_DEFAULT", 0));
		assertEquals(10, AppSettings.confirmationPrefs.getInt("Setiap", 0));
		// No PIN is stored, so no lock dialog opens.
		assertNull(lastDialog());
	}

	/** A database left by the first version: only the tables and columns the upgrade steps expect. */
	@Test
	public void aFirstVersionDatabaseIsUpgradedOnStartAndKeepsItsOrders() {
		java.io.File file = app().getDatabasePath("GF-Android SO.db");
		// The databases folder may not exist before the app first opens a database.
		file.getParentFile().mkdirs();
		SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
		old.execSQL("create table T_Kontro(UserName varchar(30))");
		old.execSQL("create table T_MataUang(_ID integer)");
		old.execSQL("create table T_Stock(_ID integer, KODE_ITEM varchar(20), NAMA_ITEM varchar(100))");
		old.execSQL("create table T_Pelanggan(_ID integer, NAMA_PELANG varchar(50))");
		old.execSQL("create table T_EceranList(_ID integer, ECERANLIST varchar(50))");
		old.execSQL("create table T_SalesOrder(_ID integer primary key autoincrement, ID_PELANG integer, NAMA_PELANG varchar(50), PO varchar(30), CATATAN varchar(100), TOTAL_ITEM double)");
		old.execSQL("create table T_SalesOrderD(_ID integer primary key autoincrement, _IDSO integer, ID_ITEM integer, KODE_ITEM varchar(20), NAMA_ITEM varchar(50), JUMLAH double, SAT_POSISI integer, SATUAN varchar(20), HARGA double, DISC_PERS double, DISC_NILAI double, TOTAL_HARGA double, CATATAN_ITEM varchar(50))");
		old.execSQL("insert into T_SalesOrder(ID_PELANG, NAMA_PELANG, PO, TOTAL_ITEM) values (2, 'Warung Bu Siti', 'PO-7', 1)");
		// Version 1 makes the helper run every upgrade step from there.
		old.setVersion(1);
		old.close();
		GFMain main = startMain();
		// The helper ends at version 14.
		assertEquals(14, main.database.getVersion());
		// This query fails if the upgrade did not add ID_DIVISI and SERVER_ID, and the row read
		// back shows that the order survived.
		android.database.Cursor order = main.database.rawQuery("select NAMA_PELANG, PO, ID_DIVISI, SERVER_ID from T_SalesOrder", null);
		assertTrue(order.moveToFirst());
		assertEquals("Warung Bu Siti", order.getString(0));
		assertEquals("PO-7", order.getString(1));
		order.close();
	}

	@Test
	public void testScreenClearsTheRetailListChoice() {
		// Stores a retail-list choice so the test can see it removed.
		app().getSharedPreferences("EceranListCurrent", 0).edit().putInt("Eceran List ID", 3).commit();
		atest screen = Robolectric.buildActivity(atest.class).setup().get();
		// Button b5 on the test screen removes the key.
		screen.findViewById(R.id.b5).performClick();
		assertFalse(app().getSharedPreferences("EceranListCurrent", 0).contains("Eceran List ID"));
	}

	@Test
	public void tilesFollowTheUserRights() {
		// Sets three rights to 1; every other right stays unset.
		rights("IsUserDaftarHarga", "IsUserTakingOrder", "IsUserStockOpname");
		app().getSharedPreferences("GFKonfig_01", 0).edit().putBoolean("USER_LOGOFF", true).commit();
		GFMain main = startMain();
		// The right tiles follow the two base tiles, exit comes after them, and logout is last
		// because USER_LOGOFF is on.
		assertEquals(Arrays.asList(R.string.b_onlineaccess, R.string.b_expimp, R.string.b_daftarhargaitem,
				R.string.b_takingorder, R.string.b_stockopname, R.string.b_exit, R.string.b_logout), Arrays.asList(tiles(main)));
		assertEquals("Toko Maju", ((TextView) main.findViewById(R.id.namaperusahaan)).getText().toString());
	}

	@Test
	public void pinLockLetsOnlyTheRightPinThrough() {
		// A non-empty PIN makes start-up show the lock.
		app().getSharedPreferences("GFKonfig_01", 0).edit().putString("PIN", "1234").commit();
		startMain();
		Dialog pin = lastDialog();
		assertTrue(pin.isShowing());
		EditText text = pin.findViewById(R.id.pinadmin_et);
		text.setText("9999");
		pin.findViewById(R.id.pinadmin_ok).performClick();
		// A wrong PIN keeps the dialog open.
		assertTrue(pin.isShowing());
		text.setText("1234");
		pin.findViewById(R.id.pinadmin_ok).performClick();
		assertFalse(pin.isShowing());
	}

	@Test
	public void enabledConfirmationServiceStartsTheAlarm() {
		// With the service flag set, start-up starts Serv_Alarm.
		app().getSharedPreferences("GFKonfig_Konfirmasi", 0).edit().putBoolean("Service Enable", true).commit();
		startMain();
		Intent started = shadowOf(app()).getNextStartedService();
		assertEquals(Serv_Alarm.class.getName(), started.getComponent().getClassName());
	}

	@Test
	public void aboutShowsTheAppName() {
		GFMain main = startMain();
		shadowOf(main).clickMenuItem(R.id.menu_gfabout);
		// The message begins with the app name followed by " ver. ".
		assertTrue(alertText().startsWith(main.getString(R.string.app_name) + " ver. "));
	}

	@Test
	public void exitAsksFirstAndBackExitsOnTheSecondPress() {
		GFMain main = startMain();
		main.onMenuItemClick(R.string.b_exit);
		// Exit asks first; only the positive answer finishes the activity.
		answer(AlertDialog.BUTTON_POSITIVE);
		assertTrue(main.isFinishing());

		GFMain other = startMain();
		other.onBackPressed();
		// Back needs two presses; the first only shows the toast.
		assertFalse(other.isFinishing());
		assertEquals("Press Back again to Exit.", ShadowToast.getTextOfLatestToast());
		other.onBackPressed();
		assertTrue(other.isFinishing());
	}

	@Test
	public void logoutClearsTheLoginAndAsksForItAgain() {
		// Logout works offline, so the location only has to be present.
		login("127.0.0.1:9");
		app().getSharedPreferences("GFKonfig_01", 0).edit().putBoolean("USER_LOGOFF", true).commit();
		GFMain main = startMain();
		main.onMenuItemClick(R.string.b_logout);
		answer(AlertDialog.BUTTON_POSITIVE);
		// The "x" defaults show that the keys were written as empty strings, not removed.
		assertEquals("", AppSettings.locationPrefs.getString("username", "x"));
		assertEquals("", AppSettings.locationPrefs.getString("password", "x"));
		// After logout the activity is in login mode, and its login dialog has the location field
		// disabled.
		assertTrue(main.loginMode);
		assertFalse(((EditText) main.dialog.findViewById(R.id.gfms_lokasi)).isEnabled());
	}

	/** Records what the app posts to its web view. */
	@Implements(WebView.class)
	public static class PostRecordingWebView extends ShadowWebView {
		/**
		 * Static so the test can read them after the activity has posted. Each post overwrites
		 * them, and the values persist across tests.
		 */
		static String url, body;

		@Implementation
		protected void postUrl(String url, byte[] postData) {
			PostRecordingWebView.url = url;
			// Decoded with the default charset, which is enough for this ASCII form body.
			body = new String(postData);
		}
	}

	@Test
	@Config(shadows = PostRecordingWebView.class)
	public void onlineAccessOpensTheOnlyLocationWithTheLogin() {
		// Only the main location is set, so that is the one opened.
		login("127.0.0.1:8080");
		GFMain main = startMain();
		main.onMenuItemClick(R.string.b_onlineaccess);
		// The menu starts GFOnlineAccess; building that activity from the intent makes it post the
		// login.
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(GFOnlineAccess.class.getName(), intent.getComponent().getClassName());
		GFOnlineAccess web = Robolectric.buildActivity(GFOnlineAccess.class, intent).setup().get();
		assertEquals("http://127.0.0.1:8080/index.php", PostRecordingWebView.url);
		// User and password travel as a form body, not in the URL.
		assertEquals("user=budi&pass=rahasia", PostRecordingWebView.body);

		shadowOf(web).clickMenuItem(R.id.menu_desktopsite);
		// The desktop-site menu item is saved as a preference.
		assertTrue(web.getSharedPreferences("GFOnlineAccess_Menu", 0).getBoolean("Desktop Site", false));
		web.onBackPressed();
		// Back on the web screen asks first; the positive answer finishes it.
		answer(AlertDialog.BUTTON_POSITIVE);
		assertTrue(web.isFinishing());
	}

	@Test
	public void exportImportDialogPreselectsAndRefuses() {
		// Rights for sales order and stock opname, so both export choices are offered.
		SQLiteDatabase db = rights("IsUserSalesOrder", "IsUserStockOpname");
		ContentValues order = new ContentValues();
		order.put("NAMA_PELANG", "Ani");
		// One sales order row is pending export, while stock opname has no rows.
		db.insert("T_SalesOrder", null, order);
		login("127.0.0.1:9");
		GFMain main = startMain();
		main.onMenuItemClick(R.string.b_expimp);
		Dialog dialog = main.dialog;
		RadioButton exportRadio = dialog.findViewById(R.id.gfmainexpimp_ei_exp);
		RadioButton salesOrder = dialog.findViewById(R.id.gfmei_extd_rb_so);
		// Export and sales order start out selected.
		assertTrue(exportRadio.isChecked());
		assertTrue(salesOrder.isChecked());
		// Stock opname has no rows: choosing it is refused.
		((RadioButton) dialog.findViewById(R.id.gfmei_extd_rb_stoop)).setChecked(true);
		dialog.findViewById(R.id.gfmainexpimp_proses).performClick();
		assertEquals(main.getString(R.string.m_stooptdkadapending), alertText());
		// Import is refused while a sales order is pending, and Proses still answers afterwards.
		((RadioButton) dialog.findViewById(R.id.gfmainexpimp_ei_imp)).setChecked(true);
		dialog.findViewById(R.id.gfmainexpimp_proses).performClick();
		assertEquals(main.getString(R.string.m_sobelumexport), alertText());
		// Neither refusal started a sync, so the dialog can still be used.
		assertFalse(main.syncRunning);
	}
}
