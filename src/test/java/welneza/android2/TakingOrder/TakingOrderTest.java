/*
 * Opens Mdl_TakingOrder from GFMain's tile after an import, then drives the order screen and its
 * dialogs. The tests cover choosing a retail list, adding lines through the list model, the grid
 * model, fast keys and a scanned code, unit price tiers and merging, upload and its pre-checks,
 * the printed receipt and the report activity. Options are written to AppSettings.settingsPrefs
 * before the tile is tapped, and the started activity is kept in the static screen so tests can
 * pause and resume it. Order lines are read straight from T_Tempd, and server settings changed
 * with set are restored in finally blocks.
 */
package welneza.android2.TakingOrder;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.ShopServer;
import welneza.android2.AppSettings;
import welneza.android2.AppTest;
import welneza.android2.CommonUtils;
import welneza.android2.GFMain;
import welneza.android2.R;
import welneza.android2.SalesActivity;
import welneza.android2.bluetooth.BluetoothConnection;

/** Taking order: each job from GFMain's tile against data imported from the stand-in. */
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the item pictures are decoded
public class TakingOrderTest extends AppTest {

	/**
	 * Holds the controller of the activity that open built last. Each call to open replaces it,
	 * and tests use it to pause and resume that screen.
	 */
	static ActivityController<Mdl_TakingOrder> screen;

	/**
	 * Imports as admin and answers the import result alert so the menu is free.
	 */
	static GFMain imported() {
		GFMain main = importAs("admin", "admin123");
		answer(AlertDialog.BUTTON_POSITIVE);
		return main;
	}

	static Mdl_TakingOrder open(Object... options) {
		return open(imported(), options);
	}

	/** Sets the given GFKonfig_01 options (key, value, ...) and opens the tile; waits for the list choice. */
	static Mdl_TakingOrder open(GFMain main, Object... options) {
		android.content.SharedPreferences.Editor editor = AppSettings.settingsPrefs.edit();
		for (int i = 0; i < options.length; i += 2) {
			String key = (String) options[i];
			if (options[i + 1] instanceof Integer) editor.putInt(key, (Integer) options[i + 1]);
			else if (options[i + 1] instanceof Boolean) editor.putBoolean(key, (Boolean) options[i + 1]);
			else editor.putString(key, (String) options[i + 1]);
		}
		editor.commit();
		GridView grid = (GridView) main.findViewById(R.id.main_Grid);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			View tile = grid.getAdapter().getView(i, null, grid);
			// Every tile whose title matches the taking-order label is clicked.
			if (text(tile, R.id.gfmgb_title).equals(main.getString(R.string.b_takingorder))) grid.performItemClick(tile, i, 0);
		}
		// The intent the tile started is built into a real activity and set up.
		screen = Robolectric.buildActivity(Mdl_TakingOrder.class, shadowOf(main).getNextStartedActivity()).setup();
		Mdl_TakingOrder to = screen.get();
		// Opening ends in one of two ways, so the wait covers both: the retail list selector
		// showing, or an alert that is not a ProgressDialog.
		idleUntil(() -> to.regroupSelector.dialog.isShowing() || lastAlert().isShowing() && !(lastAlert() instanceof ProgressDialog));
		return to;
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/**
	 * The parent must be a Dialog or an Activity; anything else fails the cast. The idle lets the
	 * work that the click posted run before the caller asserts.
	 */
	static void click(Object parent, int id) {
		View v = parent instanceof Dialog ? ((Dialog) parent).findViewById(id) : ((Activity) parent).findViewById(id);
		v.performClick();
		idle();
	}

	static void tap(AdapterView<?> view, int position) {
		// Passes a null view, so only the position reaches the listener.
		view.performItemClick(null, position, 0);
		idle();
	}

	/** Labels of the retail-list grid. */
	static List<String> lists(EceranListDialog d) {
		List<String> labels = new ArrayList<String>();
		for (Object item : d.gridAdapter.items) labels.add(((OptionItem) item).label);
		return labels;
	}

	/** Chooses a retail list by tapping its cell. */
	static void choose(Mdl_TakingOrder to, String label) {
		// A label that is not in the grid gives indexOf -1, and that is tapped as position -1.
		tap(to.regroupSelector.gridView, lists(to.regroupSelector).indexOf(label));
	}

	/** The order lines: item id, quantity, unit position, bonus, bonus unit position, price, note. */
	static List<String> lines(Mdl_TakingOrder to) {
		List<String> rows = new ArrayList<String>();
		Cursor c = to.database.rawQuery("select ID_ITEM, JUMLAH, SAT_POSISI, BONUS, BON_SAT_POSISI, HARGA, CATATAN_ITEM from T_Tempd order by _ID", null);
		while (c.moveToNext()) rows.add(c.getInt(0) + " " + c.getDouble(1) + " " + c.getInt(2) + " " + c.getDouble(3) + " " + c.getInt(4) + " " + c.getDouble(5) + " " + c.getString(6));
		c.close();
		return rows;
	}

