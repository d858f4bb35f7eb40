/*
 * Drives the item and customer search screens under Robolectric by filling their fields, pressing
 * buttons or Enter, and checking row counts, header columns and returned extras. Every helper acts
 * on the screen field, so start must run before type, click, enter, list, rows or columns. Each
 * click or key press is followed by idle so that queued work runs before the assertions. The first
 * test covers the read-only price list opened from the main menu, and the second covers picking a
 * customer and an item and reading the result intent.
 */
package welneza.android2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SearchTest extends AppTest {

	/**
	 * Activity that the helpers look views up in; each call to start replaces it.
	 */
	Activity screen;

	void type(int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	void click(int id) {
		screen.findViewById(id).performClick();
		idle();
	}

	void enter(int id) {
		// Only a key-down Enter is sent, and the row counts after it show that this alone starts a
		// search.
		screen.findViewById(id).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		idle();
	}

	ListView list(int id) {
		return (ListView) screen.findViewById(id);
	}

	int rows(int id) {
		// Counts through the adapter rather than child views, so rows that are not laid out still
		// count.
		return list(id).getAdapter().getCount();
	}

	/** The titles of the columns the header list shows. */
	List<String> columns(int id) {
		// Builds the first header row through getView with no recycled view, and reads every child
		// of listrow0 as a TextView.
		ViewGroup row = (ViewGroup) list(id).getAdapter().getView(0, null, list(id)).findViewById(R.id.listrow0);
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < row.getChildCount(); i++) titles.add(((TextView) row.getChildAt(i)).getText().toString());
		return titles;
	}

	<T extends Activity> T start(Class<T> screenClass, Intent intent) {
		// setup takes the activity through create, start and resume, so its views exist before the
		// helpers touch them.
		T started = Robolectric.buildActivity(screenClass, intent).setup().get();
		screen = started;
		return started;
	}

	@Test
	public void priceListFiltersShowsColumnsByRightsAndSettingsAndScans() {
		// Both server settings are on only for the import, and the finally block switches them off
		// even if the import throws.
		server().set("IsItemMultiKode", "1");
		server().set("user.admin.IsHideHargaJual5", "1");
		GFMain main;
		try {
			main = importAs("admin", "admin123");
		} finally {
			server().set("IsItemMultiKode", "0");
			server().set("user.admin.IsHideHargaJual5", "0");
		}
		answer(AlertDialog.BUTTON_POSITIVE);
		// These two toggles are what the lcol_db and lcol_nb assertions below check.
		main.getSharedPreferences("GFKonfig_01", 0).edit().putBoolean("SEARCHITEM_SHOWCOLBELIDISC", true)
				.putBoolean("SEARCHITEM_SHOWCOLBELINILAI", false).commit();
		assertTrue(main.menuAdapter.titleIds.contains(R.string.b_daftarhargaitem));
		main.onMenuItemClick(R.string.b_daftarhargaitem);
		Intent intent = shadowOf(main).getNextStartedActivity();
		// From the menu the search opens as a browse list with selectable false, so tapping a row
		// later leaves the screen open.
		assertFalse(intent.getBooleanExtra("selectable", true));
		GF_Search_Item gsi = start(GF_Search_Item.class, intent);

		click(R.id.sitem_cari);
		// With empty criteria every item is listed: 6 rows.
		assertEquals(6, rows(R.id.sitem_listview_1));
		List<String> shown = columns(R.id.sitem_listview_0);
		assertTrue(shown.contains(gsi.getString(R.string.lcol_kodem2)));
		assertTrue(shown.contains(gsi.getString(R.string.lcol_db)));
		assertFalse(shown.contains(gsi.getString(R.string.lcol_nb)));
		assertTrue(shown.contains(gsi.getString(R.string.lcol_hj4)));
		assertFalse(shown.contains(gsi.getString(R.string.lcol_hj5)));

		// Code "KP" and name "Teh" together match nothing, which shows that both filters apply at
		// once.
		type(R.id.sitem_kd_item, "KP");
		type(R.id.sitem_nm_item, "Teh");
		click(R.id.sitem_cari);
		assertEquals(0, rows(R.id.sitem_listview_1));
		click(R.id.sitem_clear);
		assertEquals("", ((EditText) gsi.findViewById(R.id.sitem_kd_item)).getText().toString());
		type(R.id.sitem_nm_item, "goreng");
		enter(R.id.sitem_nm_item);
		assertEquals(0, rows(R.id.sitem_listview_1));
		// With wide seek on, the same "goreng" search goes from 0 rows to 1, so the toggle widens
		// name matching.
		click(R.id.sitem_wideseek);
		enter(R.id.sitem_nm_item);
		assertEquals(1, rows(R.id.sitem_listview_1));
		list(R.id.sitem_listview_1).performItemClick(null, 0, 0);
		assertFalse(gsi.isFinishing());

		// Clears the name so that only the scanned code filters the list.
		type(R.id.sitem_nm_item, "");
		gsi.findViewById(R.id.sitem_kd_item).requestFocus();
		shadowOf(gsi).clickMenuItem(R.id.gfis_scankode);
		Intent scan = shadowOf(gsi).getNextStartedActivityForResult().intent;
		assertEquals("com.google.zxing.client.android.SCAN", scan.getAction());
		shadowOf(gsi).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "SB001"));
		idle();
		assertEquals(1, rows(R.id.sitem_listview_1));
		// Each row is a Map keyed by column name, and COL7 holds the item name.
		assertEquals("Sabun Mandi Wangi 90g", ((java.util.Map<?, ?>) list(R.id.sitem_listview_1).getAdapter().getItem(0)).get("COL7"));
		click(R.id.sitem_kembali);
		assertTrue(gsi.isFinishing());
	}

	@Test
	public void salesOrderPickersReturnTheCustomerAndTheItem() {
		GFMain main = importAs("admin", "admin123");
		answer(AlertDialog.BUTTON_POSITIVE);
		main.getSharedPreferences("GFKonfig_01", 0).edit().putBoolean("SEARCHPELANG_SHOWCOLKODE", true).commit();
		GF_Search_Pelang gsp = start(GF_Search_Pelang.class, new Intent(RuntimeEnvironment.getApplication(), GF_Search_Pelang.class));
		type(R.id.spel_kd_pelang, "C00");
		click(R.id.spel_cari);
		assertEquals(3, rows(R.id.spel_listview_1));
		assertTrue(columns(R.id.spel_listview_0).contains(gsp.getString(R.string.lcol_kode)));
		// Keeps the first search's cursor so the test can check that the next search closes it.
		android.database.Cursor first = gsp.cursor3;
		type(R.id.spel_nm_pelang, "Warung");
		enter(R.id.spel_nm_pelang);
		assertEquals(1, rows(R.id.spel_listview_1));
		assertTrue(first.isClosed());
		click(R.id.spel_clear);
		type(R.id.spel_nm_pelang, "Siti");
		click(R.id.spel_cari);
		assertEquals(0, rows(R.id.spel_listview_1));
		click(R.id.spel_wideseek);
		click(R.id.spel_cari);
		assertEquals(1, rows(R.id.spel_listview_1));
		list(R.id.spel_listview_1).performItemClick(null, 0, 0);
		// Tapping a customer first asks for confirmation, showing name and address on two lines,
		// and the result is set only after the positive answer.
		assertEquals("Warung Bu Siti\nJl. Kenanga 5", alertText());
		answer(AlertDialog.BUTTON_POSITIVE);
		Intent customer = shadowOf(gsp).getResultIntent();
		assertEquals(Activity.RESULT_OK, shadowOf(gsp).getResultCode());
		assertEquals(2, customer.getIntExtra("id_pelang", 0));
		assertEquals("Warung Bu Siti", customer.getStringExtra("nama_pelang"));

		// Started without extras, the item search acts as a picker: one tap sets RESULT_OK with
		// id, code and name, with no confirmation.
		GF_Search_Item gsi = start(GF_Search_Item.class, new Intent(RuntimeEnvironment.getApplication(), GF_Search_Item.class));
		type(R.id.sitem_kd_item, "JS");
		click(R.id.sitem_cari);
		list(R.id.sitem_listview_1).performItemClick(null, 0, 0);
		Intent item = shadowOf(gsi).getResultIntent();
		assertEquals(Activity.RESULT_OK, shadowOf(gsi).getResultCode());
		assertEquals(6, item.getIntExtra("id", 0));
		assertEquals("JS001", item.getStringExtra("kode"));
		assertEquals("Ongkos Kirim Dalam Kota", item.getStringExtra("nama"));
	}
}
