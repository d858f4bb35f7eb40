/*
 * Drives the stock opname screen, where a count header (warehouse, responsible person, note) is
 * saved first and item lines are then entered on an item page whose quantities come from a
 * number-pad dialog. open must run first because it imports, enables the pad and builds the
 * activity into so, which every helper uses. Each test then starts a count with startCount, adds,
 * edits or deletes lines, and checks T_StockOpname and T_StockOpnameD straight from so.database
 * through row. Lookups go by typed code, partial code pick list, the item search screen, or a
 * scanner intent answered through receiveResult.
 */
package welneza.android2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewFlipper;

import org.junit.Test;
import org.robolectric.Robolectric;

import welneza.android2.StockOpname.Mdl_StockOpname;

public class StockOpnameTest extends AppTest {

	/**
	 * Activity under test; the refusal test reassigns it after the first instance finishes.
	 */
	Mdl_StockOpname so;

	/** Imports as admin, turns on the on-screen number pad and opens stock opname from its tile. */
	void open() {
		GFMain main = importAs("admin", "admin123");
		answer(AlertDialog.BUTTON_POSITIVE);
		assertTrue(main.menuAdapter.titleIds.contains(R.string.b_stockopname));
		// INPUTNILAI_DIALOG makes quantity entry go through the number-pad dialog that keys
		// presses.
		main.getSharedPreferences("GFKonfig_01", 0).edit().putBoolean("INPUTNILAI_DIALOG", true).commit();
		main.onMenuItemClick(R.string.b_stockopname);
		// Built from the intent the menu tile fired, so it carries the same extras as a real
		// launch.
		so = Robolectric.buildActivity(Mdl_StockOpname.class, shadowOf(main).getNextStartedActivity()).setup().get();
		idle();
	}

	View v(int id) {
		return so.findViewById(id);
	}

	void click(int id) {
		v(id).performClick();
		idle();
	}

	void type(int id, String text) {
		((EditText) v(id)).setText(text);
	}

	String text(int id) {
		return ((TextView) v(id)).getText().toString();
	}

	/** Presses keys of the number pad showing in the latest dialog. */
	static void keys(int... ids) {
		// Relies on the pad being the most recent dialog, and idles once after all presses so the
		// OK handler's updates are visible.
		Dialog pad = lastDialog();
		for (int id : ids) pad.findViewById(id).performClick();
		idle();
	}

	/** Starts a count in the warehouse at this spinner position. */
	void startCount(int warehouse, String person) {
		((Spinner) v(R.id.stoop_gdg_sp)).setSelection(warehouse);
		idle();
		type(R.id.stoop_pjwb_et, person);
		type(R.id.stoop_cat_et, "akhir bulan");
		click(R.id.stoop_simpan);
		// Saving a new count asks for confirmation, and the positive answer creates the header
		// row.
		answer(AlertDialog.BUTTON_POSITIVE);
	}

	/** Finds the item by its typed code on the item page. */
	void find(String code) {
		type(R.id.stoop_input_barcode, code);
		click(R.id.stoop_input_cari);
	}

	/**
	 * Returns the first row as strings, or null when the query has no rows, which the tests use to
	 * assert a table is empty; the cursor is always closed.
	 */
	static String[] row(SQLiteDatabase db, String sql) {
		Cursor c = db.rawQuery(sql, null);
		String[] r = null;
		if (c.moveToFirst()) {
			r = new String[c.getColumnCount()];
			for (int i = 0; i < r.length; i++) r[i] = c.getString(i);
		}
		c.close();
		return r;
	}

	static final String LINES = "select count(*) from T_StockOpnameD";

	@Test
	public void countIsStartedFilledAndSaved() {
		open();
		// Before a count exists the button reads b_simpan and adding items is hidden; after saving
		// it reads b_simpantutup and the warehouse spinner is locked.
		assertEquals(so.getString(R.string.b_simpan), text(R.id.stoop_simpan));
		assertEquals(View.GONE, v(R.id.stoop_tambahitem).getVisibility());
		startCount(1, "Budi");
		assertArrayEquals(new String[] { "2", "Budi", "akhir bulan" },
				row(so.database, "select ID_GUDANG, PENANGGUNG_JAWAB, CATATAN from T_StockOpname"));
		assertEquals(so.getString(R.string.b_simpantutup), text(R.id.stoop_simpan));
		assertFalse(v(R.id.stoop_gdg_sp).isEnabled());

		click(R.id.stoop_tambahitem);
		find("TH001");
		assertEquals("Teh Celup Melati isi 25", text(R.id.stoop_input_nm_item));
		keys(R.id.eti_1, R.id.eti_2, R.id.eti_ok);
		// Keys 1, 2 and OK show 12 with two decimals and a comma separator, while the table stores
		// 12.
		assertEquals("12,00", text(R.id.stoop_input_jumlah));
		((Spinner) v(R.id.stoop_input_satuan2)).setSelection(2);
		idle();
		keys(R.id.eti_3, R.id.eti_ok);
		type(R.id.stoop_input_cat, "rak 2");
		click(R.id.stoop_input_masuklist);
		assertArrayEquals(new String[] { "TH001", "12", "2", "PAK", "3", "3", "DUS", "rak 2" },
				row(so.database, "select KODE_ITEM, JUMLAH1, SAT_POSISI1, SATUAN1, JUMLAH2, SAT_POSISI2, SATUAN2, CATATAN_ITEM from T_StockOpnameD"));
		click(R.id.stoop_input_tutup);
		assertEquals(1, ((ListView) v(R.id.stoop_listview_1)).getAdapter().getCount());

		// Saving an open count writes TOTAL_ITEM (1 line here) and finishes without a
		// confirmation.
		click(R.id.stoop_simpan);
		assertEquals("1", row(so.database, "select TOTAL_ITEM from T_StockOpname")[0]);
		assertTrue(so.isFinishing());
	}