	/** Fills the open entry dialog (quantity, unit position, note) and saves it. */
	static void enter(StockEntryDialog entry, String qty, int unit, String note) {
		// The spinner position is unit - 1, so unit 1 is its first entry. The idle lets the
		// selection be handled before the save click.
		entry.jumlahEt.setText(qty);
		entry.satuanSp.setSelection(unit - 1);
		entry.catatanEt.setText(note);
		idle();
		click(entry.dialog, R.id.todlse_simpan_bt);
	}

	/** Adds a line the way a tap on an item does. */
	static void add(Mdl_TakingOrder to, int stockId, String qty, int unit, String note) {
		// An id of 0 asks for a new line. Passing an existing T_Tempd _ID edits that line instead,
		// as the merge test does.
		to.itemPicker.showAdd(0, stockId);
		enter(to.itemPicker, qty, unit, note);
	}

	/** Uploads the order: save, confirm, then the pre-check and the upload run. */
	static void upload(Mdl_TakingOrder to) {
		// After the save and its confirmation, the wait ends on either the result or error alert,
		// or on the activity's own receipt dialog in to.dialog.
		click(to, R.id.to2_simpan);
		answer(AlertDialog.BUTTON_POSITIVE);
		idleUntil(() -> !(lastAlert() instanceof ProgressDialog) && lastAlert().isShowing()
				|| to.dialog != null && to.dialog.isShowing());
	}

	/**
	 * Returns the most recent taking order the server keeps; with none kept the get fails.
	 */
	static ShopServer.Doc lastOrder() {
		List<ShopServer.Doc> docs = server().takingOrders();
		return docs.get(docs.size() - 1);
	}

	@Test
	public void retailListIsDownloadedPagedSearchedAndChosen() {
		GFMain main = imported();
		// The local lists are deleted so that opening the screen downloads them.
		main.database.delete("T_EceranList", null, null);
		// three lists a page: the second page is shorter than the setting counts on
		Mdl_TakingOrder to = open(main, "TO_ECERANLIST_REGROUP", "[3,3]", "TO_ECERANLIST_REGROUP_AKUMULASI", "[0,3]");
		EceranListDialog d = to.regroupSelector;
		assertEquals(List.of("CV Sumber Rejeki", "Kios Pak Budi", "Toko Sinar Abadi", "Warung Bu Siti", "Warung Pojok"), lists(d));
		// A filled value of 1 on the first cell marks a list that was already filled.
		assertEquals(1, ((OptionItem) d.gridAdapter.items.get(0)).filled); // filled already: status colour
		click(d.dialog, R.id.tode_searchshow_ib);
		d.searchInput.setText("warung");
		click(d.dialog, R.id.tode_cari_bt);
		assertEquals(List.of("Warung Bu Siti", "Warung Pojok"), lists(d));
		// While a search is active, page 2 still shows the two matches. Page 1 then shows the
		// first page of all lists, and the all-records choice shows all five.
		d.pageRadioGroup.getChildAt(1).performClick();
		assertEquals(List.of("Warung Bu Siti", "Warung Pojok"), lists(d));
		d.pageRadioGroup.getChildAt(0).performClick();
		assertEquals(List.of("CV Sumber Rejeki", "Kios Pak Budi", "Toko Sinar Abadi"), lists(d));
		click(d.dialog, R.id.tode_semuarec_rb);
		assertEquals(5, lists(d).size());
		// refresh downloads the lists again
		to.database.delete("T_EceranList", null, null);
		click(d.dialog, R.id.tode_refresh_ib);
		idleUntil(() -> d.dialog.isShowing());
		assertEquals(5, lists(d).size());
		// Choosing a list closes the selector, shows the list's name and stores its id, 3, under
		// EceranListCurrent.
		choose(to, "Kios Pak Budi");
		assertFalse(d.dialog.isShowing());
		assertEquals("Kios Pak Budi", text(to.getWindow().getDecorView(), R.id.to2_EcrList));
		assertEquals(3, to.getSharedPreferences("EceranListCurrent", 0).getInt("Eceran List ID", 0));
	}

	@Test
	public void aRetailListWithAnEmptyNumberOffersARetry() throws Exception {
		GFMain main = imported();
		// The fixtures in stubs/data are copied to a temp directory so that only ecrlists.tsv is
		// replaced, and a second server serves that directory.
		java.io.File data = java.nio.file.Files.createTempDirectory("stubs").toFile();
		for (java.io.File f : new java.io.File("stubs/data").listFiles())
			if (f.isFile()) java.nio.file.Files.copy(f.toPath(), new java.io.File(data, f.getName()).toPath());
		// FillSales as text: the list's empty value reaches the app as ""
		java.nio.file.Files.writeString(new java.io.File(data, "ecrlists.tsv").toPath(),
				"ID#\tList\tGrpEcrID#\tGrpEc2ID#\tHide#\tFillDate\tFillTime\tFillSales\tFillPelang#\tFillPelNama\tFillCatatan\n"
				+ "1\tToko Baru\t1\t1\t0\t\t\t\t0\t\t\n");
		ShopServer other = ShopServer.start(0, data);
		try {
			// The location preference is changed and AppSettings.load rereads the preferences
			// before the screen opens.
			main.getSharedPreferences("GFPref_Lokasi_01", 0).edit().putString("lokasi", "127.0.0.1:" + other.port()).commit();
			AppSettings.load(main.database);
			Mdl_TakingOrder to = open(main);
			// Because the list row is unreadable, the download fails and a retry is offered.
			assertEquals(to.getString(R.string.m_updgagal_eceranlist) + "\n\n" + to.getString(R.string.m_cobalagi), alertText());
		} finally {
			other.stop();
		}
	}

