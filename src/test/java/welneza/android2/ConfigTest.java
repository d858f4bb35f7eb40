/*
 * Exercises the configuration dialog opened after an import. The tests cover saving the language,
 * back-press and logout settings, refusing a bad PIN and bad group counts, and saving defaults
 * picked in list sub-dialogs. They also reach the dialog through ten taps on the main layout and a
 * passcode. Each test starts from a new import, so the lists hold the server's data.
 */
package welneza.android2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The configuration dialog behind the admin PIN, its sub-dialogs, and the hidden passcode. */
public class ConfigTest extends AppTest {

	/** Imports, then opens the configuration from the options menu through the admin PIN. */
	static GFMain openConfig() {
		GFMain main = importAs("admin", "admin123");
		// Dismisses the message the import leaves showing.
		answer(AlertDialog.BUTTON_POSITIVE);
		shadowOf(main).clickMenuItem(R.id.menu_gfkonfig);
		// The menu opens the admin PIN dialog; 1234 is the PIN these tests use to reach the
		// configuration.
		enterAdminPin(main, "1234");
		return main;
	}

	static void enterAdminPin(GFMain main, String pin) {
		enterPin(main, pin, R.id.pinadmin_et, R.id.pinadmin_ok);
	}

	/** Types into the PIN dialog and waits for the configuration dialog or a message. */
	static void enterPin(GFMain main, String pin, int field, int ok) {
		// Captured before the click, so the wait can tell when main.dialog has been replaced.
		Dialog pinDialog = main.dialog;
		((EditText) pinDialog.findViewById(field)).setText(pin);
		pinDialog.findViewById(ok).performClick();
		// && binds tighter than ||. The wait ends either when a new current dialog holds the save
		// button or when a non-progress alert is showing.
		idleUntil(() -> main.dialog != pinDialog && main.dialog.findViewById(R.id.gfmk_simpan) != null
				|| lastAlert() != null && lastAlert().isShowing() && !(lastAlert() instanceof android.app.ProgressDialog));
	}

	@Test
	public void savedSettingsTakeEffectIncludingTheLanguage() {
		GFMain main = openConfig();
		Dialog config = main.dialog;
		((Spinner) config.findViewById(R.id.gfmk_bhs_sp)).setSelection(1);
		((CheckBox) config.findViewById(R.id.gfmk_backpress_cb)).setChecked(true);
		((CheckBox) config.findViewById(R.id.gfmk_userlogout_cb)).setChecked(true);
		((EditText) config.findViewById(R.id.gfmk_pin_bt)).setText("12");
		// The two-digit PIN is refused with m_pin4dg, and nothing is saved yet.
		config.findViewById(R.id.gfmk_simpan).performClick();
		assertEquals(main.getString(R.string.m_pin4dg), alertText());
		answer(AlertDialog.BUTTON_POSITIVE);
		((EditText) config.findViewById(R.id.gfmk_pin_bt)).setText("");
		config.findViewById(R.id.gfmk_simpan).performClick();
		assertEquals(main.getString(R.string.m_SimpanKonfigurasitsb), alertText());
		answer(AlertDialog.BUTTON_POSITIVE);
		// Spinner position 1 is stored as BAHASA 1.
		assertEquals(1, AppSettings.settingsPrefs.getInt("BAHASA", 0));
		assertTrue(AppSettings.settingsPrefs.getBoolean("BACK_PRESS", false));
		// The string now resolves to the English text, so saving switched the app's resources as
		// well as the preference.
		assertEquals("Exit", RuntimeEnvironment.getApplication().getString(R.string.b_exit));
		// A new activity reads the saved logout choice and adds the logout tile.
		GFMain after = startMain();
		assertTrue(after.menuAdapter.titleIds.contains(R.string.b_logout));
	}

	@Test
	public void subDialogsSaveDivisionPriceLevelAndRegroup() {
		GFMain main = openConfig();
		Dialog config = main.dialog;
		config.findViewById(R.id.gfmk_divisidef_bt).performClick();
		ListView divisions = lastDialog().findViewById(R.id.dldivdef_list_lv);
		// This picks position 1 in the division list. After the confirmation the stored value is
		// 2, so the stored number is not the list position.
		divisions.performItemClick(null, 1, 1);
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals(2, AppSettings.settingsPrefs.getInt("DIVISI_DEFAULT", -1));

		config.findViewById(R.id.gfmk_to_hrgjualke_bt).performClick();
		ListView levels = lastDialog().findViewById(R.id.dlhjkdef_list_lv);
		// Position 3 saves level 3 at once, with no confirmation.
		levels.performItemClick(null, 3, 3);
		assertEquals(3, AppSettings.settingsPrefs.getInt("TO_HARGAJUALKE", 0));

		config.findViewById(R.id.gfmk_to_setgrpurecer_bt).performClick();
		Dialog regroup = lastDialog();
		regroup.findViewById(R.id.dlkfeg_tambah_bt).performClick();
		// Each Tambah click adds one count field to kde_ll2, giving two groups.
		regroup.findViewById(R.id.dlkfeg_tambah_bt).performClick();
		LinearLayout counts = regroup.findViewById(R.id.kde_ll2);
		((EditText) counts.getChildAt(0)).setText("3");
		((EditText) counts.getChildAt(1)).setText("1");
		regroup.findViewById(R.id.dlkfeg_simpan_bt).performClick();
		// 3 + 1 = 4 does not match the 5 the dialog requires.
		assertTrue(alertText().endsWith("4 ≠ 5"));
		answer(AlertDialog.BUTTON_POSITIVE);
		// A blank count and a count beyond the int range are both refused with the same message.
		for (String count : new String[] { "", "99999999999" }) {
			((EditText) counts.getChildAt(1)).setText(count);
			regroup.findViewById(R.id.dlkfeg_simpan_bt).performClick();
			assertEquals(main.getString(R.string.m_jmlblmisi), alertText());
			answer(AlertDialog.BUTTON_POSITIVE);
		}
		((EditText) counts.getChildAt(1)).setText("2");
		regroup.findViewById(R.id.dlkfeg_simpan_bt).performClick();
		// 3 + 2 = 5 is accepted. The counts are stored as a list, and the accumulated list holds
		// each group's starting offset: 0, then 0 + 3.
		assertEquals("[3, 2]", AppSettings.settingsPrefs.getString("TO_ECERANLIST_REGROUP", ""));
		assertEquals("[0, 3]", AppSettings.settingsPrefs.getString("TO_ECERANLIST_REGROUP_AKUMULASI", ""));
	}

	@Test
	public void tenTapsAskForAPasscodeThatTheServerChecks() {
		GFMain main = importAs("admin", "admin123");
		answer(AlertDialog.BUTTON_POSITIVE);
		// Ten clicks on the main layout open the passcode dialog.
		for (int i = 0; i < 10; i++) main.findViewById(R.id.mainLL).performClick();
		enterPin(main, "4321", R.id.devpsscd_et, R.id.devpsscd_ok);
		assertEquals(main.getString(R.string.m_pinADMslh), alertText());
		answer(AlertDialog.BUTTON_POSITIVE);
		// The taps are repeated before the second attempt.
		for (int i = 0; i < 10; i++) main.findViewById(R.id.mainLL).performClick();
		enterPin(main, "1234", R.id.devpsscd_et, R.id.devpsscd_ok);
		// The correct passcode opens the configuration dialog itself.
		assertNotNull(main.dialog.findViewById(R.id.gfmk_simpan));
	}
}