	@Test
	public void itemsAreFoundByCodeWildcardSearchScreenAndScan() {
		open();
		startCount(0, "Budi");
		// Gives item 6 a second code with the same prefix, so the partial search below yields 5
		// candidates.
		so.database.execSQL("update T_Stock set KODE2_ITEM = '8991001000066' where _ID = 6");
		click(R.id.stoop_tambahitem);
		// A code with no exact match opens a pick-list dialog, and choosing row 0 fills the code
		// field with KP001.
		find("89910010000");
		ListView pick = (ListView) lastDialog().findViewById(R.id.stoop_sl_listview_1);
		assertEquals(5, pick.getAdapter().getCount());
		pick.performItemClick(null, 0, 0);
		idle();
		assertEquals("KP001", text(R.id.stoop_input_barcode));
		keys(R.id.eti_5, R.id.eti_ok);
		click(R.id.stoop_input_masuklist);

		// With the code field empty, the search button opens the item search for a result flagged
		// stockopname, and the picked row is relayed back through receiveResult.
		click(R.id.stoop_input_cari);
		Intent search = shadowOf(so).getNextStartedActivityForResult().intent;
		assertTrue(search.getBooleanExtra("stockopname", false));
		GF_Search_Item gsi = Robolectric.buildActivity(GF_Search_Item.class, search).setup().get();
		gsi.findViewById(R.id.sitem_cari).performClick();
		ListView found = (ListView) gsi.findViewById(R.id.sitem_listview_1);
		assertEquals(5, found.getAdapter().getCount());
		found.performItemClick(null, 3, 0);
		shadowOf(so).receiveResult(search, Activity.RESULT_OK, shadowOf(gsi).getResultIntent());
		idle();
		assertEquals("Mi Kuah Rasa Ayam", text(R.id.stoop_input_nm_item));
		keys(R.id.eti_2, R.id.eti_ok);
		click(R.id.stoop_input_masuklist);

		click(R.id.stoop_input_scan);
		Intent scan = shadowOf(so).getNextStartedActivityForResult().intent;
		assertEquals("com.google.zxing.client.android.SCAN", scan.getAction());
		// The scanned second code finds the item, and the line keeps the scanned value as
		// KODE_ITEM rather than the first code, as the 3:8991001000035 entry shows.
		shadowOf(so).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "8991001000035"));
		idle();
		assertEquals("Mi Goreng Spesial", text(R.id.stoop_input_nm_item));
		keys(R.id.eti_1, R.id.eti_ok);
		click(R.id.stoop_input_masuklist);
		Cursor c = so.database.rawQuery("select ID_ITEM, KODE_ITEM from T_StockOpnameD order by _ID", null);
		String lines = "";
		while (c.moveToNext()) lines += c.getString(0) + ":" + c.getString(1) + " ";
		assertEquals("1:KP001 4:MI002 3:8991001000035 ", lines);

		// checkActivities(true) makes starting an unresolvable activity fail, so the scan button
		// falls back to the m_scantdkada alert.
		shadowOf(so.getApplication()).checkActivities(true);
		click(R.id.stoop_input_scan);
		assertEquals(so.getString(R.string.m_scantdkada), alertText());
		answer(AlertDialog.BUTTON_POSITIVE);
		assertFalse(lastAlert().isShowing());
	}

	@Test
	public void linesAreEditedAddedToDeletedAndTheCountRemoved() {
		open();
		startCount(0, "Budi");
		click(R.id.stoop_tambahitem);
		find("KP001");
		// Keys 1, decimal and 5 give 1.5, which reads back as "1,5" when the line is edited.
		keys(R.id.eti_1, R.id.eti_dec, R.id.eti_5, R.id.eti_ok);
		click(R.id.stoop_input_masuklist);
		click(R.id.stoop_input_tutup);
		ListView list = (ListView) v(R.id.stoop_listview_1);
		list.performItemClick(null, 0, 0);
		idle();
		assertEquals("1,5", text(R.id.stoop_input_jumlah));
		// Editing an existing line locks the code field, so the line cannot switch items.
		assertFalse(v(R.id.stoop_input_barcode).isEnabled());
		// The plus dialog adds 2 to the 1.5 already counted, so the line is saved as 3.5.
		click(R.id.stoop_input_plussisa_ib);
		Dialog plus = lastDialog();
		plus.findViewById(R.id.stodltsf_tambahsisa).performClick();
		keys(R.id.eti_2, R.id.eti_ok);
		plus.findViewById(R.id.stodltsf_simpan).performClick();
		click(R.id.stoop_input_masuklist);
		assertEquals("3.5", row(so.database, "select JUMLAH1 from T_StockOpnameD")[0]);
		ViewFlipper pages = (ViewFlipper) v(R.id.stoop_flipper);
		// After saving an edit, the flipper is back on the list page, child 0.
		assertEquals(0, pages.getDisplayedChild());

		list.performItemClick(null, 0, 0);
		idle();
		// Cancelling an edit asks m_yakinbatal, and yes returns to the list without saving.
		click(R.id.stoop_input_batal);
		assertEquals(so.getString(R.string.m_yakinbatal), alertText());
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals(0, pages.getDisplayedChild());

		// A long press deletes the line after confirmation, emptying both the table and the
		// adapter.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals("0", row(so.database, LINES)[0]);
		assertEquals(0, list.getAdapter().getCount());

		// The delete menu item removes the header itself and closes the screen.
		shadowOf(so).clickMenuItem(R.id.gfstoop_hapus);
		answer(AlertDialog.BUTTON_POSITIVE);
		assertNull(row(so.database, "select * from T_StockOpname"));
		assertTrue(so.isFinishing());
	}

	@Test
	public void itemsAndLinesAreRefusedByTheRules() {
		open();
		// With no count yet, saving with an empty person just finishes and writes no header; the
		// m_pjwbblmisi refusal appears only once a count exists.
		type(R.id.stoop_pjwb_et, "");
		click(R.id.stoop_simpan);
		assertTrue(so.isFinishing());
		assertNull(row(so.database, "select * from T_StockOpname"));
		// A fresh instance is needed because the first one finished.
		so = Robolectric.buildActivity(Mdl_StockOpname.class).setup().get();
		startCount(1, "Budi");
		click(R.id.stoop_tambahitem);
		find("MI002");
		// MI002 is refused in the warehouse at position 1, and the page is cleared.
		assertTrue(alertText().endsWith(so.getString(R.string.m_itemgkaktifgud)));
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals("", text(R.id.stoop_input_nm_item));
		// Adding with no item gives m_itemblmisi, and with an item but no quantity gives
		// m_jmlblmisi.
		click(R.id.stoop_input_masuklist);
		assertEquals(so.getString(R.string.m_itemblmisi), alertText());

		find("SB001");
		click(R.id.stoop_input_masuklist);
		assertEquals(so.getString(R.string.m_jmlblmisi), alertText());
		click(R.id.stoop_input_jumlah);
		keys(R.id.eti_4, R.id.eti_ok);
		click(R.id.stoop_input_masuklist);
		// Finding an item already counted warns m_datasdhinput3: no clears the page, yes loads the
		// stored 4, and the retyped 6 replaces it, leaving one line with JUMLAH1 6.
		find("SB001");
		assertTrue(alertText().endsWith(so.getString(R.string.m_datasdhinput3)));
		answer(AlertDialog.BUTTON_NEGATIVE);
		assertEquals("", text(R.id.stoop_input_nm_item));
		find("SB001");
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals("4", text(R.id.stoop_input_jumlah));
		type(R.id.stoop_input_jumlah, "6");
		click(R.id.stoop_input_masuklist);
		assertArrayEquals(new String[] { "1", "6" }, row(so.database, "select count(*), JUMLAH1 from T_StockOpnameD"));

		click(R.id.stoop_input_tutup);
		type(R.id.stoop_pjwb_et, "");
		click(R.id.stoop_simpan);
		assertEquals(so.getString(R.string.m_pjwbblmisi), alertText());
		assertFalse(so.isFinishing());

		click(R.id.stoop_tambahitem);
		find("SB001");
		answer(AlertDialog.BUTTON_POSITIVE);
		// Clearing both quantities of an existing line and adding it deletes the line, so the line
		// count drops to 0.
		type(R.id.stoop_input_jumlah, "");
		type(R.id.stoop_input_jumlah2, "");
		click(R.id.stoop_input_masuklist);
		assertEquals("0", row(so.database, LINES)[0]);
	}
}