	@Test
	public void listModelTapsSearchesNotesAndDeletes() {
		// Options used: item model 2, no fast keys, and note options.
		Mdl_TakingOrder to = open("TO_ITEMMODEL", 2, "TO_FASTKEY", "", "TO_SUBINFO_OPSICATATAN", "#1#");
		choose(to, "Kios Pak Budi");
		click(to, R.id.to2_tambahitem);
		TakingOrderDialog items = to.itemDialog;
		ItemListController list = items.listController;
		assertTrue(items.dialog.isShowing()); // model 2 as well as 1
		assertEquals(2, list.adapter.getGroupCount()); // the Rumah Tangga group is hidden for taking order
		// The expandable list's flat positions count the group header. Once both groups are
		// expanded, position 1 is the first item of the first group and position 2 the second.
		click(items.dialog, R.id.todis_expand_ibt);
		assertTrue(list.expandableList.isGroupExpanded(0) && list.expandableList.isGroupExpanded(1));
		click(items.dialog, R.id.todis_collapse_ibt);
		assertFalse(list.expandableList.isGroupExpanded(0) || list.expandableList.isGroupExpanded(1));
		click(items.dialog, R.id.todis_expand_ibt);
		// +1 twice and -1 once on Kopi (row 1), each saved at once
		click(items.dialog, R.id.todis_itemklikplus_ibt);
		tap(list.expandableList, 1);
		tap(list.expandableList, 1);
		click(items.dialog, R.id.todis_itemklikminus_ibt);
		tap(list.expandableList, 1);
		// Two taps in plus mode and one in minus mode leave quantity 1, and that line is saved
		// without a dialog.
		assertEquals(List.of("1 1.0 1 0.0 1 15000.0 "), lines(to));
		assertEquals(1.0, list.adapter.groups.get(0).items.get(0).quantity, 0);
		// dialog mode: Teh (row 2) opens the entry dialog
		click(items.dialog, R.id.todis_itemklikdialog_ibt);
		tap(list.expandableList, 2);
		assertTrue(to.itemPicker.dialog.isShowing());
		assertFalse(items.dialog.isShowing());
		enter(to.itemPicker, "3", 1, "");
		assertTrue(items.dialog.isShowing());
		// Three units of the second item come to 36000, since HARGA holds the line total.
		assertEquals("2 3.0 1 0.0 2 36000.0 ", lines(to).get(1));
		// the picture of an ordered item opens its note with the item's option buttons
		View row = list.adapter.getChildView(0, 0, false, null, list.expandableList);
		row.findViewById(R.id.todiei_gambar_div).performClick();
		assertEquals(2, NoteOptionButtons.gridLayout.getChildCount());
		NoteOptionButtons.gridLayout.getChildAt(1).findViewById(R.id.btncatopsi_bt).performClick();
		click(NoteOptionButtons.dialog, R.id.gfco_simpan);
		assertEquals("1 1.0 1 0.0 1 15000.0 Tanpa gula", lines(to).get(0));
		// long press in dialog mode deletes after the confirmation
		list.expandableList.getOnItemLongClickListener().onItemLongClick(list.expandableList, null, 1, 0);
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals(1, lines(to).size());
		assertTrue(ShadowToast.getTextOfLatestToast().contains(to.getString(R.string.m_sudahdihapus)));
		// the inline search (no fast keys)
		click(items.dialog, R.id.todis_searchshow_ib);
		assertEquals(View.VISIBLE, items.searchLayout.getVisibility());
		items.searchField.setText("teh");
		// Pressing Enter in the inline search field filters the list to the one matching group.
		items.searchField.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		assertEquals(1, list.adapter.getGroupCount());
		assertEquals("Teh Celup Melati isi 25", list.adapter.groups.get(0).items.get(0).title);
		click(items.dialog, R.id.todis_tutup_ib);
		assertFalse(items.dialog.isShowing());
		// Closing the item dialog refreshes the order table, which now shows the one remaining
		// line.
		assertEquals(1, ((ListView) to.findViewById(R.id.to2_listview_1)).getAdapter().getCount());
	}

	@Test
	public void minusTapOnANewItemLeavesTheNextTableEditPlain() {
		Mdl_TakingOrder to = open("TO_ITEMMODEL", 2);
		choose(to, "Kios Pak Budi");
		add(to, 1, "1", 1, "");
		click(to, R.id.to2_tambahitem);
		TakingOrderDialog items = to.itemDialog;
		click(items.dialog, R.id.todis_expand_ibt);
		click(items.dialog, R.id.todis_itemklikminus_ibt);
		// In minus mode, a tap on an item with no line leaves it at 0 and writes nothing.
		tap(items.listController.expandableList, 2); // Teh is not ordered: it stays at 0, nothing is saved
		click(items.dialog, R.id.todis_tutup_ib);
		ListView table = (ListView) to.findViewById(R.id.to2_listview_1);
		// After that, a tap on the order table still opens the usual entry dialog, and the edit
		// sets quantity 4.
		tap(table, 0);
		enter(to.itemPicker, "4", 1, "");
		assertEquals("4 PCS", ((HashMap<?, ?>) table.getAdapter().getItem(0)).get("COL2"));
	}

