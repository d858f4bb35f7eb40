/*
 * Drives GFMain through Robolectric against the ShopServer that server() returns, covering the
 * location and login dialog, the Data ID and version checks, the import and the sales order and
 * stock opname exports. Every test shares that server and the AppSettings preferences. So any test
 * that changes a server setting with set restores it in a finally block, and later tests see
 * DataID "7301", WebVersion "5" and AppVersions "23,24" again. Each step that starts background
 * work is followed by waitForMessage or idleUntil before alertText is read, because the result
 * alert only appears once that work has posted back.
 */
package welneza.android2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.widget.EditText;
import android.widget.RadioButton;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

import server.ShopServer;

/** Location and login, the version and Data ID checks, import and export against the stand-in. */
public class SyncTest extends AppTest {

	/**
	 * Builds the "ip:port" form that the location field takes, from the port the shared server is
	 * bound to. The tests compare it with the saved "lokasi" preference.
	 */
	static String host() {
		return "127.0.0.1:" + server().port();
	}

	/**
	 * The table name is concatenated into the SQL, so only the fixed table names used in these
	 * tests go here. The cursor is closed before returning so the count query leaves nothing open.
	 */
	static int count(SQLiteDatabase db, String table) {
		Cursor c = db.rawQuery("select count(*) from " + table, null);
		c.moveToFirst();
		int n = c.getInt(0);
		c.close();
		return n;
	}

	/** Fills the location dialog and saves it. */
	static void saveLocation(GFMain main, String local, String web, String user, String password) {
		// Works on whatever main.dialog holds, so the location dialog must be the one showing when
		// this is called.
		Dialog d = main.dialog;
		((EditText) d.findViewById(R.id.gfms_lokasi)).setText(local);
		((EditText) d.findViewById(R.id.gfms_lokasi2)).setText(web);
		((EditText) d.findViewById(R.id.gfms_user)).setText(user);
		((EditText) d.findViewById(R.id.gfms_pass)).setText(password);
		// Saving starts the login and Data ID check off the UI thread. Callers can read its alert
		// only after waitForMessage returns.
		d.findViewById(R.id.gfms_simpan).performClick();
		waitForMessage();
	}

	/** A fresh app: a tile asks for the location first, and OK opens the location dialog. */
	static GFMain freshLocationDialog() {
		// With no location saved, the export/import tile raises m_lokasibelumisi instead of its
		// own dialog. The positive answer leaves the location dialog in main.dialog, ready for
		// saveLocation.
		GFMain main = startMain();
		main.onMenuItemClick(R.string.b_expimp);
		assertEquals(main.getString(R.string.m_lokasibelumisi), alertText());
		answer(AlertDialog.BUTTON_POSITIVE);
		return main;
	}

	@Test
	public void firstLoginSavesTheLocationAndImportsEverything() {
		// The whole path runs here: save the location, confirm taking the server's Data ID, then
		// the import. Both Data ID preferences end at the server's "7301", and the row counts are
		// what this import writes into the empty tables.
		GFMain main = freshLocationDialog();
		saveLocation(main, host(), "", "admin", "admin123");
		// The empty device has no Data ID yet: taking the server's asks first.
		assertEquals(main.getString(R.string.m_dataidtdksama1), alertText());
		answer(AlertDialog.BUTTON_POSITIVE);
		waitForMessage();
		assertEquals(main.getString(R.string.m_impberhasil), alertText());
		assertEquals(host(), AppSettings.locationPrefs.getString("lokasi", ""));
		assertEquals("7301", AppSettings.dataIdPrefs.getString("DataID Local", ""));
		assertEquals("7301", AppSettings.dataIdPrefs.getString("Data ID Database", ""));
		assertEquals(6, count(main.database, "T_Stock"));
		assertEquals(3, count(main.database, "T_Pelanggan"));
		assertEquals(2, count(main.database, "T_MataUang"));
		// After a successful import the sales order tile is offered in the menu.
		assertTrue(main.menuAdapter.titleIds.contains(R.string.b_salesorder));
		// A new Data ID with taking order on brings the item images too.
		File image = new File(Environment.getExternalStorageDirectory(), "Android/data/welneza.android2/gambar/kopi.png");
		// The picture arrives on a background thread. The poll compares lengths, so a file that is
		// still being written does not pass.
		idleUntil(() -> image.length() == new File("stubs/data/gambar/kopi.png").length());
	}

