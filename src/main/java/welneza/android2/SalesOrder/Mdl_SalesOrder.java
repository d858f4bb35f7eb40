/*
 * Lists sales order headers from headerTable as one table split over four ListViews: column
 * titles, data rows, a blank divider row and a totals row, all fed by TableRowAdapter with the
 * same per-column arrays so their columns line up. onSetup builds the query from the currency in
 * AppSettings.currencyId and the customer and PO prefix filters, and it runs on create, on every
 * resume and from the search button. The cursor it opens stays in orderCursor, and the context
 * menu reads the chosen row from it together with selectedOrderId, selectedPosition and
 * selectedPelangName. Adding an order needs a currency, then a customer picked in
 * GF_Search_Pelang, and then opens Mdl_SalesOrder_New.
 */
package welneza.android2.SalesOrder;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import welneza.android2.AppSettings;
import welneza.android2.CommonUtils;
import welneza.android2.GF_Search_Pelang;
import welneza.android2.R;
import welneza.android2.guard.TableRowAdapter;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings("deprecation")
public class Mdl_SalesOrder extends SalesOrderPrintBase implements View.OnClickListener {
	
	private EditText pelangInput, poInput;
	private Spinner currencySpinner;
	/**
	 * The header, spacer and total views each get a single-row adapter, and only the data view
	 * lists one row per order.
	 */
	private ListView headerListView, spacerListView, totalListView;
	ListView dataListView;
	private Button addOrderButton, searchButton, mainMenuButton;
	
	/**
	 * Left positioned wherever it was last moved, and the preview and edit actions read ID_MU,
	 * ID_PELANG, PO and the other columns at that position, so it must sit on the chosen row when
	 * the context menu acts.
	 */
	Cursor orderCursor;
	/**
	 * Selection state shown in the context menu title and delete prompt and passed to the
	 * new-order screen and to buildPrintData.
	 */
	int selectedOrderId;
	int selectedPosition; 
	String selectedPelangName;
	/** T_MataUang._ID of each currency spinner position; position 0 ("---") is 0. */
	List<Integer> currencyIds = new ArrayList<Integer>();
	
