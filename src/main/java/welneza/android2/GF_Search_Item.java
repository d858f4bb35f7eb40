/*
 * Lets the user filter rows of the T_Stock table through nine text fields and shows the matches as
 * a table, built from a header ListView and a result ListView that both use TableRowAdapter.
 * onCreate first fills five parallel column arrays (visibility, title, width, gravity, database
 * column name) from intent extras, preferences, AppSettings and the T_Kontro table. onSetup then
 * turns the inputs into a WHERE clause, queries the listed columns and fills one map per row,
 * keyed "COL" plus the column's index in those arrays. A barcode scan started from the menu comes
 * back through onActivityResult, which writes the code into the focused field and runs the search
 * again.
 */
package welneza.android2;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;
import android.widget.ToggleButton;

import welneza.android2.guard.TableRowAdapter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The column arrays start empty, so onSetup shows no columns until onCreate has run. Search runs
 * from the search button, from a returned scan, and from whatever the enter-key and toggle
 * listeners trigger.
 */
public class GF_Search_Item extends SalesActivity implements View.OnClickListener {
	/**
	 * Each field adds one condition to the WHERE clause only when its trimmed text is non-empty;
	 * empty fields are ignored.
	 */
	private EditText kodeItemInput, kode2ItemInput, group1Input, group2Input,
			group3Input, vendorInput, namaItemInput, namaEx1Input, catatanInput;
	private Button clearButton, searchButton, backButton;
	private ListView headerList, resultList;
	/**
	 * Result cursor of the latest search, replaced on each onSetup call; its projection is
	 * columnNames.
	 */
	Cursor cursor2;
	Menu menu;
	/**
	 * Read from intent extras in onCreate: selectable decides whether result rows get a click
	 * listener, and stockOpname restricts rows to JENIS 0 and drops the vendor, price and note
	 * columns.
	 */
	private boolean selectable, jenisStock, stockOpname;
	ToggleButton wideSeekToggle;
	/**
	 * Read by onSetup: false gives prefix matching ('x%') on code and name fields, true gives
	 * contains matching ('%x%').
	 */
	boolean wildcardSearch = false;

	/**
	 * These switches are loaded from settings preferences in onCreate and only affect which
	 * columns are marked visible.
	 */
	private boolean showBuyPrice = false,
			showBuyNetPrice = false;
	private boolean showBuyEx12Price = false;
	private boolean showExtraInfo = false;
	private boolean showKodeGroup = true;
	/**
	 * Applied in onCreateOptionsMenu: 1 focuses the code field, 2 the name field, any other value
	 * leaves focus where onCreate put it.
	 */
	private int defaultFocus = 1;

	/**
	 * Parallel arrays filled at the end of onCreate; index i in each describes the column whose
	 * row value is stored under key "COL" + i.
	 */
	private String[] columnVisible = new String[] {}, columnTitles = new String[] {},
			columnWidths = new String[] {}, columnGravities = new String[] {},
			columnNames = new String[] {};

