/*
 * Created by SaveConfigClickListener after its PIN check and run as the confirm dialog's action,
 * so the widgets are read at confirmation time. Each widget becomes one key: most checkboxes as
 * booleans, spinners as their selected position, radio sets as small integers, seek bars as raw or
 * offset progress, the PIN as its text, and the note and grid boxes as "#"-delimited strings.
 */
package welneza.android2;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Toast;

/**
 * Writes every configuration widget into AppSettings.settingsPrefs with one commit. It then closes
 * the dialog, applies the language and recreates the activity.
 */
final class SaveConfigDialogListener implements DialogInterface.OnClickListener
{
	/**
	 * parent gives access to the activity whose dialog is dismissed and which is recreated.
	 */
	final SaveConfigClickListener parent;

	/**
	 * Same widget references as in SaveConfigClickListener, received in this constructor's
	 * parameter order.
	 */
	private final Spinner languageSpinner;
	private final EditText pinText;
	private final CheckBox backPressBox;
	private final CheckBox userLogoffBox;
	private final CheckBox gambarBox;
	private final CheckBox inputNilaiDialogBox;
	private final SeekBar listHeightBar;
	private final SeekBar listFontBar;
	private final CheckBox showColBeliDiscBox;
	private final CheckBox showColBeliNilaiBox;
	private final CheckBox showColHrgBeliEx12Box;
	private final CheckBox showColExtraInfoBox;
	private final CheckBox showColKodeGroupBox;
	/**
	 * When several buttons of a set are checked, the lowest-numbered checked one is stored.
	 */
	private final RadioButton searchItemFocus1Radio;
	private final RadioButton searchItemFocus2Radio;
	private final CheckBox searchPelangShowKodeBox;
	private final RadioButton pelangFocus1Radio;
	private final RadioButton pelangFocus2Radio;
	private final CheckBox soHargaBox;
	private final CheckBox soPilihHargaBox;
	private final RadioButton soGaya1Radio;
	private final RadioButton soGaya2Radio;
	private final Spinner soGayaModelSpinner;
	private final RadioButton toItemModel1Radio;
	private final RadioButton toItemModel2Radio;
	private final RadioButton toItemModel3Radio;
	private final Spinner toExpandSpinner;
	private final SeekBar toGridGrpBar;
	private final SeekBar toGridItemBar;
	private final SeekBar toEceranGridBar;
	/**
	 * The subinfo boxes are not stored one by one but folded into two strings below.
	 */
	private final CheckBox subinfoCatatan1Box;
	private final CheckBox subinfoCatatan2Box;
	private final CheckBox subinfoCatatan3Box;
	private final CheckBox subinfoCatatan4Box;
	private final CheckBox subinfoGrid1Box;
	private final CheckBox subinfoGrid2Box;
	private final CheckBox subinfoGrid3Box;
	private final CheckBox subinfoGrid4Box;
	private final CheckBox dialogItemHargaJualBox;
	private final CheckBox stockHargaJualBox;
	private final CheckBox stockBonusBox;
	private final CheckBox listKodeAtasBox;
	private final CheckBox listCatatanBawahBox;

	// ========================================================================