	@Override
	public final void onSetup() {

		// Four parallel per-column arrays, index i matching key COLi in every row map, passed
		// unchanged to all four adapters: cols holds "1" for each column, cols2 the titles, cols3
		// and cols4 the numbers given per column.
		String[] cols = new String[0], cols2 = new String[0], cols3 = new String[0], cols4 = new String[0];
		List<String> l = new ArrayList<String>(), l2 = new ArrayList<String>(), l3  = new ArrayList<String>(), l4 = new ArrayList<String>();
		
		l.add("1"); l2.add(getResources().getString(R.string.lcol_no)); l3.add("40"); l4.add("51");
		l.add("1"); l2.add(getResources().getString(R.string.lcol_pelang)); l3.add("200"); l4.add("51");
		l.add("1"); l2.add(getResources().getString(R.string.lcol_po)); l3.add("160"); l4.add("51");
		l.add("1"); l2.add(getResources().getString(R.string.lcol_cat)); l3.add("160"); l4.add("51");
		l.add("1"); l2.add(getResources().getString(R.string.lcol_div)); l3.add("160"); l4.add("51");
		// The total-item and total-price columns carry 53 in the last array while every other
		// column carries 51.
		l.add("1"); l2.add(getResources().getString(R.string.lcol_totitem)); l3.add("160"); l4.add("53");
		l.add("1"); l2.add(getResources().getString(R.string.lcol_mu)); l3.add("40"); l4.add("51");
		l.add("1"); l2.add(getResources().getString(R.string.lcol_tothrg)); l3.add("160"); l4.add("53");
		
		cols = l.toArray(cols); cols2 = l2.toArray(cols2);
		cols3 = l3.toArray(cols3); cols4 = l4.toArray(cols4);

		List<HashMap<String, String>> fillMaps = new ArrayList<HashMap<String, String>>();
		List<HashMap<String, String>> fillMaps2 = new ArrayList<HashMap<String, String>>();
		List<HashMap<String, String>> fillMaps3 = new ArrayList<HashMap<String, String>>();
		List<HashMap<String, String>> fillMaps4 = new ArrayList<HashMap<String, String>>();
		
		/* Column Names */
		HashMap<String, String> map = new HashMap<String, String>();
		// The header row maps COL0 to COL7 to the eight titles from string resources.
		for (int i = 0; i < cols2.length; i++) { map.put("COL"+String.valueOf(i), cols2[i]); }
		fillMaps.add(map);
		// Each of the four adapters gets its own integer, 0 for header, 1 for data, 2 for divider
		// and 3 for totals.
		headerListView.setAdapter(new TableRowAdapter(this, cols, 0, fillMaps, cols3, cols4));

		/* Table Rows */
		Double runTotIt = 0d, runTotHr = 0d;
		// Counts rows for the 1-based display number, so the first order shows as "1.".
		int rowcnt = 0;
		
		// Formats prices with grouping and two decimals, for example 1234.5 becomes "1,234.50"
		// with English-style separators.
		NumberFormat fmt = new DecimalFormat("#,##0.00");
		
		// Both filters are trimmed and used as prefix matches, so "ab" matches names starting with
		// "ab".
		String selection = pelangInput.getText().toString().trim();
		String selection2 = poInput.getText().toString().trim();
		
		String selectionString = "";
		List<String> selectionArgs = new ArrayList<String>();
		// The currency id is put into the SQL text directly, and 0, the "---" entry, means no
		// currency filter.
		if(AppSettings.currencyId > 0) {
			selectionString = "ID_MU = " + AppSettings.currencyId + " "; }
		
		if(selection.length() > 0) {
			// The == test is true only while selectionString still holds its starting literal, so
			// " and " is added only after an earlier clause; currency 2 plus customer "ab" gives
			// "ID_MU = 2  and NAMA_PELANG LIKE ? " with the argument "ab%".
			selectionString = selectionString + (selectionString == "" ? "" : " and ") + "NAMA_PELANG LIKE ? "; selectionArgs.add(selection + "%"); }
		
		if(selection2.length() > 0) {
			selectionString = selectionString + (selectionString == "" ? "" : " and ") + "PO LIKE ? "; selectionArgs.add(selection2 + "%"); }
		
		// With no filter, selection and args are both null and all rows are returned. The cursor
		// stays open in a field because the context menu later reads the selected row from it;
		// the one it replaces is closed here, the last one at destroy.
		if (orderCursor != null) orderCursor.close();
		orderCursor = database.query(headerTable, null, (selectionString == "" ? null : selectionString), (selectionArgs.isEmpty() ? null : selectionArgs.toArray(new String[0])), null, null, null);
		if(orderCursor.moveToFirst()) {
			do {
				rowcnt++;
				HashMap<String, String> map2 = new HashMap<String, String>();
				map2.put("COL"+"0", String.valueOf(rowcnt)+".");
				map2.put("COL"+"1", orderCursor.getString(orderCursor.getColumnIndex("NAMA_PELANG")));
				map2.put("COL"+"2", orderCursor.getString(orderCursor.getColumnIndex("PO")));
				map2.put("COL"+"3", orderCursor.getString(orderCursor.getColumnIndex("CATATAN")));
				map2.put("COL"+"4", orderCursor.getString(orderCursor.getColumnIndex("NAMA_DIVISI")));
				// The item count is shown as stored text with " item" added, while the running
				// total below reads the same column as a double.
				map2.put("COL"+"5", orderCursor.getString(orderCursor.getColumnIndex("TOTAL_ITEM")) + " item");
				// The currency code is looked up once for each row through CommonUtils.
				map2.put("COL"+"6", CommonUtils.getCurrencyCode(database, orderCursor.getInt(orderCursor.getColumnIndex("ID_MU"))));
				map2.put("COL"+"7", fmt.format(orderCursor.getDouble(orderCursor.getColumnIndex("TOTAL_HARGA"))));
				// Running totals are summed as doubles for the totals row; two orders of 3 and 4
				// items give 7.0.
				runTotIt = runTotIt + orderCursor.getDouble(orderCursor.getColumnIndex("TOTAL_ITEM"));
				runTotHr = runTotHr + orderCursor.getDouble(orderCursor.getColumnIndex("TOTAL_HARGA"));
				fillMaps2.add(map2); } while (orderCursor.moveToNext());
		}

		dataListView.setAdapter(new TableRowAdapter(this, cols, 1, fillMaps2, cols3, cols4));
		dataListView.setTextFilterEnabled(true);
		dataListView.setClickable(true);
		dataListView.setHorizontalScrollBarEnabled(true);
		// The click listener gets this activity, through which it can reach the selection fields
		// and dataListView.
		dataListView.setOnItemClickListener(new OrderItemClickListener(this)); 
		
		/* Table Divider */
		HashMap<String, String> map3 = new HashMap<String, String>();
		// The divider row has an empty string in every column.
		for (int i = 0; i < cols2.length; i++) { map3.put("COL"+String.valueOf(i), ""); }
		fillMaps3.add(map3);
		spacerListView.setAdapter(new TableRowAdapter(this, cols, 2, fillMaps3, cols3, cols4));
		
		/* Table Totals */
		HashMap<String, String> map4 = new HashMap<String, String>();
		// Only columns 5 and 7 get values; runTotIt goes through Double's string form, so a sum of
		// 7 shows "7.0 item".
		for (int i = 0; i < cols2.length; i++) {
			String fv = "";
			if(i == 5) { fv = runTotIt + " item"; }
			if(i == 7) { fv = fmt.format(runTotHr).toString(); }
			map4.put("COL"+String.valueOf(i), fv); }
		fillMaps4.add(map4);
		totalListView.setAdapter(new TableRowAdapter(this, cols, 3, fillMaps4, cols3, cols4));

	}