	@Test
	public void wrongLoginUnreachableServerAndTwoDataIdsAreRefused() throws Exception {
		// Three refusals happen in a row on the same dialog, and none of them saves a location.
		// That is why "lokasi" is still empty at the end.
		GFMain main = freshLocationDialog();
		saveLocation(main, host(), "", "admin", "salah");
		assertEquals(main.getString(R.string.lokasi_local) + "\n" + main.getString(R.string.m_userpasssalah), alertText());
		answer(AlertDialog.BUTTON_POSITIVE);
		// Port 1 on loopback refuses the connection. The message is only checked with startsWith
		// because more text follows the m_konekservergagal line.
		saveLocation(main, "127.0.0.1:1", "", "admin", "admin123");
		assertTrue(alertText().startsWith(main.getString(R.string.lokasi_local) + "\n" + main.getString(R.string.m_konekservergagal)));
		answer(AlertDialog.BUTTON_POSITIVE);
		// Port 0 lets the system pick a free port. The second server is stopped in finally so it
		// never outlives a failed assertion.
		ShopServer other = ShopServer.start(0, new File("stubs/data"));
		try {
			other.set("DataID", "9999");
			// The web location points at a second server whose DataID "9999" differs from the
			// first server's, which yields m_2dataidtdksama.
			saveLocation(main, host(), "127.0.0.1:" + other.port(), "admin", "admin123");
			assertEquals(main.getString(R.string.m_2dataidtdksama), alertText());
		} finally {
			other.stop();
		}
		assertEquals("", AppSettings.locationPrefs.getString("lokasi", ""));
	}

	@Test
	public void blankLoginIsAskedOnResumeAndClosingItEndsTheApp() {
		// Blank stored credentials make the app open the location dialog in login mode at start,
		// with the location field disabled. In that mode, closing the dialog finishes the
		// activity.
		login("", "");
		GFMain main = startMain();
		assertTrue(main.loginMode);
		assertFalse(main.dialog.findViewById(R.id.gfms_lokasi).isEnabled());
		main.dialog.findViewById(R.id.gfms_tutup).performClick();
		assertTrue(main.isFinishing());
	}

	@Test
	public void locationChangeNeedsTheAdminPinAndAChangedDataIdIsConfirmed() {
		// The answer dismisses the import result alert so the menu can be used.
		GFMain main = importAs("admin", "admin123");
		answer(AlertDialog.BUTTON_POSITIVE);
		shadowOf(main).clickMenuItem(R.id.menu_gfsetlokasi);
		((EditText) main.dialog.findViewById(R.id.pinadmin_et)).setText("0000");
		main.dialog.findViewById(R.id.pinadmin_ok).performClick();
		waitForMessage();
		// The first PIN is refused with m_pinADMslh. The second one opens the location dialog, and
		// idleUntil waits until its save button exists.
		assertEquals(main.getString(R.string.m_pinADMslh), alertText());
		answer(AlertDialog.BUTTON_POSITIVE);
		shadowOf(main).clickMenuItem(R.id.menu_gfsetlokasi);
		((EditText) main.dialog.findViewById(R.id.pinadmin_et)).setText("1234");
		main.dialog.findViewById(R.id.pinadmin_ok).performClick();
		idleUntil(() -> main.dialog.findViewById(R.id.gfms_simpan) != null);
		// The server now reports a Data ID that differs from the device's "7301". The finally
		// block puts it back.
		server().set("DataID", "8000");
		try {
			saveLocation(main, host(), "", "sales", "sales1");
			// A changed login first asks m_telahubahseting. After Yes, the import asks
			// m_dataidtdksama1, and No there keeps the old Data ID.
			assertEquals(main.getString(R.string.m_telahubahseting), alertText());
			answer(AlertDialog.BUTTON_POSITIVE);
			waitForMessage();
			assertEquals(main.getString(R.string.m_dataidtdksama1), alertText());
			answer(AlertDialog.BUTTON_NEGATIVE);
			// The next import asks again, and No there keeps the old Data ID too.
			main.onMenuItemClick(R.string.b_expimp);
			main.dialog.findViewById(R.id.gfmainexpimp_proses).performClick();
			waitForMessage();
			assertEquals(main.getString(R.string.m_dataidtdksama1), alertText());
			answer(AlertDialog.BUTTON_NEGATIVE);
			assertEquals("7301", AppSettings.dataIdPrefs.getString("Data ID Database", ""));
			// An export is refused while the Data IDs differ.
			main.onMenuItemClick(R.string.b_expimp);
			ContentValues order = new ContentValues();
			order.put("NAMA_PELANG", "Ani");
			main.database.insert("T_SalesOrder", null, order);
			main.dialog.dismiss();
			main.onMenuItemClick(R.string.b_expimp);
			main.dialog.findViewById(R.id.gfmainexpimp_proses).performClick();
			waitForMessage();
			assertEquals(main.getString(R.string.m_dataidtdksama2), alertText());
		} finally {
			server().set("DataID", "7301");
		}
	}

