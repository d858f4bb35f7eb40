/*
 * Shows a full-screen, non-cancelable dialog for one stock item's quantity, bonus, units and note,
 * and writes the result to T_Tempd. The constructor inflates the layout, hands this object to each
 * listener, and reads display and pricing options from AppSettings.settingsPrefs. showAdd, or
 * openEntry for quick taps, calls loadEntry to fill the fields from T_Stock and, when editing,
 * from T_Tempd. saveEntry recomputes the price from the stock row and then updates, deletes,
 * merges or inserts the T_Tempd row. It usually ends in finishEntry or finishNotify, which call
 * the callback before hideDialog clears the shared flags.
 */
package welneza.android2.TakingOrder;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import welneza.android2.AppSettings;
import welneza.android2.CommonUtils;
import welneza.android2.R;
import welneza.android2.guard.DecimalTextWatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog input item atau stok.
 */
@SuppressLint("NewApi")
public final class StockEntryDialog {

	/**
	 * Shared with the listeners; saveEntry and loadEntry query T_Stock and T_Tempd through it and
	 * pass it to CommonUtils helpers.
	 */
	SQLiteDatabase database;
	/**
	 * Holds the T_Stock row only during loadEntry, which closes it before returning.
	 */
	Cursor stockCursor;
	Dialog dialog;
	Context context;
	/**
	 * May be null; finishEntry and finishNotify then skip notification but still hide the dialog.
	 */
	StockEntryCallback callback;

	/**
	 * True only between showAdd and hideDialog. openEntry's quick-tap path keeps it false, which
	 * stops JumlahClickListener from opening the number pad and makes an empty new save hide the
	 * dialog instead of showing a message.
	 */
	boolean dialogVisible = false;
	/**
	 * A positive value means the dialog edits that T_Tempd row; 0 means a new entry, which
	 * saveEntry merges or inserts.
	 */
	int entryId = 0;
	int stockId = 0;
	String itemCode = "";
	String itemName = "";
	/**
	 * 1-based unit positions, each equal to the spinner index plus one. satuanPosisi picks the
	 * SAT_K_nn conversion column in saveEntry, and the two are stored as SAT_POSISI and
	 * BON_SAT_POSISI.
	 */
	int satuanPosisi = 1;
	int bonusSatuanPosisi = 1;
	/**
	 * DEFAULT_SATUAN of the last loaded stock item; used for new entries and for saved amounts of
	 * zero.
	 */
	private int defaultSatuan = 1;
	private boolean showSellPrice = false;
	private boolean inputBonus = false;
	private String subInfoNote = "";
	/**
	 * loadEntry uses it to choose the displayed sell-price column, while saveEntry prices by
	 * AppSettings.priceLevel, which is set from it only in the constructor.
	 */
	private int hargaJualLevel = 1;

	/**
	 * Passed unchanged to both callbacks and cleared by hideDialog, so it has to be set again
	 * before each save that should report it.
	 */
	protected boolean keepOpen = false;
	/**
	 * Set by openEntry; it makes saveEntry finish through finishNotify, with row and column,
	 * instead of finishEntry.
	 */
	protected boolean fromOrder = false;
	private int rowPos = 0;
	private int colPos = 0;

	private TextView statusTv;
	private TextView namaTv;
	private TextView hargaJualTv;
	private LinearLayout jumlahLayout;
	private ImageButton jumlahMinusBtn;
	private ImageButton jumlahPlusBtn;
	EditText jumlahEt;
	Spinner satuanSp;
	private LinearLayout bonusLayout;
	private ImageButton bonusMinusBtn;
	private ImageButton bonusPlusBtn;
	EditText bonusEt;
	Spinner satuanBonusSp;
	EditText catatanEt;
	private GridLayout catatanGrid;
	EditText hargaTEt;
	EditText hargaEt;
	ImageButton closeBtn;
	private Button saveBtn;
	private Button resetBtn;
	private Button closeTextBtn;

