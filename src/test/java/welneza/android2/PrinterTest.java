/*
 * Drives the printer setup dialog and receipt printing of the sales screens under Robolectric,
 * where a bonded Bluetooth device's shadow socket receives what the app prints. Each test first
 * seeds, through start, a user with sales-order and taking-order rights, a currency row and the
 * print switches. It then opens a module from GFMain's grid with screen and works that module's
 * options menu and setup dialog. SalesActivity's static printer, pendingData, setupDialog and
 * connectDialog are shared by every screen, so noPrinterYet clears the connection and print data
 * before each test, and connectEnds waits on connectDialog after any step that starts a connect.
 * printed drains the socket sink, so each call sees only the bytes sent since the one before.
 */
package welneza.android2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowToast;

import welneza.android2.SalesOrder.Mdl_SalesOrder;
import welneza.android2.TakingOrder.Mdl_TakingOrder;

/** Printer setup dialog and receipt printing; Robolectric's Bluetooth shadows stand in for the printer. */
public class PrinterTest extends AppTest {
	/**
	 * Address given to the bonded device; the app saves it in the print preferences once the
	 * device is picked, and printed looks the device up again by it.
	 */
	static final String MAC = "00:11:22:AA:BB:CC";
	/**
	 * Exact bytes one test print must put on the socket; tests compare whole arrays, so any change
	 * to the app's test print breaks them.
	 */
	static final byte[] TEST_LINE = ("\u001Ba0ABCDEFGHIJKLMNOPQRSTUVWZ0123456789\n\n").getBytes();
	/**
	 * Set by start and used by screen to open modules, so it is only valid after start has run.
	 */
	GFMain main;

	/** The printer connection and print data are static and would outlive one test's application. */
	@Before
	public void noPrinterYet() {
		// pendingData is what a reprint sends, so clearing it keeps one test's print from reaching
		// the next test's printer.
		SalesActivity.printer = null;
		SalesActivity.pendingData = null;
	}

	/** Bluetooth on or off and the printer bonded: the shadow's socket stands in for the printer. */
	static void bondPrinter(boolean bluetoothOn) {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		// Only the enabled state depends on the flag: the device is bonded either way, so a test
		// can switch Bluetooth on later and still find it listed.
		shadowOf(adapter).setEnabled(bluetoothOn);
		BluetoothDevice device = adapter.getRemoteDevice(MAC);
		shadowOf(device).setName("P25");
		shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
		// The device picker in the setup dialog lists these bonded devices, so this one is row 0.
		shadowOf(adapter).setBondedDevices(Collections.singleton(device));
	}

	/**
	 * The bytes the printer has received since the last call. The shadow's pipe holds 1024 bytes:
	 * a longer write from the main thread waits for a reader.
	 */
	static byte[] printed() throws IOException {
		BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(MAC);
		// Reaches the sink of the shadow's socket, the read end of whatever the app wrote to this
		// device.
		InputStream sink = shadowOf(device.createRfcommSocketToServiceRecord(UUID.randomUUID())).getOutputStreamSink();
		// available() sizes the buffer, so the call reads only bytes that have already arrived and
		// never blocks; with nothing sent it returns an empty array, which tests check by length
		// 0.
		byte[] bytes = new byte[sink.available()];
		sink.read(bytes);
		return bytes;
	}

	/** The printer, and a user who may open sales order and taking order with printing on. */
	void start(boolean bluetoothOn) {
		bondPrinter(bluetoothOn);
		SQLiteDatabase db = GFMainTest.rights("IsUserSalesOrder", "IsUserTakingOrder");
		ContentValues mu = new ContentValues();
		mu.put("_ID", 1);
		mu.put("KODE_MU", "IDR");
		mu.put("KURS_TANGGAL", "2026-01-01");
		db.insert("T_MataUang", null, mu);
		// The division and the two print switches are committed before startMain, so the modules
		// read them when they open.
		GFMainTest.app().getSharedPreferences("GFKonfig_01", 0).edit().putInt("DIVISI_DEFAULT", 1)
				.putBoolean("SO_OFFLINE_CETAK", true).putBoolean("TO_CETAK_MOBILE", true).commit();
		main = startMain();
	}