	SaveConfigDialogListener(final SaveConfigClickListener parentListener, 
			final Spinner langSpinner, final EditText pinEditText, 
			final CheckBox backBox, final CheckBox logoffBox, final CheckBox gambarBox, final CheckBox nilaiDialogBox, 
			final SeekBar listHgtBar, final SeekBar listFontBar, 
			final CheckBox beliDiscBox, final CheckBox beliNilaiBox, final CheckBox beliEx12Box, final CheckBox beliInfoBox, final CheckBox beliGroupBox, 
			final RadioButton fitemFcs1, final RadioButton fitemFcs2, final CheckBox fpelangShowKodeBox, 
			final RadioButton fpelangFcs1, final RadioButton fpelangFcs2,
			final CheckBox soHargaBox, final CheckBox soPilihHargaBox, final RadioButton soGaya1, final RadioButton soGaya2, final Spinner soGayaListSpinner, 
			final RadioButton toMod1, final RadioButton toMod2, final RadioButton toMod3, final Spinner toExpandSpinner, 
			final SeekBar toGrpGridBar, final SeekBar toItemGridBar, final SeekBar toEcrGridBar, 
			final CheckBox saCatatan1Box, final CheckBox saCatatan2Box, final CheckBox saCatatan3Box, final CheckBox saCatatan4Box, 
			final CheckBox saGrid1Box, final CheckBox saGrid2Box, final CheckBox saGrid3Box, final CheckBox saGrid4Box, 
			final CheckBox dlgHrgJualBox, final CheckBox stHrgJualBox, final CheckBox stBonusBox,
			final CheckBox skodeBox, final CheckBox scatBox)
	{
		parent = parentListener;
		
		languageSpinner = langSpinner;
		pinText = pinEditText;
		backPressBox = backBox;
		userLogoffBox = logoffBox;
		this.gambarBox = gambarBox;
		inputNilaiDialogBox = nilaiDialogBox;
		listHeightBar = listHgtBar;
		this.listFontBar = listFontBar;
		showColBeliDiscBox = beliDiscBox;
		showColBeliNilaiBox = beliNilaiBox;
		showColHrgBeliEx12Box = beliEx12Box;
		showColExtraInfoBox = beliInfoBox;
		showColKodeGroupBox = beliGroupBox;
		searchItemFocus1Radio = fitemFcs1;
		searchItemFocus2Radio = fitemFcs2;
		searchPelangShowKodeBox = fpelangShowKodeBox;
		pelangFocus1Radio = fpelangFcs1;
		pelangFocus2Radio = fpelangFcs2;
		this.soHargaBox = soHargaBox;
		this.soPilihHargaBox = soPilihHargaBox;
		soGaya1Radio = soGaya1;
		soGaya2Radio = soGaya2;
		soGayaModelSpinner = soGayaListSpinner;
		toItemModel1Radio = toMod1;
		toItemModel2Radio = toMod2;
		toItemModel3Radio = toMod3;
		this.toExpandSpinner = toExpandSpinner;
		toGridGrpBar = toGrpGridBar;
		toGridItemBar = toItemGridBar;
		toEceranGridBar = toEcrGridBar;
		subinfoCatatan1Box = saCatatan1Box;
		subinfoCatatan2Box = saCatatan2Box;
		subinfoCatatan3Box = saCatatan3Box;
		subinfoCatatan4Box = saCatatan4Box;
		subinfoGrid1Box = saGrid1Box;
		subinfoGrid2Box = saGrid2Box;
		subinfoGrid3Box = saGrid3Box;
		subinfoGrid4Box = saGrid4Box;
		dialogItemHargaJualBox = dlgHrgJualBox;
		stockHargaJualBox = stHrgJualBox;
		stockBonusBox = stBonusBox;
		listKodeAtasBox = skodeBox;
		listCatatanBawahBox = scatBox;
	}

	// ========================================================================