	public StockEntryDialog(Context context, SQLiteDatabase database) {
		this.context = context;
		this.database = database;

		dialog = new Dialog(this.context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.to_dlg_stockentry);

		// Neither the back key nor an outside tap can dismiss the dialog.
		dialog.setCancelable(false);
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		// Dims the screen behind the transparent window at 0.8 of full strength; setLayout then
		// makes the window fill the screen.
		lp.dimAmount = 0.8f;
		dialog.getWindow().setAttributes(lp);
		dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

		statusTv = (TextView) dialog.findViewById(R.id.todlse_status_tv);
		namaTv = (TextView) dialog.findViewById(R.id.todlse_nama_tv);
		hargaJualTv = (TextView) dialog.findViewById(R.id.todlse_hargajual_tv);
		jumlahLayout = (LinearLayout) dialog.findViewById(R.id.todlse_jumlah_ll);
		jumlahMinusBtn = (ImageButton) dialog.findViewById(R.id.todlse_jumlahminus_ib);
		jumlahPlusBtn = (ImageButton) dialog.findViewById(R.id.todlse_jumlahplus_ib);
		jumlahEt = (EditText) dialog.findViewById(R.id.todlse_jumlah_et);
		satuanSp = (Spinner) dialog.findViewById(R.id.todlse_satuan_sp);
		bonusLayout = (LinearLayout) dialog.findViewById(R.id.todlse_bonus_ll);
		bonusMinusBtn = (ImageButton) dialog.findViewById(R.id.todlse_bonusminus_ib);
		bonusPlusBtn = (ImageButton) dialog.findViewById(R.id.todlse_bonusplus_ib);
		bonusEt = (EditText) dialog.findViewById(R.id.todlse_bonus_et);
		satuanBonusSp = (Spinner) dialog.findViewById(R.id.todlse_satuanbns);
		catatanEt = (EditText) dialog.findViewById(R.id.todlse_cat_et);
		catatanGrid = (GridLayout) dialog.findViewById(R.id.todlse_cat_gl);
		hargaTEt = (EditText) dialog.findViewById(R.id.todlse_hargaT_et);
		hargaEt = (EditText) dialog.findViewById(R.id.todlse_harga_et);
		catatanEt.requestFocus();

		// Each DecimalTextWatcher is added before that field's zero watcher, so on every text
		// change it runs first; every listener here receives this object and works on its fields.
		jumlahEt.addTextChangedListener(new DecimalTextWatcher(jumlahEt, 2));
		jumlahEt.setOnClickListener(new JumlahClickListener(this));
		jumlahEt.setOnFocusChangeListener(new QuantityCalcFocusListener(this));
		jumlahEt.addTextChangedListener(new QuantityZeroWatcher(this));
		bonusEt.addTextChangedListener(new DecimalTextWatcher(bonusEt, 2));
		bonusEt.setOnClickListener(new BonusCalcClickListener(this));
		bonusEt.setOnFocusChangeListener(new BonusCalcFocusListener(this));
		bonusEt.addTextChangedListener(new BonusZeroWatcher(this));
		jumlahMinusBtn.setOnClickListener(new QuantityMinusClickListener(this));
		jumlahPlusBtn.setOnClickListener(new QuantityPlusClickListener(this));
		bonusMinusBtn.setOnClickListener(new BonusMinusClickListener(this));
		bonusPlusBtn.setOnClickListener(new BonusPlusClickListener(this));

		closeBtn = (ImageButton) dialog.findViewById(R.id.todlse_tutup_ib);
		saveBtn = (Button) dialog.findViewById(R.id.todlse_simpan_bt);
		resetBtn = (Button) dialog.findViewById(R.id.todlse_reset_bt);
		closeTextBtn = (Button) dialog.findViewById(R.id.todlse_tutup_bt);

		closeBtn.setOnClickListener(new CloseEntryClickListener(this));
		saveBtn.setOnClickListener(new SaveEntryClickListener(this));
		resetBtn.setOnClickListener(new ResetConfirmListener(this));
		closeTextBtn.setOnClickListener(new ButtonRelayListener(this));

		// option
		showSellPrice = AppSettings.settingsPrefs.getBoolean("TO_STOCKENTRY_TAMPILHARGAJUAL", true);
		// Preferences are read once per construction, and the dialog keeps these values for every
		// later entry it shows.
		inputBonus = AppSettings.settingsPrefs.getBoolean("TO_STOCKENTRY_INPUTBONUS", false);
		subInfoNote = AppSettings.settingsPrefs.getString("TO_SUBINFO_OPSICATATAN", "");
		hargaJualLevel = AppSettings.settingsPrefs.getInt("TO_HARGAJUALKE", 1);
		// saveEntry reads this global rather than hargaJualLevel, so the price tier used at save
		// time follows whatever AppSettings.priceLevel holds then.
		AppSettings.priceLevel = hargaJualLevel; // set tingkat harga jual saat ini

		// A hidden bonus layout still leaves bonusEt with the value loadEntry put there, and
		// saveEntry stores it with the entry.
		hargaJualTv.setVisibility(showSellPrice ? View.VISIBLE : View.GONE);
		bonusLayout.setVisibility(inputBonus ? View.VISIBLE : View.GONE);
	}