	/** Opens a module from GFMain's grid. */
	<T extends Activity> T screen(int tile, Class<T> type) {
		// The click only queues the module's intent; the next line builds the module from that
		// queued intent.
		main.onMenuItemClick(tile);
		T screen = Robolectric.buildActivity(type, shadowOf(main).getNextStartedActivity()).setup().get();
		// Runs posted work so the module's first loads have finished before the caller inspects
		// it.
		idle();
		return screen;
	}

	/** Picks a shown options menu item. */
	static void menu(Activity screen, int id) {
		// The menu is filled by the screen's own onCreateOptionsMenu, so an item's presence and
		// visibility are exactly what the screen decides.
		RoboMenu options = new RoboMenu(screen);
		screen.onCreateOptionsMenu(options);
		MenuItem item = options.findItem(id);
		// Fails on a hidden item, so a test cannot reach an entry the user could not tap.
		assertTrue(item.isVisible());
		screen.onOptionsItemSelected(item);
		idle();
	}

	/**
	 * Opens the print setup from the given menu entry and returns the dialog the screen keeps;
	 * tests call it again after Bluetooth changes so that the status is read afresh.
	 */
	static Dialog setup(SalesActivity screen, int menuId) {
		menu(screen, menuId);
		return screen.setupDialog;
	}

	static void click(Dialog dialog, int id) {
		dialog.findViewById(id).performClick();
		idle();
	}

	static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	/** Waits until a connect started by the app has ended (its progress dialog is gone). */
	static void connectEnds() {
		// Keeps running posted work until the progress dialog is gone, so it is used only after a
		// step that starts a connect.
		idleUntil(() -> !SalesActivity.connectDialog.isShowing());
	}

	static SharedPreferences printPrefs() {
		// Holds the chosen device's name and MAC under the keys "Nama Device" and "MAC Device".
		return GFMainTest.app().getSharedPreferences("GFKontroPrint", 0);
	}

