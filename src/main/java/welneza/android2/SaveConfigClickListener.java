/*
 * Validates the PIN field of the configuration dialog and, when it is acceptable, asks for
 * confirmation before saving. It holds references to every configuration widget and passes them
 * unchanged to a new SaveConfigDialogListener, which reads their state only when its confirm
 * action runs. No setting is written by this class itself.
 */
package welneza.android2;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.Spinner;

final class SaveConfigClickListener implements View.OnClickListener
{
	/**
	 * activity supplies resources and the confirm dialog's context, and later, through
	 * SaveConfigDialogListener.parent, the dialog to dismiss.
	 */
	final GFMain activity;
	
	/**
	 * pinText is both validated here and saved as the PIN string by SaveConfigDialogListener.
	 */
	private final EditText pinText;
	private final Spinner languageSpinner;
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
	 * Radio pairs are stored as 1 or 2, falling back to 1 when neither of a pair is checked.
	 */
	private final RadioButton searchItemFocus1Radio;
	private final RadioButton searchItemFocus2Radio;
	private final CheckBox searchPelangShowKodeBox;
	private final RadioButton pelangFocus1Radio;
	private final RadioButton pelangFocus2Radio;
	/**
	 * soPilihHargaBox is saved as checked only while soHargaBox is also checked.
	 */
	private final CheckBox soHargaBox;
	private final CheckBox soPilihHargaBox;
	private final RadioButton soGaya1Radio;
	private final RadioButton soGaya2Radio;
	private final Spinner soGayaModelSpinner;
	/**
	 * The three item-model radios map to 1, 2 or 3, with 3 as the fallback.
	 */
	private final RadioButton toItemModel1Radio;
	private final RadioButton toItemModel2Radio;
	private final RadioButton toItemModel3Radio;
	private final Spinner toExpandSpinner;
	/**
	 * Grid seek bars are saved as progress plus 2, the value ProgressLabelListener shows.
	 */
	private final SeekBar toGridGrpBar;
	private final SeekBar toGridItemBar;
	private final SeekBar toEceranGridBar;
	/**
	 * The four note boxes and four grid boxes are each folded into one "#"-delimited string when
	 * saved.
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

	SaveConfigClickListener(
			final GFMain main, final EditText pinEditText, final Spinner langSpinner, 
			final CheckBox backBox, final CheckBox logoffBox, final CheckBox gambarBox, final CheckBox nilaiBox, 
			final SeekBar listHgtBar, final SeekBar listFontBar, 
			final CheckBox beliDiscBox, final CheckBox beliNilaiBox, final CheckBox beliEx12Box, final CheckBox extraBox, final CheckBox groupBox, 
			final RadioButton fitemFcs1, final RadioButton fitemFcs2, final CheckBox fpelangBox, 
			final RadioButton fpelangFcs1, final RadioButton fpelangFcs2, 
			final CheckBox soHargaBox, final CheckBox soPilihHargaBox, final RadioButton soGaya1, final RadioButton soGaya2, final Spinner soGayaListSpinner, 
			final RadioButton toMod1, final RadioButton toMod2, final RadioButton toMod3, final Spinner toExpandSpinner, 
			final SeekBar toGrpGridBar, final SeekBar toItemGridBar, final SeekBar toEcrGridBar, 
			final CheckBox saCatatan1Box, final CheckBox saCatatan2Box, final CheckBox saCatatan3Box, final CheckBox saCatatan4Box, 
			final CheckBox saGrid1Box, final CheckBox saGrid2Box, final CheckBox saGrid3Box, final CheckBox saGrid4Box, 
			final CheckBox dlgHrgJualBox, final CheckBox stHrgJualBox, final CheckBox stBonusBox, final CheckBox skodeBox, final CheckBox scatBox) 
	{
		// This constructor takes pinEditText before langSpinner, while SaveConfigDialogListener
		// takes the language spinner first; a new widget must be added in the matching position of
		// both constructors and of the call below.
		activity = main;
		
		pinText = pinEditText;
		languageSpinner = langSpinner;
		backPressBox = backBox;
		userLogoffBox = logoffBox;
		this.gambarBox = gambarBox;
		inputNilaiDialogBox = nilaiBox;
		listHeightBar = listHgtBar;
		this.listFontBar = listFontBar;
		showColBeliDiscBox = beliDiscBox;
		showColBeliNilaiBox = beliNilaiBox;
		showColHrgBeliEx12Box = beliEx12Box;
		showColExtraInfoBox = extraBox;
		showColKodeGroupBox = groupBox;
		searchItemFocus1Radio = fitemFcs1;
		searchItemFocus2Radio = fitemFcs2;
		searchPelangShowKodeBox = fpelangBox;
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
	public final void onClick(final View arg0) 
	{
		// length() counts characters, not digits; the content itself is not checked here.
		final int pinLen = pinText.getText().length();
		// An empty PIN or one of exactly four characters passes; e.g. length 3 or 5 shows the
		// m_pin4dg warning and nothing else happens.
		if (pinLen != 0 && pinLen != 4) 
			CommonUtils.showWarningMessage(activity, activity.getResources().getString(R.string.m_pin4dg));
		
		else {
			// Arguments follow SaveConfigDialogListener's constructor order, starting with this so
			// that listener can reach the activity through parent.
			final SaveConfigDialogListener listener = new SaveConfigDialogListener(
					this, 
					languageSpinner, pinText, backPressBox, userLogoffBox, gambarBox, inputNilaiDialogBox, 
					listHeightBar, listFontBar, 
					showColBeliDiscBox, showColBeliNilaiBox, showColHrgBeliEx12Box, showColExtraInfoBox, showColKodeGroupBox,
					searchItemFocus1Radio, searchItemFocus2Radio, searchPelangShowKodeBox, 
					pelangFocus1Radio, pelangFocus2Radio, 
					soHargaBox, soPilihHargaBox, soGaya1Radio, soGaya2Radio, soGayaModelSpinner, 
					toItemModel1Radio, toItemModel2Radio, toItemModel3Radio, toExpandSpinner, 
					toGridGrpBar, toGridItemBar, toEceranGridBar, 
					subinfoCatatan1Box, subinfoCatatan2Box, subinfoCatatan3Box, subinfoCatatan4Box, 
					subinfoGrid1Box, subinfoGrid2Box, subinfoGrid3Box, subinfoGrid4Box, 
					dialogItemHargaJualBox, stockHargaJualBox, stockBonusBox, 
					listKodeAtasBox, listCatatanBawahBox
			);
			
			// The listener is handed over as the confirm action; the preferences are written only
			// from its onClick.
			CommonUtils.showConfirmDialog(activity, activity.getResources().getString(R.string.m_SimpanKonfigurasitsb), listener, null);
		}
	}
}