	@Override
	public void onClick(View v) {
		
		Intent intent;
		
		switch (v.getId()) {
		    // Search just reruns onSetup, which reads the current filter text and currency.
		    case R.id.so_main_cari: this.onSetup(); break;
            case R.id.so_main_menuutama: this.finish(); break;
			case R.id.so_main_tambahso:
				// A currencyId of 0 means "---" is selected, so a warning is shown instead of
				// opening the customer search.
				if(AppSettings.currencyId != 0) {
					intent = new Intent(this, GF_Search_Pelang.class);
					// Request code 1 is the one onActivityResult checks for.
					startActivityForResult(intent, 1);
				} else { CommonUtils.showWarningMessage(this, getResources().getString(R.string.m_pilihmu)); }
			break; }
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Only a result from the customer search with RESULT_OK opens the new-order screen, and a
		// cancelled search does nothing.
		if (requestCode == 1) {
			if (resultCode == RESULT_OK) {
				Intent i = new Intent(this, Mdl_SalesOrder_New.class);
				// The default division comes from settings, 0 if none is stored, and its name is
				// looked up from the database.
				int i_divisi = AppSettings.settingsPrefs.getInt("DIVISI_DEFAULT", 0);
				i.putExtra("divisiid", i_divisi);
				i.putExtra("divisinama", CommonUtils.getDivisionName(database, i_divisi));
				// Customer id and name come from the search result, and the id falls back to 0 if
				// the extra is missing.
				i.putExtra("pelangid", data.getIntExtra("id_pelang", 0));
				i.putExtra("pelangnama", data.getStringExtra("nama_pelang") );
				startActivity(i); } }
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.so_1main);
		
		getActionBar().setDisplayHomeAsUpEnabled(true);

		pelangInput = (EditText)findViewById(R.id.so_main_pelang);
		poInput = (EditText)findViewById(R.id.so_main_po);
		currencySpinner = (Spinner)findViewById(R.id.so_main_mu);
		headerListView = (ListView)findViewById(R.id.so_main_listview_0);
		dataListView = (ListView)findViewById(R.id.so_main_listview_1);
		spacerListView = (ListView)findViewById(R.id.so_main_listview_2);
		totalListView = (ListView)findViewById(R.id.so_main_listview_3);
		