	@Test
	public void setupDialogPicksConnectsTestPrintsDisconnectsAndResets() throws IOException {
		start(false);
		Mdl_SalesOrder orders = screen(R.string.b_salesorder, Mdl_SalesOrder.class);
		Dialog dialog = setup(orders, R.id.gfso_printsetup);
		assertEquals("OFF", text(dialog, R.id.btdps_btstatus));
		assertEquals(View.INVISIBLE, dialog.findViewById(R.id.btdps_layoutsetup).getVisibility());

		// The status is read when the dialog opens, so Bluetooth is switched on and the dialog is
		// fetched again.
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		dialog = setup(orders, R.id.gfso_printsetup);
		assertEquals("ON", text(dialog, R.id.btdps_btstatus));
		click(dialog, R.id.btdps_pilihbtprinter_bt);
		ListView list = lastDialog().findViewById(R.id.bpl_listbluetooth);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("P25", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
		assertEquals(MAC, ((TextView) row.findViewById(android.R.id.text2)).getText().toString());
		// Picking the row stores the device in the print preferences and starts a connect in the
		// background, which connectEnds waits for.
		list.performItemClick(row, 0, 0);
		connectEnds();
		assertEquals("P25", printPrefs().getString("Nama Device", ""));
		assertEquals(MAC, printPrefs().getString("MAC Device", ""));
		assertEquals(MAC, text(dialog, R.id.btdps_BTMAC_tv));
		assertEquals("Terhubung", text(dialog, R.id.btdps_BTconnectstatus_tv));

		// The connection is already open, so the test print goes straight out and printed finds it
		// whole.
		click(dialog, R.id.btdps_testprint_bt);
		assertArrayEquals(TEST_LINE, printed());

		click(dialog, R.id.btdps_disconnect_bt);
		assertFalse(SalesActivity.printer.isConnected());
		assertEquals("Terputus", text(dialog, R.id.btdps_BTconnectstatus_tv));
		click(dialog, R.id.btdps_reset_bt);
		// Reset stores an empty string instead of removing the key, which the "x" default shows.
		assertEquals("", printPrefs().getString("MAC Device", "x"));
		assertEquals("", text(dialog, R.id.btdps_BTnama_tv));
	}

	/** No printer chosen, Bluetooth off, a failed connect: nothing is sent, and the print is dropped. */
	@Test
	public void printsThatCannotGoOutAreDropped() throws IOException {
		start(true);
		Mdl_TakingOrder order = screen(R.string.b_takingorder, Mdl_TakingOrder.class);
		Dialog dialog = setup(order, R.id.gfto2_printsetup);
		// No device has been stored yet, so the test print only shows a toast and no connect
		// starts.
		click(dialog, R.id.btdps_testprint_bt);
		assertEquals("Printer Bluetooth belum dipilih.", ShadowToast.getTextOfLatestToast());
		assertFalse(SalesActivity.connectDialog.isShowing());

		printPrefs().edit().putString("Nama Device", "P25").putString("MAC Device", MAC).commit();
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
		// A device is stored but Bluetooth is off, so the reprint stops at a toast.
		menu(order, R.id.gfto2_reprint);
		assertEquals("Bluetooth tidak aktif.", ShadowToast.getTextOfLatestToast());
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		// With a stored device and Bluetooth on, opening the setup connects by itself; the connect
		// sends nothing, as the empty read shows.
		dialog = setup(order, R.id.gfto2_printsetup);
		connectEnds();
		assertEquals("Terhubung", text(dialog, R.id.btdps_BTconnectstatus_tv));
		assertEquals(0, printed().length);

		click(dialog, R.id.btdps_disconnect_bt);	// the shadow's one socket is closed now: connects fail
		// The test print tries to reconnect, the connect fails, and the status stays disconnected.
		click(dialog, R.id.btdps_testprint_bt);
		connectEnds();
		assertFalse(SalesActivity.printer.isConnected());
		assertEquals("Terputus", text(dialog, R.id.btdps_BTconnectstatus_tv));

		ShadowBluetoothDevice.reset();	// the printer takes a new connection
		click(dialog, R.id.btdps_connect_bt);
		connectEnds();
		assertEquals("Terhubung", text(dialog, R.id.btdps_BTconnectstatus_tv));
		// Connecting again sends nothing, so the print whose connect failed was not kept for the
		// next connection.
		assertEquals(0, printed().length);
	}

	/** A print from a second screen that needs a new connection is sent there, once. */
	@Test
	public void reprintFromAnotherScreenReconnectsAndSends() throws IOException {
		start(true);
		Mdl_SalesOrder orders = screen(R.string.b_salesorder, Mdl_SalesOrder.class);
		printPrefs().edit().putString("Nama Device", "P25").putString("MAC Device", MAC).commit();
		Dialog dialog = setup(orders, R.id.gfso_printsetup);
		// A device is already stored, so opening the setup connects; the test print goes out
		// before the disconnect.
		connectEnds();
		click(dialog, R.id.btdps_testprint_bt);
		click(dialog, R.id.btdps_disconnect_bt);
		assertArrayEquals(TEST_LINE, printed());
		orders.finish();

		ShadowBluetoothDevice.reset();
		Mdl_TakingOrder order = screen(R.string.b_takingorder, Mdl_TakingOrder.class);
		// The taking-order screen finds no live connection, connects, and then sends the last
		// print exactly once, as the single TEST_LINE read shows.
		menu(order, R.id.gfto2_reprint);
		connectEnds();
		assertTrue(SalesActivity.printer.isConnected());
		assertArrayEquals(TEST_LINE, printed());
	}
}