	@Override
	public final void onSetup() {
		// Stays empty when every input is blank, and is turned into null before the query so all
		// rows are returned.
		String m_where = "";
		ArrayList<HashMap<String, String>> tempList0 = new ArrayList<HashMap<String, String>>();
		ArrayList<HashMap<String, String>> tempList1 = new ArrayList<HashMap<String, String>>();

		// Single quotes are doubled so the input cannot break out of the SQL literals
		String kode = kodeItemInput.getText().toString().trim().replace("'", "''");
		String kode2 = kode2ItemInput.getText().toString().trim().replace("'", "''");
		String grup1 = group1Input.getText().toString().trim().replace("'", "''");
		String grup2 = group2Input.getText().toString().trim().replace("'", "''");
		String grup3 = group3Input.getText().toString().trim().replace("'", "''");
		String vendor = vendorInput.getText().toString().trim().replace("'", "''");
		String nama = namaItemInput.getText().toString().trim().replace("'", "''");
		String namaex1 = namaEx1Input.getText().toString().trim().replace("'", "''");
		String catatan = catatanInput.getText().toString().trim().replace("'", "''");
		// Code match is a prefix match unless wildcardSearch is on. Example: "AB" gives LIKE
		// 'AB%', or LIKE '%AB%' with wildcard on. With AppSettings.showKodeGroup, KODE_ITEM2 to
		// KODE_ITEM5 are tried with the same pattern, joined by "or" inside parentheses.
		if (kode.length() > 0) {
			m_where = "KODE_ITEM LIKE "
					+ (wildcardSearch ? "'%" + kode + "%'" : "'" + kode + "%'");
			if (AppSettings.showKodeGroup) {
				m_where += " or KODE_ITEM2 LIKE "+ (wildcardSearch ? "'%" + kode + "%'" : "'" + kode + "%'") +
						" or KODE_ITEM3 LIKE "+ (wildcardSearch ? "'%" + kode + "%'" : "'" + kode + "%'") +
						" or KODE_ITEM4 LIKE "+ (wildcardSearch ? "'%" + kode + "%'" : "'" + kode + "%'") +
						" or KODE_ITEM5 LIKE "+ (wildcardSearch ? "'%" + kode + "%'" : "'" + kode + "%'");
			}
			// The parentheses keep the "or" chain together, so conditions added later with " and "
			// apply to the whole code match and not only to KODE_ITEM5.
			m_where = "(" + m_where + ")";
		}
		// Each further condition is appended with " and " only if an earlier one exists. Example:
		// name "SOAP" alone gives "NAMA_ITEM LIKE 'SOAP%'".
		if (kode2.length() > 0) {
			m_where += (m_where == "" ? "" : " and ")
					+ "KODE2_ITEM LIKE "
					+ (wildcardSearch ? "'%" + kode2 + "%'" : "'" + kode2
							+ "%'");
		}
		// Group, vendor and note filters always use prefix matching, whatever wildcardSearch says.
		// Example: "X" gives "GROUP1_NAMA LIKE 'X%' ".
		if (grup1.length() > 0) {
			m_where += (m_where == "" ? "" : " and ")
					+ "GROUP1_NAMA LIKE '"
					+ grup1 + "%' ";
		}
		if (grup2.length() > 0) {
			m_where += (m_where == "" ? "" : " and ")
					+ "GROUP2_NAMA LIKE '"
					+ grup2 + "%' ";
		}
		if (grup3.length() > 0) {
			m_where += (m_where == "" ? "" : " and ")
					+ "GROUP3_NAMA LIKE '"
					+ grup3 + "%' ";
		}
		if (vendor.length() > 0) {
			m_where += (m_where == "" ? "" : " and ")
					+ "VENDOR_NAMA LIKE '"
					+ vendor + "%' ";
		}
		if (nama.length() > 0) {
			m_where += (m_where == "" ? "" : " and ")
					+ "NAMA_ITEM LIKE "
					+ (wildcardSearch ? "'%" + nama + "%'" : "'" + nama
							+ "%'");
		}
		if (namaex1.length() > 0) {
			m_where += (m_where == "" ? "" : " and ")
					+ "NAMAEX1_ITEM LIKE "
					+ (wildcardSearch ? "'%" + namaex1 + "%'"
							: "'" + namaex1 + "%'");
		}
		if (catatan.length() > 0) {
			m_where += (m_where == "" ? "" : " and ")
					+ "CATATAN LIKE '"
					+ catatan + "%' ";
		}
		// Render Header List
		HashMap<String, String> htableRow1 = new HashMap<String, String>();
		// One map holds every column title, keyed the same way as the data rows, so each header
		// cell lines up with its result column.
		for (int z = 0; z < columnTitles.length; z++) {
			htableRow1.put("COL" + z, columnTitles[z]);
		}
		tempList0.add(htableRow1);
		// Mode 0 tells the adapter this is the header row; the result list below uses mode 1 with
		// the same visibility, width and gravity arrays.
		headerList.setAdapter(new TableRowAdapter(this, columnVisible, 0,
				tempList0, columnWidths, columnGravities));

		// The JENIS filter goes in front and the user's conditions follow after " and ". Example:
		// kode "AB" with wildcard off gives "JENIS= 0 and (KODE_ITEM LIKE 'AB%')".
		if (this.stockOpname)
			m_where = "JENIS= 0" + (m_where == "" ? "" : " and ") + m_where;
		// A null selection makes SQLiteDatabase.query run without a WHERE clause.
		m_where = (m_where == "" ? null : m_where);

		// columnNames is the projection, so only columns listed in onCreate can be read from
		// cursor2 below. The cursor it replaces is closed, as row clicks read only the newest.
		if (cursor2 != null) cursor2.close();
		cursor2 = database.query("T_Stock", columnNames, m_where, null, null,
				null, null);

		// Render List View
		DecimalFormat m_format = new DecimalFormat("#,##0.00");
		// When moveToFirst is false, no row matches; the result list then gets an empty list and
		// shows no rows.
		if (cursor2.moveToFirst()) {
			do {
				HashMap<String, String> ftableRow = new HashMap<String, String>();
				// Keys COL0 to COL12 are filled in both modes and match columns 0 to 12 built in
				// onCreate.
				ftableRow.put("COL0", cursor2.getString(cursor2
						.getColumnIndex("_ID")));
				ftableRow.put("COL1",
						cursor2.getString(cursor2.getColumnIndex("KODE_ITEM")));
				ftableRow.put("COL2",
						cursor2.getString(cursor2.getColumnIndex("KODE2_ITEM")));
				ftableRow.put("COL3",
						cursor2.getString(cursor2.getColumnIndex("KODE_ITEM2")));
				ftableRow.put("COL4",
						cursor2.getString(cursor2.getColumnIndex("KODE_ITEM3")));
				ftableRow.put("COL5",
						cursor2.getString(cursor2.getColumnIndex("KODE_ITEM4")));
				ftableRow.put("COL6",
						cursor2.getString(cursor2.getColumnIndex("KODE_ITEM5")));
				ftableRow.put("COL7",
						cursor2.getString(cursor2.getColumnIndex("NAMA_ITEM")));
				ftableRow.put(
						"COL8",
						cursor2.getString(cursor2.getColumnIndex("NAMAEX1_ITEM")));
				ftableRow.put(
						"COL9",
						cursor2.getString(cursor2.getColumnIndex("NAMAEX2_ITEM")));
				ftableRow.put("COL10",
						cursor2.getString(cursor2.getColumnIndex("GROUP1_NAMA")));
				ftableRow.put("COL11",
						cursor2.getString(cursor2.getColumnIndex("GROUP2_NAMA")));
				ftableRow.put("COL12",
						cursor2.getString(cursor2.getColumnIndex("GROUP3_NAMA")));
				// In stock-opname mode the projection ends at JENIS, so the vendor, price and note
				// columns are not read and those rows carry only COL0 to COL12.
				if(!this.stockOpname) {
					ftableRow.put(
							"COL13",
							cursor2.getString(cursor2
									.getColumnIndex("VENDOR_NAMA")));
					// The integer currency column is passed with the database to
					// CommonUtils.getCurrencyCode, and its returned text is shown in the cell.
					ftableRow
							.put("COL14", CommonUtils.getCurrencyCode(database,
									cursor2.getInt(cursor2
											.getColumnIndex("MU_HARGABELI"))));
					ftableRow.put("COL15", cursor2.getString(cursor2
							.getColumnIndex("HARGA_BELI")));
					// The discount text goes through CommonUtils.swapDecimalSeparator, and " %" is
					// appended for display.
					ftableRow
							.put("COL16", CommonUtils.swapDecimalSeparator(cursor2
									.getString(cursor2
											.getColumnIndex("DISC_BELI_PERSEN")))
									+ " %");
					ftableRow.put(
							"COL17",
							cursor2.getString(cursor2
									.getColumnIndex("HARGA_BELI_SETELAHDISC")));
					// A value above zero is formatted with m_format; zero or a negative value
					// shows "-". Example: 0 gives "-", 1234.5 gives "1,234.50".
					ftableRow
							.put("COL18",
									cursor2.getDouble(cursor2
											.getColumnIndex("HARGA_BELI_EX1_NILAI")) > 0 ? m_format
											.format(cursor2
													.getDouble(cursor2
															.getColumnIndex("HARGA_BELI_EX1_NILAI")))
											: "-");
					ftableRow
							.put("COL19",
									cursor2.getDouble(cursor2
											.getColumnIndex("HARGA_BELI_EX2_NILAI")) > 0 ? m_format
											.format(cursor2
													.getDouble(cursor2
															.getColumnIndex("HARGA_BELI_EX2_NILAI")))
											: "-");
					ftableRow
							.put("COL20", CommonUtils.getCurrencyCode(database,
									cursor2.getInt(cursor2
											.getColumnIndex("MU_HARGAJUAL1"))));
					ftableRow.put("COL21", cursor2.getString(cursor2
							.getColumnIndex("HARGA_JUAL1")));
					ftableRow
							.put("COL22", CommonUtils.getCurrencyCode(database,
									cursor2.getInt(cursor2
											.getColumnIndex("MU_HARGAJUAL2"))));
					ftableRow.put("COL23", cursor2.getString(cursor2
							.getColumnIndex("HARGA_JUAL2")));
					ftableRow
							.put("COL24", CommonUtils.getCurrencyCode(database,
									cursor2.getInt(cursor2
											.getColumnIndex("MU_HARGAJUAL3"))));
					ftableRow.put("COL25", cursor2.getString(cursor2
							.getColumnIndex("HARGA_JUAL3")));
					ftableRow
							.put("COL26", CommonUtils.getCurrencyCode(database,
									cursor2.getInt(cursor2
											.getColumnIndex("MU_HARGAJUAL4"))));
					ftableRow.put("COL27", cursor2.getString(cursor2
							.getColumnIndex("HARGA_JUAL4")));
					ftableRow
							.put("COL28", CommonUtils.getCurrencyCode(database,
									cursor2.getInt(cursor2
											.getColumnIndex("MU_HARGAJUAL5"))));
					ftableRow.put("COL29", cursor2.getString(cursor2
							.getColumnIndex("HARGA_JUAL5")));
					ftableRow.put("COL30", CommonUtils.getCurrencyCode(database,
							cursor2.getInt(cursor2
									.getColumnIndex("MU_HARGAJUALMIN"))));
					ftableRow.put("COL31", cursor2.getString(cursor2
							.getColumnIndex("HARGA_JUALMIN")));
					ftableRow.put("COL32", cursor2.getString(cursor2
							.getColumnIndex("CATATAN")));
					// COL33 to COL35 exist only when showExtraInfo is on, just as onCreate adds
					// the EXTRAINFO columns to the projection only in that case.
					if (this.showExtraInfo) {
						ftableRow
								.put("COL33", cursor2.getString(cursor2
										.getColumnIndex("EXTRAINFO1")));
						ftableRow
								.put("COL34", cursor2.getString(cursor2
										.getColumnIndex("EXTRAINFO2")));
						ftableRow
								.put("COL35", cursor2.getString(cursor2
										.getColumnIndex("EXTRAINFO3")));
					}
				}
				tempList1.add(ftableRow);
			} while (cursor2.moveToNext());
		}
		// A new adapter is set on every search, replacing the previous rows instead of adding to
		// them.
		resultList.setAdapter(new TableRowAdapter(this, columnVisible, 1,
				tempList1, columnWidths, columnGravities));
		resultList.setTextFilterEnabled(true);
		resultList.setLongClickable(true);
		resultList.setClickable(true);
		resultList.setHorizontalScrollBarEnabled(true);
		// Without selectable, rows are shown but clicking one does nothing.
		if (this.selectable) {
			resultList
					.setOnItemClickListener(new SearchItemClickListener(this));
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Request code 0 is the one passed to startActivityForResult in onOptionsItemSelected for
		// both scan menu items.
		if (requestCode == 0) {
			Toast toast = null;
			if (resultCode == RESULT_OK) {
				// SCAN_RESULT and SCAN_RESULT_FORMAT are the extras returned by the ZXing scan
				// intent; the toast shows both.
				String contents = intent.getStringExtra("SCAN_RESULT");
				String format = intent.getStringExtra("SCAN_RESULT_FORMAT");
				toast = Toast.makeText(this, contents + "\n" + format,
						Toast.LENGTH_SHORT);
				// The scanned code goes into whichever code field has focus. If neither has it,
				// the search still reruns with the unchanged inputs.
				if (kodeItemInput.isFocused()) {
					kodeItemInput.setText(contents);
				} else if (kode2ItemInput.isFocused()) {
					kode2ItemInput.setText(contents);
				}
				hideKeyboard();
				// The search runs at once with the scanned value, so the user does not have to
				// press the search button.
				onSetup();
			} else if (resultCode == RESULT_CANCELED) {
				toast = Toast.makeText(this, "Scan was Cancelled!",
						Toast.LENGTH_SHORT);
				if (kodeItemInput.isFocused()) {
					kodeItemInput.requestFocus();
				} else if (kode2ItemInput.isFocused()) {
					kode2ItemInput.requestFocus();
				}
			}
			// The toast is placed near the top of the screen, offset 25 across and 700 down.
			toast.setGravity(Gravity.TOP, 25, 700);
			toast.show();
		}
	}

	// When a button is clicked
	@Override
	public void onClick(View v) {
		// Buttons are matched by view id. All three are registered in onCreate with this activity
		// as listener.
		int id = v.getId();
		switch (id) {
		case R.id.sitem_cari:
			hideKeyboard();
			onSetup();
			break;
		// Clearing only empties the inputs; the current results stay listed until the next search.
		case R.id.sitem_clear:
			kodeItemInput.setText("");
			kode2ItemInput.setText("");
			group1Input.setText("");
			group2Input.setText("");
			group3Input.setText("");
			vendorInput.setText("");
			namaItemInput.setText("");
			namaEx1Input.setText("");
			catatanInput.setText("");
			break;
		case R.id.sitem_kembali:
			finish();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_item);
		// Turns on the action bar's up affordance; that item reaches onOptionsItemSelected, which
		// passes it to super.
		this.getActionBar().setDisplayHomeAsUpEnabled(true);
		kodeItemInput = (EditText) findViewById(R.id.sitem_kd_item);
		kode2ItemInput = (EditText) findViewById(R.id.sitem_kd2_item);
		group1Input = (EditText) findViewById(R.id.sitem_gr1_item);
		group2Input = (EditText) findViewById(R.id.sitem_gr2_item);
		group3Input = (EditText) findViewById(R.id.sitem_gr3_item);
		vendorInput = (EditText) findViewById(R.id.sitem_vdr_item);
		namaItemInput = (EditText) findViewById(R.id.sitem_nm_item);
		namaEx1Input = (EditText) findViewById(R.id.sitem_nmex1_item);
		catatanInput = (EditText) findViewById(R.id.sitem_cat_item);
		resultList = (ListView) findViewById(R.id.sitem_listview_1);
		headerList = (ListView) findViewById(R.id.sitem_listview_0);
		wideSeekToggle = (ToggleButton) findViewById(R.id.sitem_wideseek);
		clearButton = (Button) findViewById(R.id.sitem_clear);
		searchButton = (Button) findViewById(R.id.sitem_cari);
		backButton = (Button) findViewById(R.id.sitem_kembali);
		clearButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		// The name field asks for focus first, and the keyboard is shown only if that succeeds.
		// onCreateOptionsMenu may later move focus according to defaultFocus.
		if (namaItemInput.requestFocus()) {
			this.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		}
		// setEnterKeyListener is inherited from SalesActivity and is attached to each search
		// field.
		this.setEnterKeyListener(kodeItemInput);
		this.setEnterKeyListener(kode2ItemInput);
		this.setEnterKeyListener(group1Input);
		this.setEnterKeyListener(group2Input);
		this.setEnterKeyListener(group3Input);
		this.setEnterKeyListener(vendorInput);
		this.setEnterKeyListener(namaItemInput);
		this.setEnterKeyListener(namaEx1Input);
		this.setEnterKeyListener(catatanInput);
		wideSeekToggle
				.setOnCheckedChangeListener(new SearchItemToggleListener(this));
		Intent intent = getIntent();
		// Defaults when the caller sets no extra: selectable is true, jenis_stock and stockopname
		// are false.
		this.selectable = intent.getBooleanExtra("selectable", true);
		this.jenisStock = intent.getBooleanExtra("jenis_stock", false);
		this.stockOpname = intent.getBooleanExtra("stockopname", false);
		// Stock-opname mode always forces jenisStock on.
		if(this.stockOpname) this.jenisStock = true;
		this.showBuyPrice = AppSettings.settingsPrefs.getBoolean("SEARCHITEM_SHOWCOLBELIDISC", false);
		this.showBuyNetPrice = AppSettings.settingsPrefs.getBoolean("SEARCHITEM_SHOWCOLBELINILAI", false);
		this.showBuyEx12Price = AppSettings.settingsPrefs.getBoolean("SEARCHITEM_SHOWCOLHRGBELIEX12", false);
		this.showExtraInfo = AppSettings.settingsPrefs.getBoolean("SEARCHITEM_SHOWCOLEXTRAINFO", false);
		this.showKodeGroup = AppSettings.settingsPrefs.getBoolean("SEARCHITEM_SHOWCOLKODEGROUP", true);
		this.defaultFocus = AppSettings.settingsPrefs.getInt("SEARCHITEM_DEFAULTFOCUS", 1);
		// The first T_Kontro row supplies the titles of the two extra buying-price columns (18 and
		// 19).
		Cursor c2 = database.query("T_Kontro",
				new String[] { "PembelianHargaEx1", "PembelianHargaEx2" },
				null, null, null, null, null);
		c2.moveToFirst();
		String ex1 = c2
				.getString(c2.getColumnIndex("PembelianHargaEx1"));
		String ex2 = c2
				.getString(c2.getColumnIndex("PembelianHargaEx2"));
		// Parallel lists that become the column arrays: col1 visibility "1"/"0", col2 title, col3
		// width, col4 gravity value, col5 database column; every column adds exactly one entry to
		// each list.
		ArrayList<String> col1 = new ArrayList<String>();
		ArrayList<String> col2 = new ArrayList<String>();
		ArrayList<String> col3 = new ArrayList<String>();
		ArrayList<String> col4 = new ArrayList<String>();
		ArrayList<String> col5 = new ArrayList<String>();
		// COL 0
		col1.add("0");
		col2.add(getResources().getString(R.string.lcol_id));
		col3.add("40");
		col4.add("51");
		col5.add("_ID");
		// COL 1
		col1.add(showKodeGroup? "1" : "0");
		col2.add(getResources().getString(R.string.lcol_kode));
		col3.add("100");
		col4.add("51");
		col5.add("KODE_ITEM");
		// COL 2
		col1.add(showKodeGroup? (AppSettings.useKode2 ? "1" : "0"):"0");
		col2.add(getResources().getString(R.string.lcol_kode2));
		col3.add("100");
		col4.add("51");
		col5.add("KODE2_ITEM");
		// COL 3
		col1.add(showKodeGroup? (AppSettings.showKodeGroup ? "1" : "0"):"0");
		col2.add(getResources().getString(R.string.lcol_kodem2));
		col3.add("100");
		col4.add("51");
		col5.add("KODE_ITEM2");
		// COL 4
		col1.add(showKodeGroup? (AppSettings.showKodeGroup ? "1" : "0"):"0");
		col2.add(getResources().getString(R.string.lcol_kodem3));
		col3.add("100");
		col4.add("51");
		col5.add("KODE_ITEM3");
		// COL 5
		col1.add(showKodeGroup? (AppSettings.showKodeGroup ? "1" : "0"):"0");
		col2.add(getResources().getString(R.string.lcol_kodem4));
		col3.add("100");
		col4.add("51");
		col5.add("KODE_ITEM4");
		// COL 6
		col1.add(showKodeGroup? (AppSettings.showKodeGroup ? "1" : "0"):"0");
		col2.add(getResources().getString(R.string.lcol_kodem5));
		col3.add("100");
		col4.add("51");
		col5.add("KODE_ITEM5");
		// COL 7
		col1.add("1");
		col2.add(getResources().getString(R.string.lcol_nama));
		col3.add("200");
		col4.add("51");
		col5.add("NAMA_ITEM");
		// COL 8
		col1.add(AppSettings.useNamaEx1 ? "1" : "0");
		col2.add(getResources().getString(R.string.lcol_namaex1));
		col3.add("80");
		col4.add("51");
		col5.add("NAMAEX1_ITEM");
		// COL 9
		col1.add(AppSettings.useNamaEx2 ? "1" : "0");
		col2.add(getResources().getString(R.string.lcol_namaex2));
		col3.add("80");
		col4.add("51");
		col5.add("NAMAEX2_ITEM");
		// COL 10
		col1.add(showKodeGroup? "1" : "0");
		col2.add(getResources().getString(R.string.lcol_grp1));
		col3.add("150");
		col4.add("51");
		col5.add("GROUP1_NAMA");
		// COL 11
		col1.add("0");
		col2.add(getResources().getString(R.string.lcol_grp2));
		col3.add("150");
		col4.add("51");
		col5.add("GROUP2_NAMA");
		// COL 12
		col1.add("0");
		col2.add(getResources().getString(R.string.lcol_grp3));
		col3.add("150");
		col4.add("51");
		col5.add("GROUP3_NAMA");
		
		// Stock-opname mode ends with a hidden, zero-width JENIS column, giving 14 columns in all.
		// The other mode gives 33 columns, or 36 with extra info.
		if(this.stockOpname) {
			// COL 13
			col1.add("0");
			col2.add(getResources().getString(R.string.blank));
			col3.add("0");
			col4.add("51");
			col5.add("JENIS");
		} else {
			// COL 13
			col1.add("0");
			col2.add(getResources().getString(R.string.lcol_vendor));
			col3.add("150");
			col4.add("51");
			col5.add("VENDOR_NAMA");
			// COL 14
			col1.add(AppSettings.showHargaBeli ? "1" : "0");
			col2.add(getResources().getString(R.string.lcol_mu));
			col3.add("40");
			col4.add("51");
			col5.add("MU_HARGABELI");
			// COL 15
			col1.add(AppSettings.showHargaBeli ? "1" : "0");
			col2.add(getResources().getString(R.string.lcol_hb));
			col3.add("150");
			col4.add("53");
			col5.add("HARGA_BELI");
			// COL 16
			col1.add(AppSettings.showHargaBeli ? (this.showBuyPrice? "1" : "0") : "0");
			col2.add(getResources().getString(R.string.lcol_db));
			col3.add("90");
			col4.add("53");
			col5.add("DISC_BELI_PERSEN");
			// COL 17
			col1.add(AppSettings.showHargaBeli ? (this.showBuyNetPrice? "1" : "0") : "0");
			col2.add(getResources().getString(R.string.lcol_nb));
			col3.add("150");
			col4.add("53");
			col5.add("HARGA_BELI_SETELAHDISC");
			// COL 18
			col1.add(AppSettings.showHargaBeli ? (this.showBuyEx12Price? "1" : "0") : "0");
			col2.add(ex1);
			col3.add("150");
			col4.add("53");
			col5.add("HARGA_BELI_EX1_NILAI");
			// COL 19
			col1.add(AppSettings.showHargaBeli ? (this.showBuyEx12Price? "1" : "0") : "0");
			col2.add(ex2);
			col3.add("150");
			col4.add("53");
			col5.add("HARGA_BELI_EX2_NILAI");
			// COL 20
			col1.add(AppSettings.useHargaJual1 ? "1" : "0");
			col2.add(getResources().getString(R.string.lcol_mu));
			col3.add("40");
			col4.add("51");
			col5.add("MU_HARGAJUAL1");
			// COL 21
			col1.add(AppSettings.useHargaJual1 ? "1" : "0");
			col2.add(getResources().getString(R.string.lcol_hj1));
			col3.add("150");
			col4.add("53");
			col5.add("HARGA_JUAL1");
			// COL 22
			col1.add(AppSettings.useHargaJual2 ? "1" : "0");
			col2.add(getResources().getString(R.string.lcol_mu));
			col3.add("40");
			col4.add("51");
			col5.add("MU_HARGAJUAL2");
			// COL 23
			col1.add(AppSettings.useHargaJual2 ? "1" : "0");
			col2.add(getResources().getString(R.string.lcol_hj2));
			col3.add("150");
			col4.add("53");
			col5.add("HARGA_JUAL2");
			// COL 24
			col1.add(AppSettings.useHargaJual3 ? "1" : "0");
			col2.add(getResources().getString(R.string.lcol_mu));
			col3.add("40");
			col4.add("51");
			col5.add("MU_HARGAJUAL3");
			// COL 25
			col1.add(AppSettings.useHargaJual3 ? "1" : "0");
			col2.add(getResources().getString(R.string.lcol_hj3));
			col3.add("150");
			col4.add("53");
			col5.add("HARGA_JUAL3");
			// COL 26
			col1.add(AppSettings.useHargaJual4 ? "1" : "0");
			col2.add(getResources().getString(R.string.lcol_mu));
			col3.add("40");
			col4.add("51");
			col5.add("MU_HARGAJUAL4");
			// COL 27
			col1.add(AppSettings.useHargaJual4 ? "1" : "0");
			col2.add(getResources().getString(R.string.lcol_hj4));
			col3.add("150");
			col4.add("53");
			col5.add("HARGA_JUAL4");
			// COL 28
			col1.add(AppSettings.useHargaJual5 ? "1" : "0");
			col2.add(getResources().getString(R.string.lcol_mu));
			col3.add("40");
			col4.add("51");
			col5.add("MU_HARGAJUAL5");
			// COL 29
			col1.add(AppSettings.useHargaJual5 ? "1" : "0");
			col2.add(getResources().getString(R.string.lcol_hj5));
			col3.add("150");
			col4.add("53");
			col5.add("HARGA_JUAL5");
			// COL 30
			col1.add(AppSettings.useHargaJualMin ? "1" : "0");
			col2.add(getResources().getString(R.string.lcol_mu));
			col3.add("40");
			col4.add("51");
			col5.add("MU_HARGAJUALMIN");
			// COL 31
			col1.add(AppSettings.useHargaJualMin ? "1" : "0");
			col2.add(getResources().getString(R.string.lcol_hjmin));
			col3.add("150");
			col4.add("53");
			col5.add("HARGA_JUALMIN");
			// COL 32
			col1.add("0");
			col2.add(getResources().getString(R.string.lcol_cat));
			col3.add("150");
			col4.add("51");
			col5.add("CATATAN");
			// EXTRA INFO
			if (this.showExtraInfo) {
				Cursor c3 = database
						.query("T_Kontro", new String[] {
								"ItemExtraInfo1", "ItemExtraInfo2",
								"ItemExtraInfo3" }, null, null, null, null,
								null);
				c3.moveToFirst();
				// A label that is blank after trimming hides its column. The title keeps the label
				// untrimmed.
				col1.add(c3.getString(
						c3.getColumnIndex("ItemExtraInfo1")).trim()
						.equals("") ? "0" : "1");
				col2.add(c3.getString(c3.getColumnIndex("ItemExtraInfo1")));
				col3.add("120");
				col4.add("51");
				col5.add("EXTRAINFO1");
				col1.add(c3.getString(
						c3.getColumnIndex("ItemExtraInfo2")).trim()
						.equals("") ? "0" : "1");
				col2.add(c3.getString(c3.getColumnIndex("ItemExtraInfo2")));
				col3.add("120");
				col4.add("51");
				col5.add("EXTRAINFO2");
				col1.add(c3.getString(
						c3.getColumnIndex("ItemExtraInfo3")).trim()
						.equals("") ? "0" : "1");
				col2.add(c3.getString(c3.getColumnIndex("ItemExtraInfo3")));
				col3.add("120");
				col4.add("51");
				col5.add("EXTRAINFO3");
				c3.close();
			}
		}
		// The empty arrays passed in are too small to hold the lists, so toArray returns new
		// arrays sized to each list.
		columnVisible = col1.toArray(columnVisible);
		columnTitles = col2.toArray(columnTitles);
		columnWidths = col3.toArray(columnWidths);
		columnGravities = col4.toArray(columnGravities);
		columnNames = col5.toArray(columnNames);
	}

	/**
	 * The code fields' focus listeners are attached here, and defaultFocus is applied here as
	 * well, after onCreate.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.gfitemsearch_menu, menu);
		// Keeps the inflated menu in a field so other code in this class can reach its items.
		this.menu = menu;
		this.kodeItemInput
				.setOnFocusChangeListener(new ScanCodeFocusListener(this));
		this.kode2ItemInput
				.setOnFocusChangeListener(new ScanCodeTwoFocusListener(this));
		if(this.defaultFocus == 1) 		kodeItemInput.requestFocus();
		else if(this.defaultFocus == 2) namaItemInput.requestFocus();
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// Both scan items send the same intent with request code 0. Which field receives the code
		// depends only on focus when the result returns.
		boolean scan1 = id == R.id.gfis_scankode;
		boolean scan2 = id == R.id.gfis_scankode2;
		if (scan1 | scan2) {
			try {
				Intent intent = new Intent(
						"com.google.zxing.client.android.SCAN");
				startActivityForResult(intent, 0);
			} catch (ActivityNotFoundException anfe) {
				CommonUtils.showError(
						this,
						getResources().getString(R.string.m_scantdkada),
						new ScanInstallDialogListener(this));
			}
		}
		// Every item, including the scan items, is also passed to super, which handles the rest
		// such as the up button.
		return super.onOptionsItemSelected(item);
	}
}