	@Override
	public final void onClick(final DialogInterface dialog, final int which) 
	{
		final SharedPreferences.Editor ed = AppSettings.settingsPrefs.edit();

		// Stores the spinner's position index, not the item text, so reordering the language list
		// changes what saved values mean.
		ed.putInt("BAHASA", languageSpinner.getSelectedItemPosition());
		// Stored as typed; SaveConfigClickListener has already limited it to zero or four
		// characters.
		ed.putString("PIN", pinText.getText().toString());
		ed.putBoolean("BACK_PRESS", backPressBox.isChecked());
		ed.putBoolean("USER_LOGOFF", userLogoffBox.isChecked());
		ed.putBoolean("IMP_GAMBAR", gambarBox.isChecked());
		ed.putBoolean("INPUTNILAI_DIALOG", inputNilaiDialogBox.isChecked());
		// Height and font size keep the raw progress with no offset, unlike the grid bars below.
		ed.putInt("LISTVIEW_TINGGI", listHeightBar.getProgress());
		ed.putInt("LISTVIEW_FONTSIZE", listFontBar.getProgress());
		ed.putBoolean("SEARCHITEM_SHOWCOLBELIDISC", showColBeliDiscBox.isChecked());
		ed.putBoolean("SEARCHITEM_SHOWCOLBELINILAI", showColBeliNilaiBox.isChecked());
		ed.putBoolean("SEARCHITEM_SHOWCOLHRGBELIEX12", showColHrgBeliEx12Box.isChecked());
		ed.putBoolean("SEARCHITEM_SHOWCOLEXTRAINFO", showColExtraInfoBox.isChecked());
		ed.putBoolean("SEARCHITEM_SHOWCOLKODEGROUP", showColKodeGroupBox.isChecked());
		// Radio button 1 wins if checked, else 2, else 1 as default; e.g. neither checked stores
		// 1.
		ed.putInt("SEARCHITEM_DEFAULTFOCUS", (searchItemFocus1Radio.isChecked()) ? 1 : (searchItemFocus2Radio.isChecked()) ? 2 : 1);
		ed.putBoolean("SEARCHPELANG_SHOWCOLKODE", searchPelangShowKodeBox.isChecked());
		ed.putInt("SEARCHPELANG_DEFAULTFOCUS", (pelangFocus1Radio.isChecked()) ? 1 : (pelangFocus2Radio.isChecked()) ? 2 : 1);
		ed.putBoolean("SO_HARGA", soHargaBox.isChecked());
		// Saved as false whenever SO_HARGA is off, regardless of soPilihHargaBox.
		ed.putBoolean("SO_PILIHHARGA", (soHargaBox.isChecked()) ? soPilihHargaBox.isChecked() : false);
		ed.putInt("SO_GAYA", (soGaya1Radio.isChecked()) ? 1 : (soGaya2Radio.isChecked()) ? 2 : 1);
		ed.putInt("SO_GAYAMODELLIST_GRP", soGayaModelSpinner.getSelectedItemPosition());
		// Checked in order 1, 2, 3; when none is checked the fallback is 3, unlike the other radio
		// sets, which fall back to 1.
		ed.putInt("TO_ITEMMODEL", (toItemModel1Radio.isChecked()) ? 1 : (toItemModel2Radio.isChecked()) ? 2 : (toItemModel3Radio.isChecked()) ? 3 : 3);
		ed.putInt("TO_ITEMMODEL_EXPAND_GRP", toExpandSpinner.getSelectedItemPosition());
		// Each grid column count is progress plus 2; e.g. progress 0 stores 2 and progress 3
		// stores 5, the same number ProgressLabelListener displays.
		ed.putInt("TO_ITEMMODEL_TOTALGRIDKOLOM_GRPITEM", toGridGrpBar.getProgress() + 2);
		ed.putInt("TO_ITEMMODEL_TOTALGRIDKOLOM_ITEM", toGridItemBar.getProgress() + 2);
		ed.putInt("TO_ECERANLIST_GRIDKOLOM", toEceranGridBar.getProgress() + 2);
		
		// Checked boxes append "#n" in order 1 to 4, and a closing "#" is added when any is
		// checked; e.g. boxes 1 and 3 give "#1#3#", none gives an empty string.
		String opsiCatatan = "";
		opsiCatatan += (subinfoCatatan1Box.isChecked()) ? "#1" : "";
		opsiCatatan += (subinfoCatatan2Box.isChecked()) ? "#2" : "";
		opsiCatatan += (subinfoCatatan3Box.isChecked()) ? "#3" : "";
		opsiCatatan += (subinfoCatatan4Box.isChecked()) ? "#4" : "";
		// The string holds only "#" and digits, so trim changes nothing and the test is just an
		// emptiness check.
		opsiCatatan = (opsiCatatan.trim().equals("")) ? opsiCatatan : opsiCatatan + "#";
		
		// Built the same way as opsiCatatan, from the four grid boxes.
		String opsiGrid = "";
		opsiGrid += (subinfoGrid1Box.isChecked()) ? "#1" : "";
		opsiGrid += (subinfoGrid2Box.isChecked()) ? "#2" : "";
		opsiGrid += (subinfoGrid3Box.isChecked()) ? "#3" : "";
		opsiGrid += (subinfoGrid4Box.isChecked()) ? "#4" : "";
		opsiGrid = (opsiGrid.trim().equals("")) ? opsiGrid : opsiGrid + "#";
		
		ed.putString("TO_SUBINFO_OPSICATATAN", opsiCatatan);
		ed.putString("TO_SUBINFO_GRIDITEMSEARCH", opsiGrid);
		ed.putBoolean("TO_DIALOGITEMLIST_TAMPILHARGAJUAL", dialogItemHargaJualBox.isChecked());
		ed.putBoolean("TO_STOCKENTRY_TAMPILHARGAJUAL", stockHargaJualBox.isChecked());
		ed.putBoolean("TO_STOCKENTRY_INPUTBONUS", stockBonusBox.isChecked());
		ed.putBoolean("TO_LIST_KODEITEM_DIATAS_NAMAITEM", listKodeAtasBox.isChecked());
		// The ternary yields the same value as isChecked().
		ed.putBoolean("TO_LIST_CATATANITEM_DIBAWAH_NAMAITEM", (listCatatanBawahBox.isChecked()) ? true : false);
		// commit writes to storage before returning, so the values are in place before recreate
		// below.
		ed.commit();
		
		Toast.makeText(parent.activity, parent.activity.getResources().getString(R.string.m_SimpanKonfigurasi), Toast.LENGTH_LONG).show();
		// Dismisses the dialog held in activity.dialog before the language is applied.
		parent.activity.dialog.dismiss();
		CommonUtils.applyLanguage(parent.activity);
		// recreate comes last so the activity is rebuilt with the committed preferences and the
		// language just applied.
		parent.activity.recreate();
	}
}