		searchButton = (Button)findViewById(R.id.so_main_cari);
		addOrderButton = (Button)findViewById(R.id.so_main_tambahso);
		mainMenuButton = (Button)findViewById(R.id.so_main_menuutama);

		searchButton.setOnClickListener(this);
		addOrderButton.setOnClickListener(this);
		mainMenuButton.setOnClickListener(this);

		setEnterKeyListener(pelangInput);
		setEnterKeyListener(poInput);
		
		// Currencies are ordered by _ID after a "---" entry at position 0, so spinner position n
		// is the n-th currency, whose id is currencyIds[n].
		Cursor c4 = database.query("T_MataUang", null, null, null, null, null, "_ID");
		// curdt and currencyIds are filled in step, so a spinner position and its id share an
		// index.
		List<String> curdt = new ArrayList<String>();
		curdt.add("---");		
		currencyIds.add(0);
		if(c4.moveToFirst()) {
			do { curdt.add(c4.getString( c4.getColumnIndex("KODE_MU") )); currencyIds.add(c4.getInt(c4.getColumnIndex("_ID"))); } while(c4.moveToNext()); }
		c4.close();
		
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, curdt);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		currencySpinner.setAdapter(dataAdapter);
		currencySpinner.setOnItemSelectedListener(new CurrencySelectListener(this));
		
		// Starts on spinner position 1, the first currency by _ID.
		AppSettings.currencyId = currencyIds.get(1);
		// Both this and the get(1) above need at least one row in T_MataUang, since with only
		// "---" index 1 does not exist.
		currencySpinner.setSelection(1);
		
		// In export mode, temporary orders older than keepTempDays are purged. With keepTempDays
		// 7, every row stamped on or before the end of the day seven days ago is deleted.
		if(exportMode) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		    String dateexp = sdf.format(new Date());
		    int periodexp = keepTempDays;

		    Calendar c2 = Calendar.getInstance();
		    try {
		        // Formatting today and parsing it back drops the time of day, so c2 starts at
		        // midnight; parse reads a string in its own format, so the empty catch is not
		        // expected to run.
		        c2.setTime(sdf.parse(dateexp));
		        c2.add(Calendar.DATE, -periodexp); }
		    catch (ParseException e) { }
		    
		    String dateexp2 = sdf.format(c2.getTime());
		    // INPUT_DATETIME is compared as text, so the cutoff takes in every value that starts
		    // with that day's yyyy-MM-dd and sorts at or below 23:59:59.
		    dateexp2 = dateexp2 + " 23:59:59";

			// Detail rows are deleted before the order headers with the same date cutoff.
			database.execSQL("delete from T_TempSalesOrderD where INPUT_DATETIME <= '"+ dateexp2 +"' ");
			database.execSQL("delete from T_TempSalesOrder where INPUT_DATETIME <= '"+ dateexp2 +"' ");
		}

		this.onSetup();

	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		// Adding 1 to selectedPosition matches the 1-based numbers shown in the list.
		menu.setHeaderTitle( String.valueOf(selectedPosition+1) + ". " + selectedPelangName );
		getMenuInflater().inflate(R.menu.gfsolist_context, menu);
		
		// Export mode hides edit and delete and shows print and preview, offline mode shows print
		// and hides preview, and otherwise both are hidden; items not set here keep the menu
		// resource's visibility.
		if(exportMode) {
			menu.findItem(R.id.gfsocontext_edit).setVisible(false);
			menu.findItem(R.id.gfsocontext_hapus).setVisible(false);
			menu.findItem(R.id.gfsocontext_cetak).setVisible(true);
			menu.findItem(R.id.gfsocontext_preview).setVisible(true);
		
		} else if(offlineMode) {
			menu.findItem(R.id.gfsocontext_cetak).setVisible(true);
			menu.findItem(R.id.gfsocontext_preview).setVisible(false);
		} else {
			menu.findItem(R.id.gfsocontext_preview).setVisible(false);
			menu.findItem(R.id.gfsocontext_cetak).setVisible(false); }
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		Intent intent;
		switch (item.getItemId()) {
			case R.id.gfsocontext_hapus:
				DeleteOrderListener frm = new DeleteOrderListener(this);
				// Deletion happens only if DeleteOrderListener is triggered from the confirm
				// dialog, which shows the order id and customer name.
				String msg = getResources().getString(R.string.m_yakinhapus) + "\nID Sales Order : " + selectedOrderId + "\n" + getResources().getString(R.string.m_pelang) + ": " + selectedPelangName;
				CommonUtils.showConfirmDialog(this, msg, frm, null);
				break;
			case R.id.gfsocontext_preview:
				intent = new Intent(this, Mdl_SalesOrder_New.class);
				intent.putExtra("preview", true);
				intent.putExtra("editid", selectedOrderId);
				intent.putExtra("mauang", orderCursor.getInt(orderCursor.getColumnIndex("ID_MU")));
				intent.putExtra("pelangid", orderCursor.getInt(orderCursor.getColumnIndex("ID_PELANG")));
				intent.putExtra("pelangnama", selectedPelangName);
				intent.putExtra("nopo", orderCursor.getString(orderCursor.getColumnIndex("PO")));
				intent.putExtra("catatan", orderCursor.getString(orderCursor.getColumnIndex("CATATAN")));
				startActivity(intent);
				break;
			case R.id.gfsocontext_edit:
				intent = new Intent(this, Mdl_SalesOrder_New.class);
				intent.putExtra("editid", selectedOrderId);
				intent.putExtra("mauang", orderCursor.getInt(orderCursor.getColumnIndex("ID_MU")));
				intent.putExtra("divisiid", orderCursor.getInt(orderCursor.getColumnIndex("ID_DIVISI")));
				intent.putExtra("divisinama", orderCursor.getString(orderCursor.getColumnIndex("NAMA_DIVISI")));
				intent.putExtra("pelangid", orderCursor.getInt(orderCursor.getColumnIndex("ID_PELANG")));
				intent.putExtra("pelangnama", selectedPelangName);
				intent.putExtra("nopo", orderCursor.getString(orderCursor.getColumnIndex("PO")));
				intent.putExtra("catatan", orderCursor.getString(orderCursor.getColumnIndex("CATATAN")));
				startActivity(intent);
				break;
			case R.id.gfsocontext_cetak:
				// Printing goes through the base class's buildPrintData with the selected order
				// id.
				buildPrintData(selectedOrderId);
				break;
			default: return super.onContextItemSelected(item); }
		return false;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.gfsomain_menu, menu);
		// Delete-all is offered only outside export mode, and printer setup whenever export or
		// offline mode is on.
		menu.findItem(R.id.gfso_delall).setVisible(!exportMode);
		menu.findItem(R.id.gfso_printsetup).setVisible(exportMode | offlineMode);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		Intent intent;
		
		switch (item.getItemId()) {
		    case R.id.gfso_lap:
		    	intent = new Intent(this, Mdl_SalesOrder_Lap.class);
		    	startActivity(intent);
		    break;
		    case R.id.gfso_delall:
		    	DeleteAllOrdersListener delall = new DeleteAllOrdersListener(this);
		    	String msg = getResources().getString(R.string.t_hapussemuaso) + " ?";
		    	CommonUtils.showConfirmDialog(this, msg, delall, null);
		    break;
		    case R.id.gfso_printsetup:
				showPrinterSetupDialog();
			break;
		    default: return super.onOptionsItemSelected(item); }
		return true;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Since onCreate also calls onSetup and a resume follows creation, the query runs twice on
		// first start and again each time the screen comes back, so edits made elsewhere show up.
		this.onSetup();
	}

	@Override
	protected void onDestroy() {
		// Closes the last cursor opened by onSetup, since each call closes only the one it
		// replaces.
		if (orderCursor != null) orderCursor.close();
		super.onDestroy();
	}

}