	@Test
	public void gridModelGoesDownTheGroupsAndBack() {
		GFMain main = imported();
		// Adds a second group-3 entry under group 2 id 1, so that branch stops at the group-3
		// level instead of going straight to its items.
		ContentValues sachet = new ContentValues();
		sachet.put("NAMA_GROUP3", "Sachet");
		sachet.put("GROUPSTK2_ID", 1);
		sachet.put("HIDE_TAKING_ORDER", 0);
		main.database.insert("T_GroupStk3", null, sachet);
		Mdl_TakingOrder to = open(main);
		choose(to, "Kios Pak Budi");
		click(to, R.id.to2_tambahitem);
		TakingOrderPanel panel = to.itemDialog.itemSelector;
		// Each level's layout is compared by identity with the view that front() finds on top.
		assertSame(panel.layoutGroup1, front(panel));
		tap(panel.gridGroup1, 1); // Minuman
		assertSame(panel.layoutGroup2, front(panel));
		tap(panel.gridGroup2, 0); // Kopi
		assertSame(panel.layoutGroup3, front(panel));
		assertEquals(2, panel.adapterGroup3.getCount());
		tap(panel.gridGroup3, 0); // Bubuk
		assertSame(panel.layoutItems, front(panel));
		assertEquals(1, panel.adapterItems.getCount());
		// The column button switches the item grid from 3 columns to 1.
		assertEquals(3, panel.gridItems.getNumColumns());
		click(to.itemDialog.dialog, R.id.todis_gridcol_ibt);
		assertEquals(1, panel.gridItems.getNumColumns());
		click(to.itemDialog.dialog, R.id.todis_listitemback_ib);
		assertSame(panel.layoutGroup3, front(panel));
		click(to.itemDialog.dialog, R.id.todis_listgroupitem3back_ib);
		assertSame(panel.layoutGroup2, front(panel));
		click(to.itemDialog.dialog, R.id.todis_listgroupitem2back_ib);
		assertSame(panel.layoutGroup1, front(panel));
		// A branch with only one group 2 and one group 3 goes straight from group 1 to its items.
		tap(panel.gridGroup1, 0); // Makanan: one group 2 and 3 only, so straight to its items
		assertSame(panel.layoutItems, front(panel));
		assertEquals(2, panel.adapterItems.getCount());
		tap(panel.gridItems, 1); // Mi Kuah
		assertTrue(to.itemPicker.dialog.isShowing());
		enter(to.itemPicker, "2", 1, "");
		assertTrue(to.itemDialog.dialog.isShowing());
		// HARGA holds the line total: 2 units at 3200 each give 6400.
		assertEquals(List.of("4 2.0 1 0.0 1 6400.0 "), lines(to));
	}

	static View front(TakingOrderPanel panel) {
		// The last child of pickGroupLayout is taken as the layout currently in front.
		return panel.pickGroupLayout.getChildAt(panel.pickGroupLayout.getChildCount() - 1);
	}

