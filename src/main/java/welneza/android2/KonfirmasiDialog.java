/*
 * Builds the settings dialog for the confirmation service. It fills each control from
 * confirmationPrefs and records whether the stored lokasi and lokasiweb strings are empty. The
 * fields are package-visible because KonfirmasiSaveListener reads them back on save, and
 * KonfirmasiCheckListener toggles settingLayout as the enable box changes. Showing the dialog is
 * left to the caller.
 */
package welneza.android2;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

@SuppressLint("NewApi")
public final class KonfirmasiDialog {
	Context context;
    private LinearLayout.LayoutParams rpParams = new LinearLayout.LayoutParams((int) (60.0 * AppSettings.density),
        (int) (40.0 * AppSettings.density));
    private LinearLayout.LayoutParams etParams = new LinearLayout.LayoutParams((int) (60.0 * AppSettings.density),
        (int) (30.0 * AppSettings.density));

    CheckBox enableCheck;
    LinearLayout settingLayout;
    EditText fromEdit, toEdit, intervalEdit;
    Spinner location1Spinner, location2Spinner;
    private Button saveButton;
    CheckBox location2Check;
    /**
     * True when the matching locationPrefs string is missing or empty; the save check refuses a
     * location choice whose source is empty.
     */
    boolean locationEmpty, webLocationEmpty;

    Dialog dialog;

    public KonfirmasiDialog(Context context) {

		this.context = context;

		dialog = new Dialog(this.context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.konfigdlg_konfirmasi);
		dialog.setCancelable(true);
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.dimAmount = 0.6f;
		dialog.getWindow().setAttributes(lp);
		// The width is the screen width less 20 pixels.
		dialog.getWindow().setLayout(AppSettings.screenWidth - 20, WindowManager.LayoutParams.WRAP_CONTENT);

		enableCheck = (CheckBox) dialog.findViewById(R.id.dlkfknfrm_enable_cb);
		settingLayout = (LinearLayout) dialog.findViewById(R.id.dlkfknfrm_setting_et);
		location1Spinner = (Spinner) dialog.findViewById(R.id.dlkfknfrm_ceklokasi1_sp);
		location2Spinner = (Spinner) dialog.findViewById(R.id.dlkfknfrm_ceklokasi2_sp);
		location2Check = (CheckBox) dialog.findViewById(R.id.dlkfknfrm_ceklokasi2_cb);
		fromEdit = (EditText) dialog.findViewById(R.id.dlkfknfrm_dari_et);
		toEdit = (EditText) dialog.findViewById(R.id.dlkfknfrm_sampai_et);
		intervalEdit = (EditText) dialog.findViewById(R.id.dlkfknfrm_setiap_et);
		saveButton = (Button) dialog.findViewById(R.id.dlkfknfrm_simpan_bt);

        locationEmpty = AppSettings.locationPrefs.getString("lokasi", "").equals("");
        webLocationEmpty = AppSettings.locationPrefs.getString("lokasiweb", "").equals("");

		enableCheck.setOnCheckedChangeListener(new KonfirmasiCheckListener(this));
		// setChecked fires the listener only when the state changes, so the visibility is set
		// directly here to match the stored flag in either case.
		settingLayout.setVisibility(AppSettings.confirmationPrefs.getBoolean("Service Enable", false) ? View.VISIBLE : View.INVISIBLE);
		enableCheck.setChecked(AppSettings.confirmationPrefs.getBoolean("Service Enable", false));
		// The stored values are spinner positions; on save, position 0 is checked against
		// locationEmpty and position 1 against webLocationEmpty.
		location1Spinner.setSelection(AppSettings.confirmationPrefs.getInt("Cek Lokasi Pertama", 0));
		location2Spinner.setSelection(AppSettings.confirmationPrefs.getInt("Cek Lokasi Kedua", 0));
		location2Check.setChecked(AppSettings.confirmationPrefs.getBoolean("IS Cek Lokasi Kedua", false));
		// When nothing is stored, the defaults are from 8, to 17 and every 10. The save check
		// needs from below to and an interval of at least 10, so the defaults pass.
		fromEdit.setText("" + AppSettings.confirmationPrefs.getInt("Dari", 8));
		toEdit.setText("" + AppSettings.confirmationPrefs.getInt("Sampai", 17));
		intervalEdit.setText("" + AppSettings.confirmationPrefs.getInt("Setiap", 10));

		saveButton.setOnClickListener(new KonfirmasiSaveListener(this));

        int sideMargin = (int) (1.0 * AppSettings.density);
        rpParams.setMargins(sideMargin, 0, sideMargin, 0);
        etParams.setMargins(sideMargin, 0, sideMargin, 0);
    }
}