	@Test
	public void versionChecksGuardEveryTransfer() {
		// Each server value is broken in turn and restored before the alert is answered. Because
		// the answered alert leaves main.dialog as the export/import dialog, later clicks reuse
		// it.
		login("admin", "admin123");
		GFMain main = startMain();
		server().set("WebVersion", "0");
		try {
			main.onMenuItemClick(R.string.b_expimp);
			main.dialog.findViewById(R.id.gfmainexpimp_proses).performClick();
			waitForMessage();
			assertEquals(main.getString(R.string.m_upd_webakses), alertText());
		} finally {
			server().set("WebVersion", "5");
		}
		answer(AlertDialog.BUTTON_POSITIVE);
		// A version that is no whole number can't be read.
		server().set("WebVersion", "5.1");
		try {
			main.dialog.findViewById(R.id.gfmainexpimp_proses).performClick();
			waitForMessage();
			assertEquals(main.getString(R.string.m_getvs_no) + "\n" + main.getString(R.string.m_upd_webakses), alertText());
		} finally {
			server().set("WebVersion", "5");
		}
		answer(AlertDialog.BUTTON_POSITIVE);
		// An AppVersions list that lacks the app's version gives m_upd_gfandro.
		server().set("AppVersions", "1");
		try {
			main.dialog.findViewById(R.id.gfmainexpimp_proses).performClick();
			waitForMessage();
			assertEquals(main.getString(R.string.m_upd_gfandro), alertText());
		} finally {
			server().set("AppVersions", "23,24");
		}
		// No check let an import through, so T_Stock stays empty.
		assertEquals(0, count(main.database, "T_Stock"));
	}

	@Test
	public void aFailingListIsReportedAsFailed() {
		// The server's Down setting names an endpoint that fails. Only the customer list import is
		// reported as failed, and the stock rows are still written.
		server().set("Down", "getlistpelang.php");
		try {
			GFMain main = importAs("admin", "admin123");
			assertEquals(main.getString(R.string.m_impgagal_pelang) + "\n", alertText());
			assertEquals(6, count(main.database, "T_Stock"));
		} finally {
			server().set("Down", "");
		}
	}

	/** A header row and its lines in the app's own tables. */
	static void salesOrder(SQLiteDatabase db, int customer, int... items) {
		ContentValues h = new ContentValues();
		h.put("ID_MU", 1);
		h.put("ID_PELANG", customer);
		h.put("ID_DIVISI", 1);
		h.put("NAMA_PELANG", "Pelanggan " + customer);
		h.put("TOTAL_ITEM", items.length);
		long id = db.insert("T_SalesOrder", null, h);
		for (int item : items) {
			ContentValues d = new ContentValues();
			d.put("_IDSO", id);
			d.put("ID_ITEM", item);
			d.put("KODE_ITEM", "K" + item);
			d.put("NAMA_ITEM", "Item " + item);
			d.put("JUMLAH", 2);
			d.put("SAT_POSISI", 1);
			d.put("BON_SAT_POSISI", 1);
			d.put("HARGA", 30000);
			d.put("CATATAN_ITEM", "");
			db.insert("T_SalesOrderD", null, d);
		}
	}

	/** Chooses an export table in the export/import dialog and runs it. */
	static void export(GFMain main, int radio) {
		// The radio id picks the table to export. The click runs the export, and waitForMessage
		// waits for its result alert.
		main.onMenuItemClick(R.string.b_expimp);
		((RadioButton) main.dialog.findViewById(radio)).setChecked(true);
		main.dialog.findViewById(R.id.gfmainexpimp_proses).performClick();
		waitForMessage();
	}

	@Test
	public void salesOrderExportPostsEachOrderAndKeepsTheRejectedOne() {
		GFMain main = importAs("admin", "admin123");
		answer(AlertDialog.BUTTON_POSITIVE);
		int before = server().salesOrders().size();
		salesOrder(main.database, 1, 1, 2);
		// The server rejects this order because it does not know item 99.
		salesOrder(main.database, 2, 99);	// an item the server doesn't know
		export(main, R.id.gfmei_extd_rb_so);
		// The result counts whole orders: one sent and one refused.
		assertTrue(alertText().startsWith(main.getString(R.string.m_berhasil) + "\t: 1 record\n"
				+ main.getString(R.string.m_gagal) + "\t\t: 1 record"));
		List<ShopServer.Doc> kept = server().salesOrders();
		// Only the accepted order reaches the server, with its two lines. Only the refused order
		// and its one line stay in the local tables.
		assertEquals(before + 1, kept.size());
		assertEquals(2, kept.get(kept.size() - 1).lines().size());
		assertEquals(1, count(main.database, "T_SalesOrder"));
		assertEquals(1, count(main.database, "T_SalesOrderD"));
		// Checks that the export task leaves no cursor open.
		assertEquals(0, openCursorsFrom(SalesOrderExportTask.class));
	}

