/*
 * Drives the sales order module end to end under Robolectric. This covers the order list, new and
 * edited orders with their line-entry screens, saving to the local tables, export and stock
 * queries against a local ShopServer, the server report and the printed receipt. Screens are
 * chained by hand: start takes the intent a screen queued, and result hands a child's answer back
 * to its parent, then pauses and resumes the parent. Some tests seed tables directly through shop,
 * insert and savedOrder, while others import master data from the server as admin through
 * openOrders. AppSettings' static preferences, the server's user switches and SalesActivity's
 * static print data are shared across tests, so any switch changed on the server is set back in a
 * finally block.
 */
package welneza.android2;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.internal.view.menu.ContextMenuBuilder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import server.ShopServer;
import welneza.android2.SalesOrder.Mdl_SalesOrder;
import welneza.android2.SalesOrder.Mdl_SalesOrder_Lap;
import welneza.android2.SalesOrder.Mdl_SalesOrder_New;
import welneza.android2.SalesOrder.Mdl_StockEntry;
import welneza.android2.SalesOrder.Mdl_StockEntry2;

public class SalesOrderTest extends AppTest {

	/**
	 * Imports as admin, shows prices, sets division 1 as default and the given switches, starts the
	 * app again and opens the Sales Order tile.
	 */
	static ActivityController<Mdl_SalesOrder> openOrders(String... switchedOn) {
		importAs("admin", "admin123");
		// The import ends on an alert, which is accepted before the settings are changed.
		answer(AlertDialog.BUTTON_POSITIVE);
		AppSettings.settingsPrefs.edit().putInt("DIVISI_DEFAULT", 1).putBoolean("SO_HARGA", true).commit();
		// Every switch is committed before openTile starts the app, so the screens read it when
		// they open.
		for (String key : switchedOn) AppSettings.settingsPrefs.edit().putBoolean(key, true).commit();
		return openTile();
	}

	/**
	 * A user with the taking-order right imports the taking-order item list, which has no price
	 * currencies and no buying or minimum prices; without it the full list comes.
	 */
	static ActivityController<Mdl_SalesOrder> openWithFullItemList(String... switchedOn) {
		// The server chooses the item list from this right at import time, so the right is cleared
		// only around the import and is restored in finally for later tests.
		server().set("user.admin.IsUserTakingOrder", "0");
		try {
			return openOrders(switchedOn);
		} finally {
			server().set("user.admin.IsUserTakingOrder", "1");
		}
	}

	static ActivityController<Mdl_SalesOrder> openTile() {
		GFMain main = startMain();
		main.onMenuItemClick(R.string.b_salesorder);
		return start(Mdl_SalesOrder.class, main);
	}

	/** Starts the screen the activity asked for last, as the app would. */
	static <T extends Activity> ActivityController<T> start(Class<T> type, Activity from) {
		// Taking the intent removes it from the queue, so each queued screen is started once; the
		// class check fails if the screen asked for a different screen.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
		idle();
		return screen;
	}

	/** Hands the screen a result for the screen it started for a result, then resumes it. */
	static void result(ActivityController<?> screen, int code, Intent data) {
		Activity parent = screen.get();
		// receiveResult needs the very intent the parent sent for a result, so that request is
		// taken off the queue first; a parent that started nothing for a result fails here.
		shadowOf(parent).receiveResult(shadowOf(parent).getNextStartedActivityForResult().intent, code, data);
		// Pause and resume mirror the return from the child, and the lists are reloaded on resume,
		// as the order list at the end of the first test shows.
		screen.pause().resume();
		idle();
	}

