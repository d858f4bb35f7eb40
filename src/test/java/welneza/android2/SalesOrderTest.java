package welneza.android2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.HashMap;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import welneza.android2.SalesOrder.Mdl_SalesOrder;
import welneza.android2.SalesOrder.Mdl_SalesOrder_New;
import welneza.android2.SalesOrder.Mdl_StockEntry;

public class SalesOrderTest extends AppTest {

	/**
	 * Imports as admin, shows prices, sets division 1 as default, starts the app again and opens
	 * the Sales Order tile.
	 */
	static ActivityController<Mdl_SalesOrder> openOrders() {
		importAs("admin", "admin123");
		answer(AlertDialog.BUTTON_POSITIVE);
		AppSettings.settingsPrefs.edit().putInt("DIVISI_DEFAULT", 1).putBoolean("SO_HARGA", true).commit();
		return openTile();
	}

	static ActivityController<Mdl_SalesOrder> openTile() {
		GFMain main = startMain();
		main.onMenuItemClick(R.string.b_salesorder);
		return start(Mdl_SalesOrder.class, main);
	}

	/** Starts the screen the activity asked for last, as the app would. */
	static <T extends Activity> ActivityController<T> start(Class<T> type, Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
		idle();
		return screen;
	}

	/** Hands the screen a result for the screen it started for a result, then resumes it. */
	static void result(ActivityController<?> screen, int code, Intent data) {
		Activity parent = screen.get();
		shadowOf(parent).receiveResult(shadowOf(parent).getNextStartedActivityForResult().intent, code, data);
		screen.pause().resume();
		idle();
	}

	/** Hands back what a finished child screen answered. */
	static void result(ActivityController<?> screen, Activity child) {
		result(screen, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	/** New order for a customer picked in the customer search. */
	static ActivityController<Mdl_SalesOrder_New> newOrder(ActivityController<Mdl_SalesOrder> list, int customer, String name) {
		click(list.get(), R.id.so_main_tambahso);
		result(list, Activity.RESULT_OK, new Intent().putExtra("id_pelang", customer).putExtra("nama_pelang", name));
		return start(Mdl_SalesOrder_New.class, list.get());
	}

	/** Line entry for an item picked in the item search. */
	static ActivityController<Mdl_StockEntry> entry(ActivityController<Mdl_SalesOrder_New> order, int item) {
		click(order.get(), R.id.so_new_tambahitem);
		result(order, Activity.RESULT_OK, new Intent().putExtra("id", item).putExtra("kode", "K" + item).putExtra("nama", "Item " + item));
		return start(Mdl_StockEntry.class, order.get());
	}

	/** Adds a line of qty in unit position 1, then ends the search loop the entry reopens. */
	static void addLine(ActivityController<Mdl_SalesOrder_New> order, int item, String qty) {
		Mdl_StockEntry e = entry(order, item).get();
		enter(e, R.id.so_s_entry_jumlah, qty);
		click(e, R.id.so_s_entry_masuklist);
		result(order, e);
		result(order, Activity.RESULT_CANCELED, null);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Types a value the way the screen takes it: focus opens the number input, which fills the field. */
	static void enter(Activity a, int id, String value) {
		a.findViewById(id).requestFocus();
		idle();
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
		return ((HashMap<String, String>) list.getAdapter().getItem(row)).get("COL" + col);
	}

	static int rows(Activity a, int listId) {
		return ((ListView) a.findViewById(listId)).getAdapter().getCount();
	}

	static String value(SQLiteDatabase db, String sql) {
		Cursor c = db.rawQuery(sql, null);
		String v = c.moveToFirst() ? c.getString(0) : null;
		c.close();
		return v;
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
		assertEquals("Kopi Bubuk Kapal 200g", text(e, R.id.so_s_entry_nm_item));
		enter(e, R.id.so_s_entry_jumlah, "2");
		assertEquals("28333,3", text(e, R.id.so_s_entry_harga_t));
		((Spinner) e.findViewById(R.id.so_s_entry_satuan)).setSelection(1);
		idle();
		assertEquals("170000,0", text(e, R.id.so_s_entry_harga));
		assertEquals("340000,0", text(e, R.id.so_s_entry_harga_t));
		enter(e, R.id.so_s_entry_discp, "10");
		assertEquals("306000,0", text(e, R.id.so_s_entry_totalharga));
		click(e, R.id.so_s_entry_masuklist);
		assertEquals("Kopi Bubuk Kapal 200g\n" + e.getString(R.string.b_masuklist), ShadowToast.getTextOfLatestToast());
		result(order, e);
		// The search opens again for the next line; cancelling it ends the loop.
		result(order, Activity.RESULT_CANCELED, null);
		assertEquals("2 BOX", cell(order.get(), R.id.so_new_listview_1, 0, 2));
		assertEquals("306.000,00", cell(order.get(), R.id.so_new_listview_3, 0, 10));

		((EditText) order.get().findViewById(R.id.so_new_po)).setText("PO-7");
		click(order.get(), R.id.so_new_simpan);
		assertTrue(order.get().isFinishing());
		SQLiteDatabase db = order.get().database;
		assertEquals("2|Warung Bu Siti|PO-7|1|Grosir|1|1.0|306000.0", value(db,
				"select ID_PELANG||'|'||NAMA_PELANG||'|'||PO||'|'||ID_DIVISI||'|'||NAMA_DIVISI||'|'||ID_MU||'|'||TOTAL_ITEM||'|'||TOTAL_HARGA from T_SalesOrder"));
		assertEquals("1|1|2.0|2|BOX|340000.0|10.0|306000.0", value(db,
				"select _IDSO||'|'||ID_ITEM||'|'||JUMLAH||'|'||SAT_POSISI||'|'||SATUAN||'|'||HARGA||'|'||DISC_PERS||'|'||TOTAL_HARGA from T_SalesOrderD"));
		assertEquals("0", value(db, "select count(*) from T_Tempd"));

		list.pause().resume();
		assertEquals("Warung Bu Siti", cell(list.get(), R.id.so_main_listview_1, 0, 1));
		assertEquals("306.000,00", cell(list.get(), R.id.so_main_listview_3, 0, 7));
	}
}
