/*
 * Customer search screen. The user enters a code prefix and/or a name, and the search button
 * queries T_Pelanggan, filling a header list and a result list through TableRowAdapter. onSetup
 * rebuilds the column metadata as parallel arrays (visibility, titles, widths, gravities, column
 * names); position i in each matches the COLi key of every row map. wideSearch, changed by
 * CustomerToggleListener, makes the name match anywhere instead of as a prefix. When selectable is
 * true, taps on result rows go to CustomerClickListener.
 */
package welneza.android2;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ToggleButton;

import welneza.android2.guard.TableRowAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class GF_Search_Pelang extends SalesActivity implements View.OnClickListener {

	/**
	 * Stays open between searches and is closed in onDestroy.
	 */
	Cursor cursor3;

	private EditText kodeInput;
	private EditText namaInput;
	private ListView headerList;
	private ListView resultList;
	/**
	 * Taken from the selectable intent extra, true when absent. If false, result rows get no click
	 * listener.
	 */
	private boolean selectable;
	ToggleButton wideSeekToggle;
	private Button clearButton;
	private Button searchButton;
	private Button backButton;
	/**
	 * Read by onSetup for the name pattern: false gives nm%, true gives %nm%.
	 */
	boolean wideSearch = false;

	/**
	 * Set from preferences in onCreate. defaultFocus 1 focuses the code field, 2 the name field,
	 * and any other value focuses neither.
	 */
	private boolean showKodeColumn = false;
	private int defaultFocus = 1;

	/**
	 * Start empty; onSetup fills them with one entry per column, index i describing COLi.
	 */
	private String[] columnVisible = {};
	private String[] columnTitles = {};
	private String[] columnWidths = {};
	private String[] columnGravities = {};
	private String[] columnNames = {};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_pelang);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		
		kodeInput = (EditText)   findViewById(R.id.spel_kd_pelang);
		namaInput = (EditText)   findViewById(R.id.spel_nm_pelang);
		headerList  = (ListView) findViewById(R.id.spel_listview_0);
		resultList  = (ListView) findViewById(R.id.spel_listview_1);
		wideSeekToggle = (ToggleButton) findViewById(R.id.spel_wideseek);

		clearButton  = (Button) findViewById(R.id.spel_clear);
		searchButton = (Button) findViewById(R.id.spel_cari);
		backButton   = (Button) findViewById(R.id.spel_kembali);

		clearButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		backButton.setOnClickListener(this);

		setEnterKeyListener(kodeInput);
		setEnterKeyListener(namaInput);

		wideSeekToggle.setOnCheckedChangeListener(new CustomerToggleListener(this));

		/* ========== */

		selectable = getIntent().getBooleanExtra("selectable", true);
		
		/* preferences */
		showKodeColumn = AppSettings.settingsPrefs.getBoolean("SEARCHPELANG_SHOWCOLKODE", false);
		defaultFocus   = AppSettings.settingsPrefs.getInt("SEARCHPELANG_DEFAULTFOCUS", 1);
		
		if(defaultFocus == 1) kodeInput.requestFocus();
		else if(defaultFocus == 2) namaInput.requestFocus();
	}

	@Override
	protected void onDestroy() {
		// cursor3 is still null if no search ran, hence the check.
		if (cursor3 != null) cursor3.close();
		super.onDestroy();
	}

	@Override
	public void onClick(View p) {
		switch(p.getId()){
			case R.id.spel_kembali:
				finish();
				break;
				
			case R.id.spel_clear:
				// Only the inputs are emptied; both lists keep the last results until the next
				// search.
				kodeInput.setText("");
				namaInput.setText("");
				break;
			
			case R.id.spel_cari:
				// A search is just onSetup, which rebuilds the columns and both lists from the
				// current input text.
				hideKeyboard();
				onSetup();
				break;
		}
	}

	@Override
	public final void onSetup(){
		// Each column adds one entry to all five lists in the same order, so they stay equally
		// long, four here.
		ArrayList<String> columnVisibleList = new ArrayList<String>();
		ArrayList<String> columnTitlesList  = new ArrayList<String>();
		ArrayList<String> columnWidthsList  = new ArrayList<String>();
		ArrayList<String> columnGravitiesList   = new ArrayList<String>();
		ArrayList<String> columnNamesList   = new ArrayList<String>();

		/* ========== */

		columnVisibleList.add("0");
		// Column 0 (_ID) is always hidden ("0") but still queried, so it is in every row map.
		columnTitlesList.add(getResources().getString(R.string.lcol_id));
		columnWidthsList.add("40");
		columnGravitiesList.add("51");
		columnNamesList.add("_ID");

		/* ========== */

		columnVisibleList.add((showKodeColumn)?"1":"0");
		// The code column is shown only when the SEARCHPELANG_SHOWCOLKODE preference is true.
		columnTitlesList.add(getResources().getString(R.string.lcol_kode));
		columnWidthsList.add("100");
		columnGravitiesList.add("51");
		columnNamesList.add("KODE_PELANG");

		columnVisibleList.add("1");
		columnTitlesList.add(getResources().getString(R.string.lcol_nama));
		columnWidthsList.add("300");
		columnGravitiesList.add("51");
		columnNamesList.add("NAMA_PELANG");

		columnVisibleList.add("1");
		columnTitlesList.add(getResources().getString(R.string.lcol_alamat));
		columnWidthsList.add("450");
		columnGravitiesList.add("51");
		columnNamesList.add("ALAMAT_PELANG");

		/* ========== */

		columnVisible = columnVisibleList.toArray(columnVisible);
		// toArray returns a new array when the given one is too short. The first search therefore
		// replaces the empty arrays, and later searches refill the same four-slot arrays.
		columnTitles  = columnTitlesList.toArray(columnTitles);
		columnWidths  = columnWidthsList.toArray(columnWidths);
		columnGravities   = columnGravitiesList.toArray(columnGravities);
		columnNames   = columnNamesList.toArray(columnNames);

		/* ========== */

		ArrayList<HashMap<String, String>> mainlist = new ArrayList<HashMap<String, String>>();
		ArrayList<HashMap<String, String>> headlist = new ArrayList<HashMap<String, String>>();
		String w = "";
		String kd = kodeInput.getText().toString().trim();
		String nm = namaInput.getText().toString().trim();
		ArrayList<String> args = new ArrayList<String>();
		
		// The code always matches as a prefix. Example: code "A1" and name "budi" with wideSearch
		// on give "KODE_PELANG LIKE ?  and NAMA_PELANG LIKE ?" with args "A1%" and "%budi%".
		if(kd.length() > 0){ w = "KODE_PELANG LIKE ? "; args.add(kd + "%"); }
		// " and " is added only when a code condition came first, so a name-only search has no
		// leading connector.
		if(nm.length() > 0){ w += ((w=="")?"":" and ") + "NAMA_PELANG LIKE ?"; args.add(((wideSearch)?"%":"") + nm + "%"); }

		/* header */

		HashMap<String, String> head = new HashMap<String, String>();
			// The header row uses the same COLi keys as data rows, so each title lines up with its
			// column.
			for(int c = 0; c < columnTitles.length; c++) head.put("COL" + c, columnTitles[c]);
		headlist.add(head);

		// List index 0 marks the header adapter; the result adapter below uses 1.
		headerList.setAdapter(new TableRowAdapter(
			this, /* Context */
			columnVisible, /* Visible columns (1 for true, 0 for false) */
			0, /* List index for this listview */
			headlist, /* ArrayList<HashMap<String, String>> for header */
			columnWidths,
			columnGravities
		));

		/* item list */

		// The rows click reads the newest cursor only, so the one it replaces is closed.
		if (cursor3 != null) cursor3.close();
		// With both inputs empty, selection and args are null, so every T_Pelanggan row is
		// returned.
		cursor3 = database.query("T_Pelanggan", columnNames, (w=="")?null:w,
			(w=="")?null:args.toArray(new String[args.size()]), null, null, null);

		// moveToFirst is false on an empty result, leaving mainlist empty and the result list
		// blank.
		if(cursor3.moveToFirst()){
			do{
				HashMap<String, String> data = new HashMap<String, String>();
					// Every value, including the numeric _ID, is stored as a string in the row
					// map.
					data.put("COL" + 0, cursor3.getString(cursor3.getColumnIndex("_ID")));
					data.put("COL" + 1, cursor3.getString(cursor3.getColumnIndex("KODE_PELANG")));
					data.put("COL" + 2, cursor3.getString(cursor3.getColumnIndex("NAMA_PELANG")));
					data.put("COL" + 3, cursor3.getString(cursor3.getColumnIndex("ALAMAT_PELANG")));
				mainlist.add(data);
			}while(cursor3.moveToNext());
		}

		resultList.setAdapter(new TableRowAdapter(
			this, /* Context */
			columnVisible, /* Visible columns (1 for true, 0 for false) */
			1, /* List index for this listview */
			mainlist, /* ArrayList<HashMap<String, String>> for main */
			columnWidths,
			columnGravities
		));

		// Each search attaches a new CustomerClickListener when selectable, replacing the one from
		// the previous search.
		resultList.setClickable(true);
		if(selectable) resultList.setOnItemClickListener(new CustomerClickListener(this));
	}
}