	// tambah/kurang 1, bagian pecahan tetap
	static String adjustAmount(String s, boolean add) {
		// The whole part changes by one while the fraction is kept, rounded to nine decimals to
		// drop float noise such as 0.2999999999999998 from 2.3 - 2. A parsed 2.5 gives 3.5 when
		// adding and 1.5 when subtracting.
		double result = CommonUtils.parseNumber(s);
		double decPart = result - (long) result;
		double unit = Math.round((decPart * 1000000000)) / 1000000000d;
		// A negative fraction becomes 0: for -2.5, (long) gives -2, so adding yields -1, which the
		// check below turns into 0.
		if (unit > 0) { } else { unit = 0; }

		if (add) {
			result = (long) result + 1d + unit;
		} else {
			result = (long) result - 1d + unit;
		}
		// Results at or below zero become 0; subtracting from 0.5 gives -0.5, which is stored as
		// 0.
		if (result > 0) { } else { result = 0; }

		return CommonUtils.formatDecimalComma("" + result);
	}

	// hitung harga dari tingkat harga jual lalu simpan ke T_Tempd
	static void saveEntry(StockEntryDialog owner) {
		// The price is recomputed from the T_Stock row on every save, so hargaEt and hargaTEt are
		// overwritten before their values are stored.
		int stockId = owner.stockId;
		EditText jumlahEt = owner.jumlahEt;
		EditText hargaEt = owner.hargaEt;
		EditText hargaTEt = owner.hargaTEt;

		Cursor cursor = owner.database.query("T_Stock", null, "_ID=" + stockId, null, null, null, null);
		cursor.moveToFirst();
		Double mu1 = cursor.getDouble(cursor.getColumnIndex("MU_HARGAJUAL1"));
		Double nilai1 = cursor.getDouble(cursor.getColumnIndex("HARGA_JUAL1_NILAI"));
		Double per1 = cursor.getDouble(cursor.getColumnIndex("HARGA_JUAL1_PER"));
		Double sat1 = cursor.getDouble(cursor.getColumnIndex("HARGA_JUAL1_SAT"));
		Double jmlKcl1 = cursor.getDouble(cursor.getColumnIndex("HARGA_JUAL1_JMLKCL"));
		Double mu2 = cursor.getDouble(cursor.getColumnIndex("MU_HARGAJUAL2"));
		Double nilai2 = cursor.getDouble(cursor.getColumnIndex("HARGA_JUAL2_NILAI"));
		Double per2 = cursor.getDouble(cursor.getColumnIndex("HARGA_JUAL2_PER"));
		Double sat2 = cursor.getDouble(cursor.getColumnIndex("HARGA_JUAL2_SAT"));
		Double jmlKcl2 = cursor.getDouble(cursor.getColumnIndex("HARGA_JUAL2_JMLKCL"));
		Double mu3 = cursor.getDouble(cursor.getColumnIndex("MU_HARGAJUAL3"));
		Double nilai3 = cursor.getDouble(cursor.getColumnIndex("HARGA_JUAL3_NILAI"));
		Double per3 = cursor.getDouble(cursor.getColumnIndex("HARGA_JUAL3_PER"));
		Double sat3 = cursor.getDouble(cursor.getColumnIndex("HARGA_JUAL3_SAT"));
		Double jmlKcl3 = cursor.getDouble(cursor.getColumnIndex("HARGA_JUAL3_JMLKCL"));
		Double mu4 = cursor.getDouble(cursor.getColumnIndex("MU_HARGAJUAL4"));
		Double nilai4 = cursor.getDouble(cursor.getColumnIndex("HARGA_JUAL4_NILAI"));
		Double per4 = cursor.getDouble(cursor.getColumnIndex("HARGA_JUAL4_PER"));
		Double sat4 = cursor.getDouble(cursor.getColumnIndex("HARGA_JUAL4_SAT"));
		Double jmlKcl4 = cursor.getDouble(cursor.getColumnIndex("HARGA_JUAL4_JMLKCL"));
		Double mu5 = cursor.getDouble(cursor.getColumnIndex("MU_HARGAJUAL5"));
		Double nilai5 = cursor.getDouble(cursor.getColumnIndex("HARGA_JUAL5_NILAI"));
		Double per5 = cursor.getDouble(cursor.getColumnIndex("HARGA_JUAL5_PER"));
		Double sat5 = cursor.getDouble(cursor.getColumnIndex("HARGA_JUAL5_SAT"));
		Double jmlKcl5 = cursor.getDouble(cursor.getColumnIndex("HARGA_JUAL5_JMLKCL"));
		// Each row holds one tier's five values. Index 0 is passed to convertCurrency. Index 1 is
		// divided by index 4 to give a price per unit of jumlahKecil, and index 4 is also the
		// threshold that tier mode compares.
		Double[][] priceTiers = {{mu1, nilai1, per1, sat1, jmlKcl1}, {mu2, nilai2, per2, sat2, jmlKcl2},
				{mu3, nilai3, per3, sat3, jmlKcl3}, {mu4, nilai4, per4, sat4, jmlKcl4}, {mu5, nilai5, per5, sat5, jmlKcl5}};
		// Only the level-0 loop reads the sorted array; levels 1 to 5 use the unsorted
		// mu1..jmlKcl5 locals, so sorting never changes which tier a fixed level uses.
		CommonUtils.sortRows(priceTiers);

		// konversi satuan terpilih ke satuan terkecil
		Double konversi = 0.0;
		// A position outside 1 to 10 leaves konversi at 0, which makes jumlahKecil 0 and, for any
		// nonzero JMLKCL, the amount given to convertCurrency 0.
		switch (owner.satuanPosisi) {
			case 1:
				konversi = cursor.getDouble(cursor.getColumnIndex("SAT_K_01"));
				break;
			case 2:
				konversi = cursor.getDouble(cursor.getColumnIndex("SAT_K_02"));
				break;
			case 3:
				konversi = cursor.getDouble(cursor.getColumnIndex("SAT_K_03"));
				break;
			case 4:
				konversi = cursor.getDouble(cursor.getColumnIndex("SAT_K_04"));
				break;
			case 5:
				konversi = cursor.getDouble(cursor.getColumnIndex("SAT_K_05"));
				break;
			case 6:
				konversi = cursor.getDouble(cursor.getColumnIndex("SAT_K_06"));
				break;
			case 7:
				konversi = cursor.getDouble(cursor.getColumnIndex("SAT_K_07"));
				break;
			case 8:
				konversi = cursor.getDouble(cursor.getColumnIndex("SAT_K_08"));
				break;
			case 9:
				konversi = cursor.getDouble(cursor.getColumnIndex("SAT_K_09"));
				break;
			case 10:
				konversi = cursor.getDouble(cursor.getColumnIndex("SAT_K_10"));
				break;
			default:
				break;
		}

		// An empty or non-positive quantity sets only hargaTEt to 0 and leaves hargaEt as it was;
		// HARGA below is read from hargaTEt, so it becomes 0.
		if (!jumlahEt.getText().toString().equals(null) && jumlahEt.length() != 0) {
			Double jumlah = CommonUtils.parseNumber(jumlahEt.getText().toString());
			if (jumlah > 0.0) {
				Double harga = 0.0;
				Double hargaTotal = 0.0;
				// Example: quantity 2 in a unit with konversi 12 gives jumlahKecil 24. With NILAI
				// 12000 and JMLKCL 12 the amount is 12000 / 12 * 24 = 24000, and harga is
				// hargaTotal divided by 2.
				Double jumlahKecil = jumlah * konversi;
				// A priceLevel outside 0 to 5 matches no branch, so both price fields are written
				// as 0.
				if (AppSettings.priceLevel == 0) {
					// The first tier in sorted order whose quantity threshold is reached wins. If
					// none matches by the last row, the last sorted row (the smallest threshold)
					// is applied.
					for (int i = 0; i < priceTiers.length; i++) {
						if (priceTiers[i][4] <= jumlahKecil) {
							hargaTotal = CommonUtils.convertCurrency(owner.database, AppSettings.baseCurrency, priceTiers[i][0].doubleValue(),
									priceTiers[i][1].doubleValue() / priceTiers[i][4].doubleValue() * jumlahKecil.doubleValue());
							harga = hargaTotal / jumlah;
							break;
						}
						if (i == priceTiers.length - 1) {
							hargaTotal = CommonUtils.convertCurrency(owner.database, AppSettings.baseCurrency, priceTiers[i][0].doubleValue(),
									priceTiers[i][1].doubleValue() / priceTiers[i][4].doubleValue() * jumlahKecil.doubleValue());
							harga = hargaTotal / jumlah;
						}
					}
				} else if (AppSettings.priceLevel == 1) {
					hargaTotal = CommonUtils.convertCurrency(owner.database, AppSettings.baseCurrency, mu1.doubleValue(),
							nilai1.doubleValue() / jmlKcl1.doubleValue() * jumlahKecil.doubleValue());
					harga = hargaTotal / jumlah;
				} else if (AppSettings.priceLevel == 2) {
					hargaTotal = CommonUtils.convertCurrency(owner.database, AppSettings.baseCurrency, mu2.doubleValue(),
							nilai2.doubleValue() / jmlKcl2.doubleValue() * jumlahKecil.doubleValue());
					harga = hargaTotal / jumlah;
				} else if (AppSettings.priceLevel == 3) {
					hargaTotal = CommonUtils.convertCurrency(owner.database, AppSettings.baseCurrency, mu3.doubleValue(),
							nilai3.doubleValue() / jmlKcl3.doubleValue() * jumlahKecil.doubleValue());
					harga = hargaTotal / jumlah;
				} else if (AppSettings.priceLevel == 4) {
					hargaTotal = CommonUtils.convertCurrency(owner.database, AppSettings.baseCurrency, mu4.doubleValue(),
							nilai4.doubleValue() / jmlKcl4.doubleValue() * jumlahKecil.doubleValue());
					harga = hargaTotal / jumlah;
				} else if (AppSettings.priceLevel == 5) {
					hargaTotal = CommonUtils.convertCurrency(owner.database, AppSettings.baseCurrency, mu5.doubleValue(),
							nilai5.doubleValue() / jmlKcl5.doubleValue() * jumlahKecil.doubleValue());
					harga = hargaTotal / jumlah;
				}
				// hargaEt gets the price per selected unit and hargaTEt the line total, both as
				// formatted text.
				hargaEt.setText(CommonUtils.formatDecimalComma("" + harga));
				hargaTEt.setText(CommonUtils.formatDecimalComma("" + hargaTotal));
			} else {
				hargaTEt.setText("0");
			}
		} else {
			hargaTEt.setText("0");
		}
		// The cursor is closed before the entry row is built; everything after this reads only the
		// dialog's fields.
		cursor.close();

		Double jumlah = 0.0;
		int satPosisi = 0;
		String satuan = "";
		// An empty field stores 0 with position 0 and an empty unit name; a field holding "0" is
		// not empty, so its unit is still recorded.
		if (owner.jumlahEt.getText() != null && owner.jumlahEt.getText().length() > 0) {
			jumlah = CommonUtils.parseNumber(owner.jumlahEt.getText().toString());
			satPosisi = owner.satuanPosisi;
			satuan = String.valueOf(owner.satuanSp.getSelectedItem());
		}
		Double bonus = 0.0;
		int bonSatPosisi = 0;
		String bonSatuan = "";
		if (owner.bonusEt.getText() != null && owner.bonusEt.getText().length() > 0) {
			bonus = CommonUtils.parseNumber(owner.bonusEt.getText().toString());
			bonSatPosisi = owner.bonusSatuanPosisi;
			bonSatuan = String.valueOf(owner.satuanBonusSp.getSelectedItem());
		}
		// HARGA is parsed back from the total text written above, not from hargaEt, so the stored
		// value is the line total after it has been formatted and parsed again.
		Double harga = CommonUtils.parseNumber(owner.hargaTEt.getText().toString());
		// Both discounts are fixed at 0, so totalHarga equals harga.
		Double discPers = 0.0;
		Double discNilai = 0.0;
		Double totalHarga = harga - harga * discPers / 100.0 - discNilai;

		ContentValues values = new ContentValues();
		values.put("ID_ITEM", Integer.valueOf(owner.stockId));
		values.put("KODE_ITEM", owner.itemCode);
		values.put("NAMA_ITEM", owner.itemName);
		values.put("JUMLAH", jumlah);
		values.put("SAT_POSISI", Integer.valueOf(satPosisi));
		values.put("SATUAN", satuan);
		values.put("BONUS", bonus);
		values.put("BON_SAT_POSISI", Integer.valueOf(bonSatPosisi));
		values.put("BON_SATUAN", bonSatuan);
		values.put("HARGA", harga);
		values.put("DISC_PERS", discPers);
		values.put("DISC_NILAI", discNilai);
		values.put("TOTAL_HARGA", totalHarga);
		values.put("CATATAN_ITEM", owner.catatanEt.getText().toString());

		// When editing, a row whose quantity and bonus are both zero is deleted rather than kept
		// empty.
		if (owner.entryId > 0) {
			if (jumlah.doubleValue() > 0.0 || bonus.doubleValue() > 0.0) {
				owner.database.update("T_Tempd", values, "_ID=" + owner.entryId, null);
			} else {
				owner.database.delete("T_Tempd", "_ID=" + owner.entryId, null);
			}
			// fromOrder picks which callback reports the result; both of them hide the dialog
			// afterwards.
			if (owner.fromOrder) {
				owner.finishNotify();
			} else {
				owner.finishEntry();
			}
		} else if (jumlah.doubleValue() > 0.0 || bonus.doubleValue() > 0.0) {
			// gabung ke baris yang sudah ada, jika tidak ada sisipkan baris baru
			if (!CommonUtils.mergeTempItem(owner.database, owner.stockId, jumlah, satPosisi, bonus, bonSatPosisi, harga,
					owner.catatanEt.getText().toString())) {
				// Reached only when mergeTempItem returns false; "_ID" is the null-column-hack
				// argument of SQLiteDatabase.insert.
				owner.database.insert("T_Tempd", "_ID", values);
			}
			if (owner.fromOrder) {
				owner.finishNotify();
			} else {
				owner.finishEntry();
			}
		} else if (owner.dialogVisible) {
			// With nothing to save on a new entry, a message appears only when the dialog is on
			// screen. The quick-tap path writes nothing and sends no callback, but clears the flags
			// so the next plain save reports add or edit.
			CommonUtils.showErrorMessage(owner.context, owner.context.getResources().getString(R.string.m_jmlblmisi));
		} else {
			owner.hideDialog();
		}
	}