	/** Hands back what a finished child screen answered. */
	static void result(ActivityController<?> screen, Activity child) {
		result(screen, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	/** New order for customer 1 (price level 1), as picked in the customer search. */
	static ActivityController<Mdl_SalesOrder_New> newOrder(ActivityController<Mdl_SalesOrder> list) {
		click(list.get(), R.id.so_main_tambahso);
		// The extras carry the same keys the customer search answers with.
		result(list, Activity.RESULT_OK, new Intent().putExtra("id_pelang", 1).putExtra("nama_pelang", "Toko Sinar Abadi"));
		return start(Mdl_SalesOrder_New.class, list.get());
	}

	/** Line entry for an item picked in the item search. */
	static ActivityController<Mdl_StockEntry> entry(ActivityController<Mdl_SalesOrder_New> order, int item) {
		click(order.get(), R.id.so_new_tambahitem);
		// The extras use the item search's keys id, kode and nama; kode and nama are built from
		// the number.
		result(order, Activity.RESULT_OK, new Intent().putExtra("id", item).putExtra("kode", "K" + item).putExtra("nama", "Item " + item));
		return start(Mdl_StockEntry.class, order.get());
	}

	/** Adds a line of qty in unit position 1, then ends the search loop the entry reopens. */
	static void addLine(ActivityController<Mdl_SalesOrder_New> order, int item, String qty) {
		Mdl_StockEntry e = entry(order, item).get();
		enter(e, R.id.so_s_entry_jumlah, qty);
		click(e, R.id.so_s_entry_masuklist);
		result(order, e);
		// After a line is added the entry reopens the item search, so cancelling that search
		// returns to the order.
		result(order, Activity.RESULT_CANCELED, null);
	}

	static String text(Activity a, int id) {
		return text(a.findViewById(id));
	}

	static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	/** Types a value the way the screen takes it: the number input the tap opens fills the field. */
	static void enter(Activity a, int id, String value) {
		enter(a.findViewById(id), value);
	}

	static void enter(View field, String value) {
		// A tap focuses the field, or on a focused one, clicks it; either opens the number input.
		if (field.hasFocus()) field.performClick();
		else field.requestFocus();
		idle();
		// The number input is the last dialog shown, and dismissing it is what fills the field, so
		// the value is set before dismiss and idle lets the screen recompute.
		Dialog input = lastDialog();
		((EditText) input.findViewById(R.id.et_input)).setText(value);
		input.dismiss();
		idle();
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		idle();
	}

	/** Cell col of row of a table list. */
	@SuppressWarnings("unchecked")
	static String cell(Activity a, int listId, int row, int col) {
		ListView list = a.findViewById(listId);
		// Each row of a table list is a HashMap keyed COL0, COL1 and so on; in the order lines,
		// column 2 holds quantity with unit, such as "2 BOX".
		return ((HashMap<String, String>) list.getAdapter().getItem(row)).get("COL" + col);
	}

	static int rows(Activity a, int listId) {
		return ((ListView) a.findViewById(listId)).getAdapter().getCount();
	}

	static String value(SQLiteDatabase db, String sql) {
		Cursor c = db.rawQuery(sql, null);
		// Only the first column of the first row is read; an empty result gives null.
		String v = c.moveToFirst() ? c.getString(0) : null;
		c.close();
		return v;
	}

	/** The app's tables with sales order rights, IDR as currency 1 and USD as currency 3, division 1 as default. */
	static SQLiteDatabase shop() {
		SQLiteDatabase db = GFMainTest.rights("IsUserSalesOrder");
		currency(db, 1, "IDR");
		currency(db, 3, "USD");
		// Pointed at the current application's settings file, because this static field may still
		// hold the file of an earlier test's application.
		AppSettings.settingsPrefs = RuntimeEnvironment.getApplication().getSharedPreferences("GFKonfig_01", 0);
		AppSettings.settingsPrefs.edit().putInt("DIVISI_DEFAULT", 1).commit();
		return db;
	}

	/** Inserts a row of column/value pairs. */
	static long insert(SQLiteDatabase db, String table, Object... pairs) {
		ContentValues row = new ContentValues();
		// Arguments alternate column and value, and each value is stored as its string form; an
		// odd count throws on the last key.
		for (int i = 0; i < pairs.length; i += 2) row.put((String) pairs[i], String.valueOf(pairs[i + 1]));
		return db.insert(table, null, row);
	}

	static void currency(SQLiteDatabase db, int id, String code) {
		insert(db, "T_MataUang", "_ID", id, "KODE_MU", code, "MU_KALI", 1, "KURS_JUAL", 1, "KURS_TANGGAL", "");
	}

	/** A saved order with one line of 2 BOX at 170,000 less 10 % and a bonus of 1 PCS. */
	static void savedOrder(SQLiteDatabase db, String table, String customer, String po, int currency, String time) {
		// The generated header id links the detail row, which goes into the table of the same name
		// with a trailing D. HARGA is the line price: 2 × 170,000 = 340,000, and less 10 % that is
		// 306,000, the total on both rows.
		long id = insert(db, table, "ID_PELANG", 7, "NAMA_PELANG", customer, "ID_DIVISI", 1, "NAMA_DIVISI", "Grosir", "PO", po,
				"CATATAN", "", "ID_MU", currency, "TOTAL_ITEM", 1, "TOTAL_HARGA", 306000, "INPUT_DATETIME", time,
				"SERVER_NOMOR", 88, "SERVER_TANGGAL", "2026-12-01", "SERVER_PUKUL", "10:00");
		insert(db, table + "D", "_IDSO", id, "ID_ITEM", 1, "KODE_ITEM", "KP001", "NAMA_ITEM", "Kopi", "JUMLAH", 2, "SAT_POSISI", 2,
				"SATUAN", "BOX", "BONUS", 1, "BON_SAT_POSISI", 1, "BON_SATUAN", "PCS", "HARGA", 340000, "DISC_PERS", 10,
				"TOTAL_HARGA", 306000, "CATATAN_ITEM", "", "INPUT_DATETIME", time);
	}

	@Test
	public void newOrderTakesAPricedLineAndIsSaved() {
		ActivityController<Mdl_SalesOrder> list = openOrders();
		click(list.get(), R.id.so_main_tambahso);
		ActivityController<GF_Search_Pelang> customers = start(GF_Search_Pelang.class, list.get());
		click(customers.get(), R.id.spel_cari);
		((ListView) customers.get().findViewById(R.id.spel_listview_1)).performItemClick(null, 1, 0);
		answer(AlertDialog.BUTTON_POSITIVE);
		result(list, customers.get());

		ActivityController<Mdl_SalesOrder_New> order = start(Mdl_SalesOrder_New.class, list.get());
		assertEquals("Warung Bu Siti", text(order.get(), R.id.so_new_nm_pelang));
		assertEquals("IDR", text(order.get(), R.id.so_new_mu));
		click(order.get(), R.id.so_new_tambahitem);
		ActivityController<GF_Search_Item> items = start(GF_Search_Item.class, order.get());
		click(items.get(), R.id.sitem_cari);
		((ListView) items.get().findViewById(R.id.sitem_listview_1)).performItemClick(null, 0, 0);
		result(order, items.get());

		// Warung Bu Siti buys at level 2: 170,000 a BOX. The unit picked after the quantity re-prices.
		Mdl_StockEntry e = start(Mdl_StockEntry.class, order.get()).get();
		enter(e, R.id.so_s_entry_jumlah, "2");
		// 2 PCS before the unit changes: 170,000 a BOX spread over 12 PCS, times 2, is 28,333.3,
		// shown with a comma decimal.
		assertEquals("28333,3", text(e, R.id.so_s_entry_harga_t));
		((Spinner) e.findViewById(R.id.so_s_entry_satuan)).setSelection(1);
		idle();
		assertEquals("170000,0", text(e, R.id.so_s_entry_harga));
		assertEquals("340000,0", text(e, R.id.so_s_entry_harga_t));
		enter(e, R.id.so_s_entry_discp, "10");
		// 340,000 less 10 % is 306,000.
		assertEquals("306000,0", text(e, R.id.so_s_entry_totalharga));
		click(e, R.id.so_s_entry_masuklist);
		assertEquals("Kopi Bubuk Kapal 200g\n" + e.getString(R.string.b_masuklist), ShadowToast.getTextOfLatestToast());
		result(order, e);
		// The search opens again for the next line; cancelling it ends the loop.
		result(order, Activity.RESULT_CANCELED, null);
		assertEquals("2 BOX", cell(order.get(), R.id.so_new_listview_1, 0, 2));
		// Column 10 of the totals list is the order total, formatted with dot thousands and two
		// comma decimals, unlike the entry's plain one-decimal comma.
		assertEquals("306.000,00", cell(order.get(), R.id.so_new_listview_3, 0, 10));

		((EditText) order.get().findViewById(R.id.so_new_po)).setText("PO-7");
		// Saving writes the header and detail rows, empties the cart table T_Tempd and finishes
		// the screen.
		click(order.get(), R.id.so_new_simpan);
		assertTrue(order.get().isFinishing());
		SQLiteDatabase db = order.get().database;
		// Customer 2 is the one picked, and currency 1 with TOTAL_ITEM 1.0 comes from the single
		// line.
		assertEquals("2|Warung Bu Siti|PO-7|1|Grosir|1|1.0|306000.0", value(db,
				"select ID_PELANG||'|'||NAMA_PELANG||'|'||PO||'|'||ID_DIVISI||'|'||NAMA_DIVISI||'|'||ID_MU||'|'||TOTAL_ITEM||'|'||TOTAL_HARGA from T_SalesOrder"));
		assertEquals("1|1|2.0|2|BOX|340000.0|10.0|306000.0", value(db,
				"select _IDSO||'|'||ID_ITEM||'|'||JUMLAH||'|'||SAT_POSISI||'|'||SATUAN||'|'||HARGA||'|'||DISC_PERS||'|'||TOTAL_HARGA from T_SalesOrderD"));
		assertEquals("0", value(db, "select count(*) from T_Tempd"));

		list.pause().resume();
		assertEquals("Warung Bu Siti", cell(list.get(), R.id.so_main_listview_1, 0, 1));
		assertEquals("306.000,00", cell(list.get(), R.id.so_main_listview_3, 0, 7));
	}

	@Test
	public void orderListFiltersByCurrencyCustomerAndPo() {
		SQLiteDatabase db = shop();
		savedOrder(db, "T_SalesOrder", "Ani", "A-1", 1, "2026-12-01 10:00:00");
		savedOrder(db, "T_SalesOrder", "Budi", "B-1", 1, "2026-12-01 11:00:00");
		savedOrder(db, "T_SalesOrder", "Andi", "A-2", 3, "2026-12-01 12:00:00");
		Mdl_SalesOrder list = openTile().get();
		int data = R.id.so_main_listview_1, totals = R.id.so_main_listview_3;
		// The list opens on the first currency, so only the two IDR orders show, and the totals
		// row adds 2 × 306,000 = 612,000.
		assertEquals(2, rows(list, data));
		assertEquals("2.0 item", cell(list, totals, 0, 5));
		assertEquals("612.000,00", cell(list, totals, 0, 7));
		Spinner currency = list.findViewById(R.id.so_main_mu);
		// Spinner position 2 is USD and position 0 is all currencies.
		currency.setSelection(2);
		idle();
		assertEquals(1, rows(list, data));
		assertEquals("Andi", cell(list, data, 0, 1));
		assertEquals("USD", cell(list, data, 0, 6));
		currency.setSelection(0);
		idle();
		assertEquals(3, rows(list, data));
		((EditText) list.findViewById(R.id.so_main_pelang)).setText("An");
		click(list, R.id.so_main_cari);
		assertEquals(2, rows(list, data));
		((EditText) list.findViewById(R.id.so_main_po)).setText("A-2");
		click(list, R.id.so_main_cari);
		assertEquals(1, rows(list, data));
		assertEquals("1.0 item", cell(list, totals, 0, 5));
	}

	@Test
	public void exportModePurgesKeptOrdersOlderThanTheKeepDays() {
		SQLiteDatabase db = shop();
		// SO_EXPORT_CETAK makes the list read the kept export table T_TempSalesOrder, and
		// SO_KEEPTEMPSO sets the days that orders are kept.
		AppSettings.settingsPrefs.edit().putBoolean("SO_EXPORT_CETAK", true).putInt("SO_KEEPTEMPSO", 7).commit();
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long now = System.currentTimeMillis();
		// Dated at the last second of the day seven days back and still purged, so the cut is made
		// by calendar day, while the order from six days back stays.
		savedOrder(db, "T_TempSalesOrder", "Lama", "", 1, day.format(new Date(now - 7 * 86400000L)).substring(0, 10) + " 23:59:59");
		savedOrder(db, "T_TempSalesOrder", "Baru", "", 1, day.format(new Date(now - 6 * 86400000L)));
		Mdl_SalesOrder list = openTile().get();
		assertEquals(1, rows(list, R.id.so_main_listview_1));
		assertEquals("Baru", cell(list, R.id.so_main_listview_1, 0, 1));
		// The purge removes the detail rows as well, leaving only the kept order's line.
		assertEquals("1", value(db, "select count(*) from T_TempSalesOrderD"));
	}

	/** Taps an order row and picks an entry of its menu. */
	static void rowMenu(Mdl_SalesOrder list, int row, int item) {
		((ListView) list.findViewById(R.id.so_main_listview_1)).performItemClick(null, row, 0);
		// The tap chooses the row the context menu acts on; the menu is never shown, and its item
		// is passed in directly.
		list.onContextItemSelected(new RoboMenuItem(item));
		idle();
	}

	@Test
	public void rowMenuEditsPreviewsDeletesAndPrints() {
		SQLiteDatabase db = shop();
		savedOrder(db, "T_SalesOrder", "Ani", "A-1", 1, "2026-12-01 10:00:00");
		savedOrder(db, "T_SalesOrder", "Andi", "A-2", 3, "2026-12-01 12:00:00");
		ActivityController<Mdl_SalesOrder> ctl = openTile();
		Mdl_SalesOrder list = ctl.get();
		ContextMenuBuilder menu = new ContextMenuBuilder(list);
		// The menu is built with no view; its print entry is hidden here, yet picking print at the
		// end still builds print data.
		list.onCreateContextMenu(menu, null, null);
		assertTrue(menu.findItem(R.id.gfsocontext_edit).isVisible());
		assertFalse(menu.findItem(R.id.gfsocontext_cetak).isVisible());
		// All currencies listed: the USD order opens in USD and keeps it when saved.
		((Spinner) list.findViewById(R.id.so_main_mu)).setSelection(0);
		idle();
		// With all currencies listed and rows sorted by time, row 1 is the USD order.
		rowMenu(list, 1, R.id.gfsocontext_edit);
		ActivityController<Mdl_SalesOrder_New> edit = start(Mdl_SalesOrder_New.class, list);
		Mdl_SalesOrder_New order = edit.get();
		assertEquals(order.getString(R.string.act_soedit), order.getTitle().toString());
		assertEquals("USD", text(order, R.id.so_new_mu));
		assertEquals("A-2", text(order, R.id.so_new_po));
		assertEquals("2 BOX", cell(order, R.id.so_new_listview_1, 0, 2));
		assertFalse(order.findViewById(R.id.so_new_reset).isEnabled());
		((EditText) order.findViewById(R.id.so_new_po)).setText("A-3");
		click(order, R.id.so_new_simpan);
		// Header 2 gets the new PO, keeps currency 3 and still has one detail row, so an edit
		// rewrites lines instead of adding them.
		assertEquals("A-3|3|1", value(db, "select PO||'|'||ID_MU||'|'||count(*) from T_SalesOrderD d join T_SalesOrder h on h._ID=d._IDSO where h._ID=2"));
		ctl.pause().resume();

		rowMenu(list, 0, R.id.gfsocontext_preview);
		order = start(Mdl_SalesOrder_New.class, list).get();
		assertEquals(order.getString(R.string.act_sopreview), order.getTitle().toString());
		assertNotEquals(View.VISIBLE, order.findViewById(R.id.so_new_simpan).getVisibility());
		click(order, R.id.so_new_tutup);
		assertTrue(order.isFinishing());
		// Closing the preview leaves the cart empty, so its lines do not carry into the next new
		// order.
		assertEquals("0", value(db, "select count(*) from T_Tempd"));

		// After the reload row 0 is order 1; deleting it removes its details and leaves one row.
		rowMenu(list, 0, R.id.gfsocontext_hapus);
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals("ID SO : 1 Sudah dihapus ", ShadowToast.getTextOfLatestToast());
		assertEquals(1, rows(list, R.id.so_main_listview_1));
		assertEquals("0", value(db, "select count(*) from T_SalesOrderD where _IDSO=1"));

		rowMenu(list, 0, R.id.gfsocontext_cetak);
		// ISO-8859-1 decodes one char per byte, so the check runs on the raw receipt bytes.
		assertTrue(new String(SalesActivity.pendingData, ISO_8859_1).contains("Andi"));

		shadowOf(list).clickMenuItem(R.id.gfso_lap);
		assertEquals(Mdl_SalesOrder_Lap.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
		shadowOf(list).clickMenuItem(R.id.gfso_printsetup);
		assertTrue(lastDialog().isShowing());
		lastDialog().dismiss();
		shadowOf(list).clickMenuItem(R.id.gfso_delall);
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals("0", value(db, "select count(*) from T_SalesOrder"));
		assertEquals(0, rows(list, R.id.so_main_listview_1));
	}

	@Test
	public void receiptHasTheOrderWithPricesAndMarksAReprintAtThePrinter() throws Exception {
		SQLiteDatabase db = shop();
		// SO_CETAK_HARGA puts prices on the receipt; the order is dated now, so the keep-days
		// purge leaves it in the export table.
		AppSettings.settingsPrefs.edit().putBoolean("SO_EXPORT_CETAK", true).putBoolean("SO_CETAK_HARGA", true).commit();
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		savedOrder(db, "T_TempSalesOrder", "Ani", "A-1", 1, now);
		// A paired printer: the bytes it gets arrive at the socket's sink.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.BLUETOOTH_CONNECT);
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		adapter.enable();
		RuntimeEnvironment.getApplication().getSharedPreferences("GFKontroPrint", 0).edit()
				.putString("Nama Device", "P25").putString("MAC Device", "00:11:22:33:44:55").commit();
		// Any connection from an earlier test is dropped, so this print opens a new one to the
		// stored device.
		SalesActivity.printer = null;
		InputStream sink = shadowOf(adapter.getRemoteDevice("00:11:22:33:44:55")
				.createRfcommSocketToServiceRecord(UUID.randomUUID())).getOutputStreamSink();
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// The shadow pipe holds 1024 bytes and a longer write waits for a reader, so this thread
		// drains the sink as bytes arrive; the lock guards the buffer it shares with the test
		// thread.
		Thread reader = new Thread(() -> {
			try {
				for (int b; (b = sink.read()) >= 0;) synchronized (printed) { printed.write(b); }
			} catch (IOException e) {
			}
		});
		// A daemon thread cannot keep the JVM alive while it is blocked reading after the test
		// ends.
		reader.setDaemon(true);
		reader.start();

		Mdl_SalesOrder list = openTile().get();
		rowMenu(list, 0, R.id.gfsocontext_cetak);
		byte[] receipt = SalesActivity.pendingData;
		// The whole receipt has arrived once the drained byte count equals the length of
		// pendingData.
		idleUntil(() -> { synchronized (printed) { return printed.size() == receipt.length; } });
		// Each escape code the pattern matches becomes "|", so the comparison and the expected
		// text read as plain lines.
		String text = new String(receipt, ISO_8859_1).replaceAll("\u001ba[0-2]", "|");
		assertEquals(text, new String(printed.toByteArray(), ISO_8859_1).replaceAll("\u001ba[0-2]", "|"));
		String dashes = "------------------------------------------";
		// "2 BOX x 170.000,00" comes from HARGA 340,000 over 2; then follow the bonus, the 10 %,
		// the line total and the order total of 306,000.
		assertTrue(text, text.startsWith("|Toko Maju\n\n|No. Transaksi : 88\n|Tanggal : 2026-12-01 10:00\n|No. PO : A-1\n|Pelanggan : Ani\n|" + dashes
				+ "\n|Kopi\n|2 BOX x 170.000,00\n|Bonus : 1 PCS\n|(10%)\n|306.000,00\n|" + dashes + "\n|306.000,00\n\n|\nUser : "));
		// A first print carries no reprint mark; printing the same order again adds the
		// m_bkncetakpertama text in parentheses.
		assertFalse(text.contains(list.getString(R.string.m_bkncetakpertama)));
		rowMenu(list, 0, R.id.gfsocontext_cetak);
		assertTrue(new String(SalesActivity.pendingData, ISO_8859_1).contains("(" + list.getString(R.string.m_bkncetakpertama) + ")"));
	}

	@Test
	public void cartLinesAreEditedDeletedResetAndDroppedOnClose() {
		ActivityController<Mdl_SalesOrder> list = openOrders();
		ActivityController<Mdl_SalesOrder_New> order = newOrder(list);
		addLine(order, 1, "3");
		addLine(order, 2, "5");
		Mdl_SalesOrder_New o = order.get();
		int lines = R.id.so_new_listview_1;
		// 3 PCS of item 1 at 15,000 plus 5 PAK of item 2 at 120,000 is 45,000 + 600,000 = 645,000.
		assertEquals("645.000,00", cell(o, R.id.so_new_listview_3, 0, 10));

		((ListView) o.findViewById(lines)).performItemClick(null, 0, 0);
		// Tapping a line opens the entry filled with that line, and saving it replaces the line
		// instead of adding one.
		Mdl_StockEntry e = start(Mdl_StockEntry.class, o).get();
		assertEquals("3", text(e, R.id.so_s_entry_jumlah));
		enter(e, R.id.so_s_entry_jumlah, "4");
		click(e, R.id.so_s_entry_masuklist);
		assertTrue(e.isFinishing());
		result(order, e);
		assertEquals(2, rows(o, lines));
		assertEquals("4 PCS", cell(o, lines, 0, 2));
		// 4 × 15,000 = 60,000.
		assertEquals("60.000,00", cell(o, lines, 0, 10));

		ListView view = o.findViewById(lines);
		// A long press on row 1 asks to delete that line, and accepting removes it.
		view.getOnItemLongClickListener().onItemLongClick(view, null, 1, 0);
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals(1, rows(o, lines));

		((EditText) o.findViewById(R.id.so_new_po)).setText("PO-1");
		// Reset clears both the lines and the header fields, such as the PO just typed.
		click(o, R.id.so_new_reset);
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals(0, rows(o, lines));
		assertEquals("", text(o, R.id.so_new_po));

		addLine(order, 1, "1");
		click(o, R.id.so_new_tutup);
		// Closing with unsaved lines asks first; accepting drops them, so the next new order
		// starts with an empty cart.
		assertEquals(o.getString(R.string.m_datasoblmsimpan), alertText());
		answer(AlertDialog.BUTTON_POSITIVE);
		assertTrue(o.isFinishing());
		assertEquals(0, rows(newOrder(list).get(), lines));
	}

	static String join(Map<String, String> values, String... keys) {
		StringBuilder b = new StringBuilder();
		// Values are joined in key order with "|"; a missing key shows as "null".
		for (String key : keys) b.append(b.length() > 0 ? "|" : "").append(values.get(key));
		return b.toString();
	}

	/** Saves the order through the export dialog, posting it to the local server. */
	static Dialog saveAndExport(Mdl_SalesOrder_New order) {
		click(order, R.id.so_new_simpan);
		Dialog export = lastDialog();
		// The local server is the preselected target.
		assertTrue(((RadioButton) export.findViewById(R.id.sodlgexpce_local)).isChecked());
		export.findViewById(R.id.sodlgexpce_proses).performClick();
		// Waits for the export dialog to close and the progress dialog to give way to the result
		// dialog, which is then returned.
		idleUntil(() -> !export.isShowing() && lastDialog().isShowing() && !(lastDialog() instanceof ProgressDialog));
		return lastDialog();
	}

	@Test
	public void saveAndExportStoresTheServerNumberOrShowsTheRefusal() {
		ActivityController<Mdl_SalesOrder> list = openOrders("SO_EXPORT_CETAK");
		ActivityController<Mdl_SalesOrder_New> ctl = newOrder(list);
		addLine(ctl, 1, "3");
		Mdl_SalesOrder_New order = ctl.get();
		((EditText) order.findViewById(R.id.so_new_po)).setText("PO-9");
		// The server's count before the export is the index at which the new document will appear.
		int before = server().salesOrders().size();
		Dialog done = saveAndExport(order);
		assertTrue(text(done.findViewById(R.id.bdtc_keterangan)).startsWith("Export " + order.getString(R.string.m_berhasil)));
		ShopServer.Doc doc = server().salesOrders().get(before);
		assertEquals("PO-9|1|1|1|1", join(doc.fields(), "po", "pelangganid", "mauang", "divisiid", "totalitem"));
		// 3 PCS at 15,000: harga carries the line total of 45,000, and satuan carries unit
		// position 1.
		assertEquals("1|3.0|1|45000.0", join(doc.lines().get(0), "itemid", "jumlah", "satuan", "harga"));
		// The server's number, date and time are written back into the kept order.
		assertEquals(doc.no() + "|" + doc.date() + "|" + doc.time() + "|PO-9", value(order.database,
				"select SERVER_NOMOR||'|'||SERVER_TANGGAL||'|'||SERVER_PUKUL||'|'||PO from T_TempSalesOrder"));
		done.findViewById(R.id.bdtc_tutup).performClick();
		assertTrue(order.isFinishing());

		// The right is taken away on the server: the order is refused with the server's reason and kept.
		server().set("user.admin.IsUserSalesOrder", "0");
		try {
			ctl = newOrder(list);
			addLine(ctl, 1, "3");
			saveAndExport(ctl.get());
			assertTrue(alertText(), alertText().contains("User admin tidak berhak Sales Order"));
			// The server stored nothing new, the export table still holds only the first order,
			// and the refused lines stay in the cart for another try.
			assertEquals(before + 1, server().salesOrders().size());
			assertEquals("1", value(order.database, "select count(*) from T_TempSalesOrder"));
			assertEquals("1", value(order.database, "select count(*) from T_Tempd"));
		} finally {
			server().set("user.admin.IsUserSalesOrder", "1");
		}
	}

	@Test
	public void remainingStockIsAskedFromTheLineEntry() {
		ActivityController<Mdl_SalesOrder> list = openOrders();
		Mdl_StockEntry e = entry(newOrder(list), 3).get();
		// The stock button is shown for item 3.
		assertEquals(View.VISIBLE, e.findViewById(R.id.so_sisastock_ll).getVisibility());
		// A refused login gets no stock, and the button takes the next tap.
		server().set("user.admin.Password", "x");
		try {
			click(e, R.id.so_sisastock_bt);
			// The caption goes back to its label when the refused request ends, which is the sign
			// the next tap will be taken.
			idleUntil(() -> text(e, R.id.so_sisastock_bt).equals(e.getString(R.string.b_sisastock)));
		} finally {
			server().set("user.admin.Password", "admin123");
		}
		click(e, R.id.so_sisastock_bt);
		// Waits until the server's stock per location replaces the caption.
		idleUntil(() -> text(e, R.id.so_sisastock_bt).startsWith("AC2"));
		assertEquals("AC2 : 800 BKS\nOH2 : 800 BKS", text(e, R.id.so_sisastock_bt));
		// With stock already shown, a further tap asks before querying again.
		click(e, R.id.so_sisastock_bt);
		assertEquals(e.getString(R.string.m_ulangceksisastok), alertText());
	}

	/** Posts a sales order of one line to the stand-in, as another device would. */
	static void postOrder(String po, int item, String qty) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(
				"http://127.0.0.1:" + server().port() + "/androidphp/salesordersimpan.php").openConnection();
		c.setDoOutput(true);
		// Fields are numbered per line, as the app posts them; the note "lap" is what the report
		// row shows.
		c.getOutputStream().write(("login_user=admin&login_pass=admin123&po=" + po + "&catatan=lap&catatan2=&mauang=1&pelangganid=2"
				+ "&divisiid=1&totalitem=1&itemid1=" + item + "&jumlah1=" + qty + "&satuan1=1&bonjml1=0&bonsat1=1&catatan1=&harga1=100"
				+ "&discnilai1=0&discpers1=0&discpers2_1=0&discpers3_1=0").getBytes());
		// The server answers with JSON whose Error field is "0" on success.
		assertTrue(new String(c.getInputStream().readAllBytes()).contains("\"Error\":\"0\""));
	}

	@Test
	public void reportListsTheServerOrdersWithDetailsAndKeepsTheLastResult() throws Exception {
		ActivityController<Mdl_SalesOrder> list = openOrders();
		postOrder("R-1", 4, "2");
		postOrder("R-2", 4, "3");
		int n = server().salesOrders().size();
		shadowOf(list.get()).clickMenuItem(R.id.gfso_lap);
		Mdl_SalesOrder_Lap lap = start(Mdl_SalesOrder_Lap.class, list.get()).get();
		TextView start = lap.findViewById(R.id.solap_tgl1);
		String today = text(start);
		// A start date after today is refused before any request is made.
		start.setText("2999-01-01");
		click(lap, R.id.solap_proses);
		assertEquals(lap.getString(R.string.m_tgltdkcocok), alertText());
		start.setText(today);
		click(lap, R.id.solap_proses);
		// Rows come in server order, so the first of the two orders posted is at n - 2.
		idleUntil(() -> rowsOrNone(lap, R.id.solap_listview_1) == n);
		ListView orders = lap.findViewById(R.id.solap_listview_1);
		ViewGroup row = (ViewGroup) orders.getAdapter().getView(n - 2, null, orders);
		assertEquals("Warung Bu Siti|R-1|lap|IDR|admin", text(row.getChildAt(1)) + "|" + text(row.getChildAt(2)) + "|"
				+ text(row.getChildAt(3)) + "|" + text(row.getChildAt(4)) + "|" + text(row.getChildAt(5)));

		orders.performItemClick(null, n - 2, 0);
		idleUntil(() -> lastDialog().findViewById(R.id.solap_nourut) != null && lastDialog().isShowing());
		Dialog detail = lastDialog();
		// The detail is numbered by position from 1, so row n - 2 shows NO. n - 1.
		assertEquals("  NO. " + (n - 1), text(detail.findViewById(R.id.solap_nourut)));
		assertEquals("Warung Bu Siti", text(detail.findViewById(R.id.solapd_pelang)));
		assertEquals(1, ((ListView) detail.findViewById(R.id.solapd_listview_1)).getAdapter().getCount());
		// Next moves to the following order; from the last order it wraps round to NO. 1.
		detail.findViewById(R.id.solap_next).performClick();
		idleUntil(() -> lastDialog() != detail && lastDialog().findViewById(R.id.solap_nourut) != null
				&& lastDialog().isShowing());
		assertEquals("R-2", text(lastDialog().findViewById(R.id.solapd_po)));
		Dialog last = lastDialog();
		last.findViewById(R.id.solap_next).performClick();
		idleUntil(() -> lastDialog() != last && lastDialog().findViewById(R.id.solap_nourut) != null
				&& lastDialog().isShowing());
		assertEquals("  NO. 1", text(lastDialog().findViewById(R.id.solap_nourut)));
		lastDialog().findViewById(R.id.solap_tutup).performClick();

		// The server cannot be reached: nothing is listed, and the last result is still there offline.
		AppSettings.locationPrefs.edit().putString("lokasi", "127.0.0.1:9").commit();
		click(lap, R.id.solap_proses);
		idleUntil(() -> !(lastDialog() instanceof ProgressDialog) || !lastDialog().isShowing());
		assertEquals(lap.getString(R.string.m_gagalkoneksi), alertText());
		assertEquals(0, rowsOrNone(lap, R.id.solap_listview_1));
		// lastview lists the stored result of the last successful query without a new request.
		click(lap, R.id.solap_lastview);
		idleUntil(() -> rowsOrNone(lap, R.id.solap_listview_1) == n);
	}

	static int rowsOrNone(Activity a, int listId) {
		ListAdapter adapter = ((ListView) a.findViewById(listId)).getAdapter();
		// A list that was never filled has no adapter, which counts as zero rows.
		return adapter == null ? 0 : adapter.getCount();
	}

	@Test
	public void catalogueEntryAddsUpdatesAndClearsLinesInItsDialog() {
		ActivityController<Mdl_SalesOrder> list = openOrders();
		// SO_GAYA 2 makes the add button open the catalogue screen instead of the item search.
		AppSettings.settingsPrefs.edit().putInt("SO_GAYA", 2).commit();
		ActivityController<Mdl_SalesOrder_New> order = newOrder(list);
		click(order.get(), R.id.so_new_tambahitem);
		Mdl_StockEntry2 catalogue = start(Mdl_StockEntry2.class, order.get()).get();
		ExpandableListView groups = catalogue.findViewById(R.id.so_se2__ExLV);
		assertEquals(2, groups.getExpandableListAdapter().getGroupCount());
		groups.expandGroup(0);
		idle();
		// After group 0 is expanded, flat position 1 is that group's first child.
		groups.performItemClick(null, 1, 0);
		Dialog item = lastDialog();
		assertEquals("Kopi Bubuk Kapal 200g", text(item.findViewById(R.id.so_se2_de_text_nama)));
		enter(item.findViewById(R.id.so_se2_de_jumlah), "3");
		// 3 PCS at 15,000 is 45,000.
		assertEquals("45000,0", text(item.findViewById(R.id.so_se2_de_harga_t)));
		item.findViewById(R.id.so_se2_de_simpan).performClick();
		idle();
		assertFalse(item.isShowing());
		assertEquals("3.0|1|PCS|45000.0", value(catalogue.database, "select JUMLAH||'|'||SAT_POSISI||'|'||SATUAN||'|'||TOTAL_HARGA from T_Tempd"));

		groups.performItemClick(null, 1, 0);
		item = lastDialog();
		assertEquals("3", text(item.findViewById(R.id.so_se2_de_jumlah)));
		((Spinner) item.findViewById(R.id.so_se2_de_satuan)).setSelection(1);
		idle();
		// 3 BOX at 180,000 is 540,000; saving updates the existing line instead of adding a second
		// one.
		assertEquals("540000,0", text(item.findViewById(R.id.so_se2_de_harga_t)));
		item.findViewById(R.id.so_se2_de_simpan).performClick();
		idle();
		assertEquals("3.0|2|BOX|540000.0", value(catalogue.database, "select JUMLAH||'|'||SAT_POSISI||'|'||SATUAN||'|'||TOTAL_HARGA from T_Tempd"));

		// Both quantities cleared: the line goes.
		groups.performItemClick(null, 1, 0);
		item = lastDialog();
		enter(item.findViewById(R.id.so_se2_de_jumlah), "0");
		item.findViewById(R.id.so_se2_de_simpan).performClick();
		idle();
		assertEquals("0", value(catalogue.database, "select count(*) from T_Tempd"));
	}

	@Test
	public void bonusIsOpenOnlyForBonusItemsToUsersWithTheRight() {
		ActivityController<Mdl_SalesOrder> list = openOrders();
		// One group of all items; the soap (item 5) takes no bonus.
		AppSettings.settingsPrefs.edit().putInt("SO_GAYA", 2).putInt("SO_GAYAMODELLIST_GRP", 0).commit();
		ActivityController<Mdl_SalesOrder_New> order = newOrder(list);
		click(order.get(), R.id.so_new_tambahitem);
		ExpandableListView groups = start(Mdl_StockEntry2.class, order.get()).get().findViewById(R.id.so_se2__ExLV);
		groups.expandGroup(0);
		idle();
		// With one group expanded, position 5 is its fifth child.
		groups.performItemClick(null, 5, 0);
		Dialog item = lastDialog();
		assertEquals("Sabun Mandi Wangi 90g", text(item.findViewById(R.id.so_se2_de_text_nama)));
		assertFalse(item.findViewById(R.id.so_se2_de_bonus).isEnabled());
		assertFalse(item.findViewById(R.id.so_se2_de_satuanbns).isEnabled());

		// A user who may not give bonuses gets none in the line entry either.
		order.get().database.execSQL("update T_Kontro set IsUserSOTidakBolehEditBonus=1");
		AppSettings.settingsPrefs.edit().putInt("SO_GAYA", 1).commit();
		Mdl_StockEntry e = entry(newOrder(openTile()), 1).get();
		assertFalse(e.findViewById(R.id.so_s_entry_bonus).isEnabled());
		assertFalse(e.findViewById(R.id.so_s_entry_satuanbns).isEnabled());
	}

	@Test
	public void anEditedLineGivenAnotherItemTakesThatItemsPrice() {
		ActivityController<Mdl_SalesOrder> list = openOrders();
		ActivityController<Mdl_SalesOrder_New> order = newOrder(list);
		addLine(order, 1, "3");
		((ListView) order.get().findViewById(R.id.so_new_listview_1)).performItemClick(null, 0, 0);
		ActivityController<Mdl_StockEntry> entry = start(Mdl_StockEntry.class, order.get());
		Mdl_StockEntry e = entry.get();
		// 3 × 15,000 = 45,000.
		assertEquals("45000,0", text(e, R.id.so_s_entry_harga_t));
		// The noodles (item 3) sell at 3,500 a BKS, their default unit, at the same position as the coffee's PCS.
		click(e, R.id.so_s_entry_cariitem);
		result(entry, Activity.RESULT_OK, new Intent().putExtra("id", 3).putExtra("kode", "MI001").putExtra("nama", "Mi Goreng Spesial"));
		enter(e, R.id.so_s_entry_jumlah, "4");
		// 4 × 3,500 = 14,000.
		assertEquals("3500,0", text(e, R.id.so_s_entry_harga));
		assertEquals("14000,0", text(e, R.id.so_s_entry_harga_t));
	}

	@Test
	public void priceFollowsLevelTierUnitCurrencyAndDiscounts() {
		// SO_PILIHHARGA lets the price level be picked from the entry's context menu.
		ActivityController<Mdl_SalesOrder> list = openWithFullItemList("SO_PILIHHARGA");
		Mdl_StockEntry e = entry(newOrder(list), 5).get();
		int total = R.id.so_s_entry_harga_t;
		// The customer's level 1: 4,500 a PCS.
		enter(e, R.id.so_s_entry_jumlah, "12");
		// 12 × 4,500 = 54,000.
		assertEquals("54000,0", text(e, total));
		// Automatic level: the tier whose quantity is reached, 51,000 a dozen, 600,000 a carton.
		e.onContextItemSelected(new RoboMenuItem(R.id.gf_phdef));
		assertEquals("51000,0", text(e, total));
		enter(e, R.id.so_s_entry_jumlah, "144");
		// 12 PCS reach the dozen tier at 51,000, and 144 reach the carton tier at 600,000.
		assertEquals("600000,0", text(e, total));
		// Below every tier's quantity the smallest tier applies: half a PCS at 4,500.
		enter(e, R.id.so_s_entry_jumlah, "0.5");
		// 0.5 × 4,500 = 2,250.
		assertEquals("2250,0", text(e, total));
		enter(e, R.id.so_s_entry_jumlah, "144");
		// Level 4 is in USD: 38.5 a carton at 15,600.
		e.onContextItemSelected(new RoboMenuItem(R.id.gf_ph4));
		// 38.5 × 15,600 = 600,600.
		assertEquals("600600,0", text(e, total));
		enter(e, R.id.so_s_entry_jumlah, "1");
		((Spinner) e.findViewById(R.id.so_s_entry_satuan)).setSelection(2);
		idle();
		// One carton picked as the unit gives the same total as 144 PCS.
		assertEquals("600600,0", text(e, total));
		// Discount 2 opens once discount 1 is set; discount 3 is off in this company.
		assertFalse(e.findViewById(R.id.so_s_entry_discp2).isEnabled());
		enter(e, R.id.so_s_entry_discp, "10");
		assertTrue(e.findViewById(R.id.so_s_entry_discp2).isEnabled());
		assertFalse(e.findViewById(R.id.so_s_entry_discp3).isEnabled());
		enter(e, R.id.so_s_entry_discp2, "5");
		enter(e, R.id.so_s_entry_disc, "100");
		assertEquals("100,0", text(e, R.id.so_s_entry_disc_t));
		// 600,600 less 10 % is 540,540, less 5 % is 513,513, and less 100 is 513,413.
		assertEquals("513413,0", text(e, R.id.so_s_entry_totalharga));
		// An order in USD: 5 PAK of tea at 12,000 a PCS come to 600,000 / 15,600, and pass the
		// minimum and buying price checks in USD.
		((Spinner) list.get().findViewById(R.id.so_main_mu)).setSelection(2);
		idle();
		e = entry(newOrder(list), 2).get();
		enter(e, R.id.so_s_entry_jumlah, "5");
		// 5 × 120,000 = 600,000, and divided by 15,600 that is 38.46, which is cut, not rounded,
		// to 38.4.
		assertEquals("38,4", text(e, total));
		click(e, R.id.so_s_entry_masuklist);
		assertEquals("38.4", value(e.database, "select TOTAL_HARGA from T_Tempd"));
	}

	@Test
	public void lineChecksGuardQuantityPriceAndDuplicates() {
		ActivityController<Mdl_SalesOrder> list = openWithFullItemList();
		ActivityController<Mdl_SalesOrder_New> order = newOrder(list);
		Mdl_StockEntry e = entry(order, 1).get();
		click(e, R.id.so_s_entry_masuklist);
		// A line with no quantity and no bonus is refused.
		assertEquals(e.getString(R.string.m_jmlblmisi), alertText());
		enter(e, R.id.so_s_entry_jumlah, "0.5");
		click(e, R.id.so_s_entry_masuklist);
		// Half a PCS is below the one-PCS minimum sale.
		assertEquals(e.getString(R.string.m_jmljualkrgminjual) + "\n" + e.getString(R.string.t_minimal) + " : 1 PCS", alertText());
		// Below the minimum price (13,500) and below the buying price (12,250): two questions, the user may.
		enter(e, R.id.so_s_entry_jumlah, "1");
		enter(e, R.id.so_s_entry_harga, "12000");
		click(e, R.id.so_s_entry_masuklist);
		assertEquals(e.getString(R.string.m_ceknilaijual1), alertText());
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals(e.getString(R.string.m_ceknilaijual2), alertText());
		answer(AlertDialog.BUTTON_POSITIVE);
		// Both questions were answered yes, so the line is stored at 12,000 for one PCS.
		assertEquals("12000", value(e.database, "select TOTAL_HARGA from T_Tempd"));
		result(order, e);
		result(order, Activity.RESULT_CANCELED, null);

		// A bonus alone is a line too.
		e = entry(order, 2).get();
		enter(e, R.id.so_s_entry_bonus, "2");
		click(e, R.id.so_s_entry_masuklist);
		// A bonus-only line has quantity and total 0.
		assertEquals("0.0|2.0|0.0", value(e.database, "select JUMLAH||'|'||BONUS||'|'||TOTAL_HARGA from T_Tempd where ID_ITEM=2"));

		// Without the price rights, and with the same item refused twice.
		SQLiteDatabase db = e.database;
		// PenjualanBarangSama 0 refuses an item already in the cart, and the item-1 line from
		// above is still in T_Tempd; the duplicate check fires before the empty-quantity check.
		db.execSQL("update T_Kontro set IsUserBelowMinHarga=0, IsUserBelowHargaBeli=0, PenjualanBarangSama=0");
		list = openTile();
		e = entry(newOrder(list), 1).get();
		click(e, R.id.so_s_entry_masuklist);
		assertEquals(e.getString(R.string.m_datasdhinput), alertText());
		e = entry(newOrder(list), 3).get();
		enter(e, R.id.so_s_entry_jumlah, "1");
		enter(e, R.id.so_s_entry_harga, "1000");
		click(e, R.id.so_s_entry_masuklist);
		// The first question is accepted, but without the price rights the line is refused and
		// nothing for item 3 is stored.
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals(e.getString(R.string.m_tdkhakases), alertText());
		assertEquals("0", value(db, "select count(*) from T_Tempd where ID_ITEM=3"));
	}
}