	static void stockOpname(SQLiteDatabase db, int lines, int badLine) {
		ContentValues h = new ContentValues();
		h.put("ID_GUDANG", 1);
		h.put("PENANGGUNG_JAWAB", "Budi");
		h.put("CATATAN", "akhir bulan");
		long id = db.insert("T_StockOpname", null, h);
		for (int i = 1; i <= lines; i++) {
			ContentValues d = new ContentValues();
			d.put("_IDSTOOP", id);
			d.put("ID_ITEM", i == badLine ? 99 : 1 + i % 3);
			d.put("JUMLAH1", i);
			d.put("SAT_POSISI1", 1);
			d.put("SAT_POSISI2", 0);
			d.put("CATATAN_ITEM", "");
			db.insert("T_StockOpnameD", null, d);
		}
	}

	@Test
	public void stockOpnameGoesUpInPagesAndIsDeletedOnlyWhenAllArrived() {
		GFMain main = importAs("admin", "admin123");
		answer(AlertDialog.BUTTON_POSITIVE);
		// A bad line on the second page: the first page stays on the server, the count stays here.
		stockOpname(main.database, 150, 120);
		export(main, R.id.gfmei_extd_rb_stoop);
		assertEquals(150, count(main.database, "T_StockOpnameD"));
		answer(AlertDialog.BUTTON_POSITIVE);
		// The tables are cleared so that the second export carries only a good set of 150 lines.
		main.database.delete("T_StockOpname", null, null);
		main.database.delete("T_StockOpnameD", null, null);
		stockOpname(main.database, 150, 0);
		export(main, R.id.gfmei_extd_rb_stoop);
		List<ShopServer.Doc> kept = server().stockOpnames();
		ShopServer.Doc doc = kept.get(kept.size() - 1);
		// The server records the page count it was given along with all the lines. The local
		// tables empty only after every page arrived, and a backup database file is written.
		assertEquals("2", doc.fields().get("pages"));
		assertEquals(150, doc.lines().size());
		assertEquals(0, count(main.database, "T_StockOpname") + count(main.database, "T_StockOpnameD"));
		File backup = new File(Environment.getExternalStorageDirectory(), "Android/data/welneza.android2/backup/GF-Android SO.db");
		assertTrue(backup.isFile());
	}

	/** Passes every call on to the stand-in, but the connection of the given stock opname page drops. */
	static HttpServer droppingPage(int page) throws IOException {
		HttpServer proxy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		AtomicInteger pages = new AtomicInteger();
		proxy.createContext("/", ex -> {
			if (ex.getRequestURI().getPath().endsWith("stockopnamesimpan.php") && pages.incrementAndGet() == page) {
				ex.close();
				return;
			}
			// The request path and query are kept, along with its content type and body, so the
			// shared server sees the same call the app made.
			HttpURLConnection c = (HttpURLConnection) new URL("http://" + host() + ex.getRequestURI()).openConnection();
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", ex.getRequestHeaders().getFirst("Content-Type"));
			c.getOutputStream().write(ex.getRequestBody().readAllBytes());
			byte[] body = c.getInputStream().readAllBytes();
			// HttpServer takes a length of -1 as no body, whereas 0 would mean a chunked body.
			ex.sendResponseHeaders(c.getResponseCode(), body.length == 0 ? -1 : body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		proxy.start();
		return proxy;
	}

	@Test
	public void aStockOpnamePageLostOnTheNetworkIsCountedAsFailed() throws Exception {
		GFMain main = importAs("admin", "admin123");
		answer(AlertDialog.BUTTON_POSITIVE);
		HttpServer proxy = droppingPage(2);
		try {
			// The app's location is pointed at the proxy, so every call goes through it.
			AppSettings.locationPrefs.edit().putString("lokasi", "127.0.0.1:" + proxy.getAddress().getPort()).commit();
			stockOpname(main.database, 150, 0);
			export(main, R.id.gfmei_extd_rb_stoop);
			// For stock opname the counts here are pages, not records. Since one page failed, all
			// 150 lines stay on the device.
			assertTrue(alertText(), alertText().contains(main.getString(R.string.m_berhasil) + "\t: 1\n"
					+ main.getString(R.string.m_gagal) + "\t\t: 1"));
			assertEquals(150, count(main.database, "T_StockOpnameD"));
		} finally {
			proxy.stop(0);
		}
	}
}