	@Test
	public void fastKeysAndBarcodeFindItems() {
		Mdl_TakingOrder to = open();
		choose(to, "Kios Pak Budi");
		click(to, R.id.to2_tambahitem);
		TakingOrderDialog items = to.itemDialog;
		click(items.dialog, R.id.todis_searchshow_ib);
		FastKeyDialog keys = items.itemSearchDialog;
		assertTrue(keys.dialog.isShowing());
		android.widget.GridLayout pad = (android.widget.GridLayout) keys.dialog.findViewById(R.id.todfk_fastkey_gl);
		// The pad shows four fast keys. The third one, followed by search, finds two items.
		assertEquals(4, pad.getChildCount());
		pad.getChildAt(2).findViewById(R.id.btnfastkey_bt).performClick(); // MI
		click(keys.dialog, R.id.todfk_search_ib);
		assertEquals(2, items.itemSelector.adapterSearch.getCount());
		assertEquals(View.VISIBLE, items.itemSelector.layoutSearch.getVisibility());
		// the scanner app answers with a code
		click(items.dialog, R.id.todis_scancari);
		// The scan starts a zxing SCAN intent and hides the item dialog. The result extra
		// SCAN_RESULT is handed back as the scanned code, and the item dialog returns showing the
		// one item found.
		Intent scan = shadowOf(to).getNextStartedActivityForResult().intent;
		assertEquals("com.google.zxing.client.android.SCAN", scan.getAction());
		assertFalse(items.dialog.isShowing());
		shadowOf(to).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "TH001"));
		idle();
		assertTrue(items.dialog.isShowing());
		assertEquals(1, items.itemSelector.adapterSearch.getCount());
		assertEquals("Teh Celup Melati isi 25", items.itemSelector.adapterSearch.items.get(0).name);
		// no scanner app
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		click(items.dialog, R.id.todis_scancari);
		assertEquals(to.getString(R.string.m_scantdkada), alertText());
		answer(AlertDialog.BUTTON_POSITIVE);
		assertTrue(items.dialog.isShowing());
	}

	@Test
	public void entryDialogStepsUnitsBonusNoteResetAndClose() {
		Mdl_TakingOrder to = open("TO_STOCKENTRY_INPUTBONUS", true, "TO_SUBINFO_OPSICATATAN", "#1#");
		choose(to, "Kios Pak Budi");
		StockEntryDialog entry = to.itemPicker;
		entry.showAdd(0, 1);
		assertEquals(": " + to.getString(R.string.b_tambah), text(entry.dialog.getWindow().getDecorView(), R.id.todlse_status_tv));
		// Two plus taps and one minus leave quantity 1, and the bonus goes to 1.
		click(entry.dialog, R.id.todlse_jumlahplus_ib);
		click(entry.dialog, R.id.todlse_jumlahplus_ib);
		click(entry.dialog, R.id.todlse_jumlahminus_ib);
		click(entry.dialog, R.id.todlse_bonusplus_ib);
		entry.satuanSp.setSelection(1); // BOX
		idle();
		android.widget.GridLayout options = (android.widget.GridLayout) entry.dialog.findViewById(R.id.todlse_cat_gl);
		assertEquals(2, options.getChildCount());
		options.getChildAt(0).findViewById(R.id.btncatopsi_bt).performClick();
		options.getChildAt(1).findViewById(R.id.btncatopsi_bt).performClick();
		// Each option tapped adds its text to the note, joined with ", ".
		assertEquals("Giling halus, Tanpa gula", entry.catatanEt.getText().toString());
		click(entry.dialog, R.id.todlse_simpan_bt);
		assertFalse(entry.dialog.isShowing());
		// One unit at position 2 is priced 170000, and both the bonus and its unit position are
		// saved.
		assertEquals(List.of("1 1.0 2 1.0 1 170000.0 Giling halus, Tanpa gula"), lines(to));
		// reset after confirmation, then close without saving
		entry.showAdd(0, 2);
		entry.jumlahEt.setText("5");
		click(entry.dialog, R.id.todlse_reset_bt);
		answer(AlertDialog.BUTTON_POSITIVE);
		// After the reset is confirmed, the quantity shows "0". Closing then saves nothing, so
		// only one line remains.
		assertEquals("0", entry.jumlahEt.getText().toString());
		click(entry.dialog, R.id.todlse_tutup_bt);
		assertFalse(entry.dialog.isShowing());
		assertEquals(1, lines(to).size());
		// no bonus for a non-bonus item
		entry.showAdd(0, 5);
		// Item 5 takes no bonus, so its bonus field is disabled.
		assertFalse(entry.bonusEt.isEnabled());
	}

	@Test
	public void linesMergeOnlyWithTheSameUnitsPriceAndNote() {
		Mdl_TakingOrder to = open();
		choose(to, "Kios Pak Budi");
		add(to, 1, "1", 1, "");
		add(to, 1, "2", 1, "");
		// The same unit, price and note merge: 1 + 2 gives quantity 3 and 3 × 15000 = 45000.
		assertEquals(List.of("1 3.0 1 0.0 1 45000.0 "), lines(to));
		add(to, 1, "1", 2, ""); // another unit
		add(to, 1, "1", 1, "x"); // another note
		assertEquals(3, lines(to).size());
		// At 12 units the box tier prices the line at 170000 rather than 12 × 15000 = 180000. The
		// differing price keeps it apart as a fourth line.
		add(to, 1, "12", 1, ""); // the box tier gives another unit price
		assertEquals("1 12.0 1 0.0 1 170000.0 ", lines(to).get(3));
		// an edit to zero deletes the line
		Cursor c = to.database.rawQuery("select _ID from T_Tempd order by _ID", null);
		c.moveToFirst();
		// Passing the first line's _ID edits it, and saving quantity 0 deletes it, which leaves 3
		// lines.
		to.itemPicker.showAdd(c.getInt(0), 1);
		c.close();
		enter(to.itemPicker, "0", 1, "");
		assertEquals(3, lines(to).size());
	}

	@Test
	public void pricesComeFromTheQuantityTiersOrTheChosenLevel() {
		Mdl_TakingOrder to = open();
		choose(to, "Kios Pak Budi");
		StockEntryDialog entry = to.itemPicker;
		// Each row is quantity, unit position and expected line price. For example, 0.5 units at
		// 15000 give 7500, and 12 units reach the box tier of 170000.
		double[][] tiers = { { 1, 1, 15000 }, { 1, 2, 170000 }, { 12, 1, 170000 }, { 0.5, 1, 7500 } };
		for (double[] t : tiers) {
			entry.showAdd(0, 1);
			// The quantity is typed in the app's decimal-comma form.
			enter(entry, CommonUtils.formatDecimalComma("" + t[0]), (int) t[1], "");
			assertEquals(t[2], CommonUtils.parseNumber(entry.hargaTEt.getText().toString()), 0.001);
		}
		AppSettings.settingsPrefs.edit().putInt("TO_HARGAJUALKE", 1).commit();
		// Pausing and resuming makes the screen pick up the new TO_HARGAJUALKE value. With it set,
		// one box is priced 180000 instead of 170000.
		screen.pause().resume();
		entry.showAdd(0, 1);
		enter(entry, "1", 2, "");
		assertEquals(180000, CommonUtils.parseNumber(entry.hargaTEt.getText().toString()), 0.001);
	}

	@Test
	public void orderTableEditsDeletesAndResets() {
		Mdl_TakingOrder to = open();
		choose(to, "Kios Pak Budi");
		add(to, 1, "1", 1, "");
		add(to, 2, "2", 1, "");
		click(to.itemDialog.dialog, R.id.todis_tutup_ib); // closing the item dialog shows the lines
		ListView table = (ListView) to.findViewById(R.id.to2_listview_1);
		assertEquals(2, table.getAdapter().getCount());
		// Tapping a table row opens the entry dialog in edit mode for that line.
		tap(table, 1);
		assertEquals(": " + to.getString(R.string.b_edit), text(to.itemPicker.dialog.getWindow().getDecorView(), R.id.todlse_status_tv));
		enter(to.itemPicker, "4", 1, "");
		assertEquals("4 PCS", ((HashMap<?, ?>) table.getAdapter().getItem(1)).get("COL2"));
		table.getOnItemLongClickListener().onItemLongClick(table, null, 0, 0);
		answer(AlertDialog.BUTTON_POSITIVE);
		// Once the first line is deleted, only the edited line is left: 4 × 12000 = 48000.
		assertEquals(List.of("2 4.0 1 0.0 2 48000.0 "), lines(to));
		assertEquals(1, table.getAdapter().getCount());
		// The total column shows that amount in the app's number format.
		assertEquals("48.000,00", ((HashMap<?, ?>) ((ListView) to.findViewById(R.id.to2_listview_3)).getAdapter().getItem(0)).get("COL5"));
		click(to, R.id.to2_reset);
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals(0, lines(to).size());
		assertEquals(0, table.getAdapter().getCount());
	}

	@Test
	public void rebuildingTheTableLeavesNoCursorOpen() {
		Mdl_TakingOrder to = open();
		choose(to, "Kios Pak Budi");
		add(to, 1, "1", 1, "");
		add(to, 2, "2", 1, "");
		screen.pause().resume();
		// The first pause and resume sets the count to compare against. Two more rebuilds must not
		// raise it.
		long open = openCursorsFrom(Mdl_TakingOrder.class);
		screen.pause().resume();
		screen.pause().resume();
		assertEquals(open, openCursorsFrom(Mdl_TakingOrder.class));
	}

	@Test
	public void uploadSendsTheOrderAndClearsIt() {
		Mdl_TakingOrder to = open("TO_STOCKENTRY_INPUTBONUS", true);
		choose(to, "Kios Pak Budi");
		to.itemPicker.showAdd(0, 1);
		// The bonus is typed before enter fills the rest and saves.
		to.itemPicker.bonusEt.setText("1");
		enter(to.itemPicker, "1", 2, "");
		add(to, 2, "2", 1, "giling");
		to.noteEdit.setText("antar pagi");
		int before = server().takingOrders().size();
		upload(to);
		assertTrue(alertText(), alertText().startsWith("Export " + to.getString(R.string.m_berhasil) + ":\n Taking Order No."));
		assertEquals(before + 1, server().takingOrders().size());
		ShopServer.Doc doc = lastOrder();
		assertEquals("antar pagi", doc.fields().get("catatan"));
		assertEquals("3", doc.fields().get("eceranlist"));
		// The box line sends its quantity and its bonus as separate lines, so two order lines
		// become three.
		assertEquals(3, doc.lines().size()); // quantity and bonus of the box go as two lines
		double sum = 0;
		for (Map<String, String> line : doc.lines()) sum += Double.parseDouble(line.get("harga"));
		// The prices sum to 170000 for the box plus 2 × 12000 for the second item.
		assertEquals(170000 + 24000, sum, 0.001);
		// The bonus may come back with a trailing ".0", which is stripped before comparing.
		assertEquals("1", doc.lines().get(1).get("bonus").replace(".0", ""));
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals(0, lines(to).size());
		assertEquals("", to.noteEdit.getText().toString());
		// Once the result is answered, the lines and the note are cleared and the list selector
		// opens for the next order.
		idleUntil(() -> to.regroupSelector.dialog.isShowing()); // the next order starts with its list
	}

	@Test
	public void aSecondConfirmAfterTheExportSendsNothing() {
		Mdl_TakingOrder to = open();
		choose(to, "Kios Pak Budi");
		add(to, 1, "1", 1, "");
		// The first confirmation is kept unanswered. upload taps save again and answers the second
		// one, and that upload completes.
		click(to, R.id.to2_simpan);
		AlertDialog first = lastAlert();
		int before = server().takingOrders().size();
		upload(to); // save tapped twice: the second confirm is answered first
		answer(AlertDialog.BUTTON_POSITIVE);
		idleUntil(() -> to.regroupSelector.dialog.isShowing());
		// By the time the first confirmation is answered, the lines are gone. The app reports
		// m_tdkadadatato, and the server gains only one order.
		first.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitForMessage();
		assertEquals("Export " + to.getString(R.string.m_gagal) + "!\n" + to.getString(R.string.m_tdkadadatato), alertText());
		assertEquals(before + 1, server().takingOrders().size());
	}

	@Test
	public void uploadNeedsAListLinesAndThePreCheck() {
		GFMain main = imported();
		// The current list id is cleared, and an empty location makes the check that runs before
		// the list download stop with m_cektgl_tdksama.
		main.getSharedPreferences("EceranListCurrent", 0).edit().putInt("Eceran List ID", 0).commit();
		// no server set: the pre-check before the list download stops with the date message
		main.getSharedPreferences("GFPref_Lokasi_01", 0).edit().putString("lokasi", "").commit();
		AppSettings.load(main.database);
		Mdl_TakingOrder to = open(main);
		assertTrue(alertText(), alertText().endsWith(to.getString(R.string.m_cektgl_tdksama)));
		answer(AlertDialog.BUTTON_POSITIVE);
		// The login is stored again and the preferences are reread for the later uploads.
		login("admin", "admin123");
		AppSettings.load(to.database);
		// Saving without a list asks for one. Saving with a list but no lines gives
		// m_tdkadadatato.
		click(to, R.id.to2_simpan);
		assertEquals(to.getString(R.string.m_ecrlistblmplh), alertText());
		answer(AlertDialog.BUTTON_POSITIVE);
		click(to, R.id.to2_EcrList);
		idleUntil(() -> to.regroupSelector.dialog.isShowing());
		choose(to, "Kios Pak Budi");
		click(to, R.id.to2_simpan);
		assertEquals(to.getString(R.string.m_tdkadadatato), alertText());
		answer(AlertDialog.BUTTON_POSITIVE);
		add(to, 1, "1", 1, "");
		int before = server().takingOrders().size();
		try {
			// Three refusals follow: a server date that differs, a DataID that differs, and a user
			// who may not take orders. That last one is answered with a "State" message.
			server().set("ServerDate", "2020-01-01");
			upload(to);
			assertTrue(alertText().endsWith(to.getString(R.string.m_cektgl_tdksama)));
			answer(AlertDialog.BUTTON_POSITIVE);
			server().set("ServerDate", "");
			server().set("DataID", "7302");
			upload(to);
			assertEquals(to.getString(R.string.m_dataidtdksamaexpto), alertText());
			answer(AlertDialog.BUTTON_POSITIVE);
			server().set("DataID", "7301");
			server().set("user.admin.IsUserTakingOrder", "0");
			upload(to);
			assertTrue(alertText(), alertText().startsWith("Export " + to.getString(R.string.m_gagal) + "!\nState"));
			answer(AlertDialog.BUTTON_POSITIVE);
		} finally {
			server().set("ServerDate", "");
			server().set("DataID", "7301");
			server().set("user.admin.IsUserTakingOrder", "1");
		}
		// None of the refusals reaches the server, and the line stays on the device.
		assertEquals(before, server().takingOrders().size());
		assertEquals(1, lines(to).size());
	}

	@Test
	public void receiptIsQueuedAfterUploadAndReprinted() throws Exception {
		// Options used: mobile printing with prices. An enabled adapter and a saved device are
		// what printing needs.
		Mdl_TakingOrder to = open("TO_CETAK_MOBILE", true, "TO_CETAK_HARGA", true);
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		to.getSharedPreferences("GFKontroPrint", 0).edit().putString("Nama Device", "P25").putString("MAC Device", "00:11:22:33:44:55").commit();
		choose(to, "Kios Pak Budi");
		add(to, 1, "1", 2, "");
		add(to, 2, "2", 1, "giling");
		to.noteEdit.setText("antar pagi");
		upload(to);
		// With printing on, a successful upload shows the receipt dialog.
		assertTrue(text(to.dialog.getWindow().getDecorView(), R.id.bdtc_keterangan).contains("Taking Order No."));
		click(to.dialog, R.id.bdtc_cetak);
		// The print button queues the receipt bytes in the static SalesActivity.pendingData, which
		// is read by reflection. ISO-8859-1 maps each byte to one character, so the string length
		// equals the byte count.
		java.lang.reflect.Field queued = SalesActivity.class.getDeclaredField("pendingData");
		queued.setAccessible(true);
		String receipt = new String((byte[]) queued.get(null), "ISO-8859-1");
		// The total expected on the receipt is 170000 for the box plus 2 × 12000, so 194000.
		for (String part : new String[] { "No. Transaksi : " + lastOrder().no(), "Kios Pak Budi", "Kopi Bubuk Kapal 200g",
				"1 BOX x 170.000,00", "Teh Celup Melati isi 25", "giling", "2 PCS x 12.000,00", "194.000,00", "antar pagi" })
			assertTrue(part + " in " + receipt, receipt.contains(part));
		// The queued receipt must reach the printer's socket byte for byte.
		java.io.PipedInputStream printer = printerInput();
		assertEquals(receipt, printed(printer, receipt.length()));
		click(to.dialog, R.id.bdtc_tutup);
		// Closing the receipt dialog clears the lines.
		assertEquals(0, lines(to).size());
		// the menu: reprint sends the same receipt again, and printer setup opens its dialog
		assertTrue(shadowOf(to).clickMenuItem(R.id.gfto2_reprint));
		// Reprint writes the same bytes to the same socket again.
		assertEquals(receipt, printed(printer, receipt.length()));
		assertTrue(shadowOf(to).clickMenuItem(R.id.gfto2_printsetup));
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.btdps_testprint_bt));
	}

	/** What the app writes to the printer's socket (the connection is made on a thread). */
	static java.io.PipedInputStream printerInput() throws Exception {
		// Both fields are read by reflection: the static printer of SalesActivity and that
		// printer's socket. The poll waits until the connection thread has set the socket.
		java.lang.reflect.Field printer = SalesActivity.class.getDeclaredField("printer"), socket = BluetoothConnection.class.getDeclaredField("socket");
		printer.setAccessible(true);
		socket.setAccessible(true);
		idleUntil(() -> {
			try {
				return socket.get(printer.get(null)) != null;
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		});
		return shadowOf((BluetoothSocket) socket.get(printer.get(null))).getOutputStreamSink();
	}

	static String printed(java.io.PipedInputStream in, int length) throws Exception {
		// Waiting until enough bytes are available keeps the read from blocking. The loop is
		// needed because one read may return fewer bytes than asked for.
		idleUntil(() -> {
			try {
				return in.available() >= length;
			} catch (java.io.IOException e) {
				throw new AssertionError(e);
			}
		});
		byte[] bytes = new byte[length];
		for (int n = 0; n < length;) n += in.read(bytes, n, length - n);
		return new String(bytes, "ISO-8859-1");
	}

	@Test
	public void reportListsTheServersOrdersAndTheirDetails() {
		Mdl_TakingOrder to = open();
		choose(to, "Kios Pak Budi");
		add(to, 1, "1", 2, "");
		add(to, 2, "2", 1, "");
		to.noteEdit.setText("laporan");
		upload(to);
		answer(AlertDialog.BUTTON_POSITIVE);
		assertTrue(shadowOf(to).clickMenuItem(R.id.gfto2_lap));
		Mdl_TakingOrder_Lap lap = Robolectric.buildActivity(Mdl_TakingOrder_Lap.class, shadowOf(to).getNextStartedActivity()).setup().get();
		// A to-date before the from-date is refused with m_tgltdkcocok.
		lap.toDateView.setText("2000-01-01");
		click(lap, R.id.tolap_proses);
		assertEquals(lap.getString(R.string.m_tgltdkcocok), alertText());
		lap.toDateView.setText(lap.fromDateView.getText());
		// The number of rows equals the number of taking orders on the server.
		click(lap, R.id.tolap_proses); // only the local server is set: it is taken at once
		idleUntil(() -> lap.scrollView.getVisibility() == View.VISIBLE);
		int rows = server().takingOrders().size();
		assertEquals(rows, lap.listView1.getAdapter().getCount());
		tap(lap.listView1, rows - 1);
		idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tolap_nourut) != null);
		Dialog detail = ShadowDialog.getLatestDialog();
		// The detail of the last row carries its number and the note and list of the uploaded
		// order, with its two lines.
		assertEquals("  NO. " + rows, text(detail.getWindow().getDecorView(), R.id.tolap_nourut));
		assertEquals("Kios Pak Budi", text(detail.getWindow().getDecorView(), R.id.tolapd_ecrl));
		assertEquals("laporan", text(detail.getWindow().getDecorView(), R.id.tolapd_catatan));
		assertEquals(2, ((ListView) detail.findViewById(R.id.tolapd_listview_1)).getAdapter().getCount());
		// From the last row, next shows number 1.
		click(detail, R.id.tolap_next);
		idleUntil(() -> ShadowDialog.getLatestDialog() != detail && ShadowDialog.getLatestDialog().findViewById(R.id.tolap_nourut) != null);
		assertEquals("  NO. 1", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tolap_nourut));
		click(ShadowDialog.getLatestDialog(), R.id.tolap_tutup);
		// a failed fetch lists nothing; the last result is still there offline
		to.getSharedPreferences("GFPref_Lokasi_01", 0).edit().putString("lokasi", "127.0.0.1:1").commit();
		click(lap, R.id.tolap_proses);
		idleUntil(() -> !lap.progressDialog.isShowing());
		assertEquals(View.GONE, lap.scrollView.getVisibility());
		assertEquals(lap.getString(R.string.m_konekservergagal) + "\n127.0.0.1:1", alertText());
		answer(AlertDialog.BUTTON_POSITIVE);
		// The last view shows the previous result again without contacting the server.
		click(lap, R.id.tolap_lastview);
		idleUntil(() -> lap.scrollView.getVisibility() == View.VISIBLE);
		assertEquals(rows, lap.listView1.getAdapter().getCount());
	}
}