	/**
	 * Fills the dialog for one entry: item name, units and note options come from T_Stock, then
	 * saved values from T_Tempd when vEntryId is positive, or defaults otherwise. With a
	 * non-positive vStockId the item fields, spinners and defaultSatuan keep their previous
	 * values.
	 */
	private void loadEntry(int vEntryId, int vStockId) {
		entryId = vEntryId;
		stockId = vStockId;

		// The status reads as edit or add from entryId, the same test saveEntry uses to choose
		// update over merge or insert.
		statusTv.setText(": " + context.getResources().getString((entryId > 0) ? R.string.b_edit : R.string.b_tambah));
		List<String> satuans;

		if (stockId > 0) { // load T_Stock data
			stockCursor = database.query("T_Stock", null, "_ID=" + stockId, null, null, null, null);

			// If the stock row is missing, nothing below is set and the cursor is only closed.
			if (stockCursor.moveToFirst()) {
				itemCode = stockCursor.getString(stockCursor.getColumnIndex("KODE_ITEM"));
				itemName = stockCursor.getString(stockCursor.getColumnIndex("NAMA_ITEM"));
				namaTv.setText(itemName);
				defaultSatuan = stockCursor.getInt(stockCursor.getColumnIndex("DEFAULT_SATUAN"));

				if (showSellPrice) {
					// A hargaJualLevel of 1 to 5 shows HARGA_JUAL1 to HARGA_JUAL5; 0 or any other
					// value shows HARGA_JUAL.
					hargaJualTv.setText(stockCursor.getString(stockCursor.getColumnIndex((hargaJualLevel == 0) ? "HARGA_JUAL" :
						(hargaJualLevel == 1) ? "HARGA_JUAL1" : (hargaJualLevel == 2) ? "HARGA_JUAL2" : (hargaJualLevel == 3) ? "HARGA_JUAL3" :
						(hargaJualLevel == 4) ? "HARGA_JUAL4" : (hargaJualLevel == 5) ? "HARGA_JUAL5" : "HARGA_JUAL")));
				}

				String satuan1 = stockCursor.getString(stockCursor.getColumnIndex("SATUAN_01"));
				String satuan2 = stockCursor.getString(stockCursor.getColumnIndex("SATUAN_02"));
				String satuan3 = stockCursor.getString(stockCursor.getColumnIndex("SATUAN_03"));
				String satuan4 = stockCursor.getString(stockCursor.getColumnIndex("SATUAN_04"));
				String satuan5 = stockCursor.getString(stockCursor.getColumnIndex("SATUAN_05"));
				String satuan6 = stockCursor.getString(stockCursor.getColumnIndex("SATUAN_06"));
				String satuan7 = stockCursor.getString(stockCursor.getColumnIndex("SATUAN_07"));
				String satuan8 = stockCursor.getString(stockCursor.getColumnIndex("SATUAN_08"));
				String satuan9 = stockCursor.getString(stockCursor.getColumnIndex("SATUAN_09"));
				String satuan10 = stockCursor.getString(stockCursor.getColumnIndex("SATUAN_10"));

				// SATUAN_01 is always listed. Each later unit is added only while every earlier
				// one was non-blank, so the list stops at the first blank name: names A, B, blank,
				// D list only A and B. Spinner index i is then unit position i + 1.
				satuans = new ArrayList<String>();
				satuans.add(satuan1);
				if (!satuan2.trim().isEmpty() || !satuan2.trim().equals("")) {
					satuans.add(satuan2);
					if (!satuan3.trim().isEmpty() || !satuan3.trim().equals("")) {
						satuans.add(satuan3);
						if (!satuan4.trim().isEmpty() || !satuan4.trim().equals("")) {
							satuans.add(satuan4);
							if (!satuan5.trim().isEmpty() || !satuan5.trim().equals("")) {
								satuans.add(satuan5);
								if (!satuan6.trim().isEmpty() || !satuan6.trim().equals("")) {
									satuans.add(satuan6);
									if (!satuan7.trim().isEmpty() || !satuan7.trim().equals("")) {
										satuans.add(satuan7);
										if (!satuan8.trim().isEmpty() || !satuan8.trim().equals("")) {
											satuans.add(satuan8);
											if (!satuan9.trim().isEmpty() || !satuan9.trim().equals("")) {
												satuans.add(satuan9);
												if (!satuan10.trim().isEmpty() || !satuan10.trim().equals("")) {
													satuans.add(satuan10);
												}
											}
										}
									}
								}
							}
						}
					}
				}

				// satuan barang
				ArrayAdapter<String> satadapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, satuans);
				satadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				// The quantity and bonus spinners share one adapter and therefore the same unit
				// list.
				satuanSp.setAdapter(satadapter);
				satuanSp.setOnItemSelectedListener(new QuantityItemSelectedListener(this));

				// satuan bonus
				satuanBonusSp.setAdapter(satadapter);
				satuanBonusSp.setOnItemSelectedListener(new BonusItemSelectedListener(this));

				// bonus non-aktif pada barang tertentu
				if (inputBonus) {
					// NON_BONUS = 1 disables the bonus field, spinner and buttons and dims them to
					// 0.3 alpha; any other value restores them, which matters because the dialog
					// is reused across items.
					boolean nonBonus = (stockCursor.getInt(stockCursor.getColumnIndex("NON_BONUS")) == 1);
					bonusEt.setEnabled(!nonBonus);
					satuanBonusSp.setEnabled(!nonBonus);
					bonusMinusBtn.setEnabled(!nonBonus);
					bonusPlusBtn.setEnabled(!nonBonus);
					bonusEt.setBackgroundResource(nonBonus ?
						R.drawable.c_edittext_disable : R.drawable.c_edittext);
					bonusEt.setAlpha(nonBonus ? .3f : 1);
					satuanBonusSp.setAlpha(nonBonus ? .3f : 1);
					bonusMinusBtn.setAlpha(nonBonus ? .3f : 1);
					bonusPlusBtn.setAlpha(nonBonus ? .3f : 1);
				}

				// Each #n# token in the setting adds SUB_INFOn, joined in order 1 to 4 with no
				// separator; "#3##1#" gives SUB_INFO1 followed by SUB_INFO3.
				if (!subInfoNote.trim().equals("")) {
					// checked sub-info *** note button/popup choice ***
					String subInfoText = (subInfoNote.contains("#1#") ?
							stockCursor.getString(stockCursor.getColumnIndex("SUB_INFO1")) : "")
						+ (subInfoNote.contains("#2#") ?
							stockCursor.getString(stockCursor.getColumnIndex("SUB_INFO2")) : "")
						+ (subInfoNote.contains("#3#") ?
							stockCursor.getString(stockCursor.getColumnIndex("SUB_INFO3")) : "")
						+ (subInfoNote.contains("#4#") ?
							stockCursor.getString(stockCursor.getColumnIndex("SUB_INFO4")) : "");

					// initialize add info texts
					NoteOptionButtons.populate(context, subInfoText, catatanGrid, catatanEt);
				}
			}

			stockCursor.close();
		}

		if (entryId > 0) { // load T_Tempd data
			// Edit mode overwrites the fields from the saved row, which is why resetInputs runs
			// only for new entries.
			Cursor viewCursor = database.query("T_Tempd", null, "_ID=" + entryId, null, null, null, null);
			if (viewCursor.moveToFirst()) {

				jumlahEt.setText(CommonUtils.formatDecimalComma(viewCursor.getDouble(viewCursor.getColumnIndex("JUMLAH")) + ""));
				bonusEt.setText(CommonUtils.formatDecimalComma(viewCursor.getDouble(viewCursor.getColumnIndex("BONUS")) + ""));
				catatanEt.setText(viewCursor.getString(viewCursor.getColumnIndex("CATATAN_ITEM")));

				// A saved position is used only if its amount is positive, otherwise
				// defaultSatuan. A row with JUMLAH 0 and BONUS 3 in position 2 opens with the
				// quantity spinner on defaultSatuan and the bonus spinner on position 2.
				satuanPosisi = viewCursor.getDouble(viewCursor.getColumnIndex("JUMLAH")) > 0 ?
						viewCursor.getInt(viewCursor.getColumnIndex("SAT_POSISI")) : defaultSatuan;
				bonusSatuanPosisi = viewCursor.getDouble(viewCursor.getColumnIndex("BONUS")) > 0 ?
						viewCursor.getInt(viewCursor.getColumnIndex("BON_SAT_POSISI")) : defaultSatuan;

				// setSelection takes a 0-based index, hence the minus one; a position of 0 leaves
				// the spinner as it was.
				if (satuanPosisi > 0) { satuanSp.setSelection(satuanPosisi -1); }
				if (bonusSatuanPosisi > 0) { satuanBonusSp.setSelection(bonusSatuanPosisi -1); }

			}

			viewCursor.close();
		}
		else { resetInputs(); }
	}

	/**
	 * Clears fromOrder, keepOpen and dialogVisible so the next showAdd or openEntry starts without
	 * them; hide keeps the Dialog and its views for reuse instead of dismissing it.
	 */
	private void hideDialog() {
		fromOrder = false;
		keepOpen = false;
		dialogVisible = false;
		dialog.hide();
	}

	/**
	 * Defaults for a new entry: both amounts "0", an empty note, and both units at defaultSatuan
	 * of the last loaded item.
	 */
	final void resetInputs() {
		jumlahEt.setText("0");
		bonusEt.setText("0");
		catatanEt.setText("");
		satuanPosisi = defaultSatuan;
		bonusSatuanPosisi = defaultSatuan;

		if (satuanPosisi > 0) { satuanSp.setSelection(satuanPosisi -1); }
		if (bonusSatuanPosisi > 0) { satuanBonusSp.setSelection(bonusSatuanPosisi -1); }
	}

	/**
	 * Loading happens before the dialog appears, so it opens already filled; this is the only
	 * place dialogVisible becomes true.
	 */
	protected final void showAdd(int vEntryId, int vStockId) {
		loadEntry(vEntryId, vStockId);

		dialogVisible = true;
		dialog.show();
	}

	// tapCount 0: tampilkan dialog; 1: kurangi 1 lalu simpan; lainnya: tambah 1 lalu simpan
	protected final void openEntry(int vEntryId, int vStockId, int tapCount, int row, int col) {
		// Row and column are kept only for the onListEntryClosed callback.
		rowPos = row;
		colPos = col;
		// Set on both paths, so any save started here that writes or deletes a row ends in
		// finishNotify with these coordinates.
		fromOrder = true;
		if (tapCount == 0) { showAdd(vEntryId, vStockId); }
		else {
			loadEntry(vEntryId, vStockId);
			// Quick taps never show the dialog; keeping dialogVisible false makes a save with
			// nothing to store hide it silently instead of showing the message.
			dialogVisible = false;

			// Tap 1 subtracts one and keeps the fraction, any other count adds one: 3 becomes 2 or
			// 4, and 1 minus one becomes 0, which saveEntry treats as a delete for an edited row
			// whose bonus is also 0.
			if (tapCount == 1) {
				String minOne = adjustAmount(jumlahEt.getText().toString(), false);
				jumlahEt.setText(minOne);
			} else {
				String plusOne = adjustAmount(jumlahEt.getText().toString(), true);
				jumlahEt.setText(plusOne);
			}

			// Runs the save button's listener just as a tap would, with the adjusted quantity
			// already in jumlahEt.
			saveBtn.callOnClick();
		}
	}

	protected final void finishEntry() {

		// The callback runs before hideDialog, so it still receives the current keepOpen; entryId
		// > 0 tells it the entry was an edit.
		if (callback != null) { callback.onEntryClosed((entryId > 0), keepOpen); }
		hideDialog();

	}

	protected final void finishNotify() {

		if (callback != null) {
			// Row and column from openEntry are sent with keepOpen and the stock id before the
			// flags are cleared.
			callback.onListEntryClosed(keepOpen, stockId, rowPos, colPos);
		}
		hideDialog();

	}

}
