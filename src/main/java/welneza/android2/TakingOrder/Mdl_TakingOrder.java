/*
 * Drives the taking-order screen, which shows T_Tempd lines as four list views: header titles,
 * item rows, an empty footer, and a summary with user and total. onSetup rebuilds all four on
 * create, resume and reset, requerying the shared cursor each time. Buttons choose an eceran list,
 * open the add-item dialog, confirm a save, confirm a reset or close the screen. After an upload,
 * onOrderSaved sets forceRefreshTable. finishPrintFlow then recreates T_Tempd before resetOrder,
 * and reopens the list chooser when hasEceranList is false.
 */
package welneza.android2.TakingOrder;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import welneza.android2.AppSettings;
import welneza.android2.CommonUtils;
import welneza.android2.R;
import welneza.android2.StockDbHelper;
import welneza.android2.guard.TableRowAdapter;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint("NewApi")
public class Mdl_TakingOrder extends TakingOrderBaseActivity implements View.OnClickListener {
	// UI items
	EditText noteEdit;
	private Button ecrListButton;
	private Button addItemButton;
	private Button saveButton;
	private Button resetButton;
	private Button closeButton;
	private ListView itemListView;
	private ListView headerListView;
	private ListView summaryListView;
	private ListView footerListView;

	private TableRowAdapter itemAdapter;
	private TableRowAdapter summaryAdapter;

	// support
	private double totalPrice;
	/**
	 * Only its status is consulted here; finish cancels it while it is running.
	 */
	EceranListDownloadTask loadTask;
	/**
	 * Loaded from the "Eceran List ID" preference; saving is refused while it is zero or negative.
	 */
	int ecerListId = 0;
	private int divisiDefault = 0;
	/**
	 * Groups thousands and keeps two decimals, e.g. 1234.5 becomes "1,234.50" with the default
	 * locale's symbols.
	 */
	private NumberFormat priceFormat = new DecimalFormat("#,##0.00");
	boolean exportFailed = true;
	String exportMessage = "";
	private String currentList = "";
	boolean forceRefreshTable = false;
	private int priceLevel = 1;
	boolean hasChanges = false;
	boolean exportRunning = false;
	/**
	 * Item model codes compared with itemDialog.itemModel; the constructor sets them to 1 and 2.
	 */
	private final int ITEM_MODEL_MULTI;
	private final int ITEM_MODEL_SINGLE;

	public Mdl_TakingOrder() {
		ITEM_MODEL_MULTI = 1;
		ITEM_MODEL_SINGLE = 2;
	}

	/**
	 * Resets the print counter and note, then rebuilds the tables. hasChanges makes the next
	 * add-item dialog reset its filter.
	 */
	final void resetOrder() {
		// With printCount back at 0, the next onPrintDone takes the printReceipt branch.
		this.printCount = 0;
		this.noteEdit.setText("");
		onSetup();
		hasChanges = true;
	}

	// open download dialog
	private void openEceranList() {
		// When ecerStatus is set, a new download task is created and ExportPreCheckTask is run
		// with argument 2. Otherwise the selection dialog is shown directly.
		if (ecerStatus) {
			loadTask = null;
			loadTask = new EceranListDownloadTask(this);
			if (loadTask.getStatus() != AsyncTask.Status.RUNNING) {
				new ExportPreCheckTask(this, 2).execute();
			}
		} else {
			showEceranListDialog();
		}
	}

	// open list selection dialog
	final void showEceranListDialog() {
		// When ecerStatus is set, the handler of the control matching the dialog's selectionMode
		// is clicked before showing: 0 the all-records radio, 1 the search button, 2 the checked
		// page radio. Other modes just show the dialog.
		EceranListDialog ecerDialog = regroupSelector;
		if (ecerStatus) {
			if (ecerDialog.selectionMode == 0) {
				ecerDialog.allRecordsRadio.callOnClick();
			} else if (ecerDialog.selectionMode == 1) {
				ecerDialog.searchGoButton.callOnClick();
			} else if (ecerDialog.selectionMode == 2) {
				RadioButton radioButton = (RadioButton) ecerDialog.pageRadioGroup.findViewById(ecerDialog.pageRadioGroup
						.getCheckedRadioButtonId());
				radioButton.callOnClick();
			}
		}
		ecerDialog.dialog.show();
	}

	/**
	 * Called from the upload task's background thread once the server has stored the order, so it
	 * touches no views. The flag makes the next finishPrintFlow empty T_Tempd.
	 */
	final void onOrderSaved() {
		forceRefreshTable = true;
	}

	/**
	 * Requeries T_Tempd into the shared cursor, so list positions match the current rows. The
	 * cursor it replaces is closed.
	 */
	final void refreshCursor() {
		if (cursor != null) cursor.close();
		cursor = database.query("T_Tempd", null, null, null, null, null, null);
	}

	/**
	 * Clearing forceRefreshTable right after recreating T_Tempd limits the wipe to one pass.
	 * resetOrder then rebuilds the tables from the recreated table.
	 */
	final void finishPrintFlow() {
		if (forceRefreshTable) {
			StockDbHelper.createTempdTable(database);
			forceRefreshTable = false;
		}
		resetOrder();

		if (!hasEceranList)
			openEceranList();
	}

	@Override
	protected final void onSetup() {
		// The empty arrays only give toArray the element type; toArray returns new arrays sized to
		// the lists.
		String[] data_arr = new String[0];
		String[] headers_arr = new String[0];
		String[] panjang_arr = new String[0];
		String[] align_arr = new String[0];

		ArrayList<String> al_0 = new ArrayList<String>();
		ArrayList<String> al_1 = new ArrayList<String>();
		ArrayList<String> al_2 = new ArrayList<String>();
		ArrayList<String> al_3 = new ArrayList<String>();

		// koleksi 1 : judul kolom
		al_0.add("1");
		// Seven columns, each adding one entry to four parallel lists: al_0 the flag "1", al_1 the
		// header text, and al_2 and al_3 numbers passed to TableRowAdapter as panjang_arr and
		// align_arr. List index i becomes key COLi in every row map.
		al_1.add(getResources().getString(R.string.lcol_no));
		al_2.add("40");
		al_3.add("51");

		al_0.add("1");
		al_1.add(getResources().getString(R.string.lcol_nama));
		al_2.add("220");
		al_3.add("51");

		al_0.add("1");
		al_1.add(getResources().getString(R.string.lcol_jml));
		al_2.add("100");
		al_3.add("53");

		al_0.add("1");
		al_1.add(getResources().getString(R.string.lcol_bns));
		al_2.add("100");
		al_3.add("53");

		al_0.add("1");
		al_1.add(getResources().getString(R.string.lcol_shrg));
		al_2.add("150");
		al_3.add("53");

		al_0.add("1");
		al_1.add(getResources().getString(R.string.lcol_hrg));
		al_2.add("140");
		al_3.add("53");

		al_0.add("1");
		al_1.add(getResources().getString(R.string.lcol_cat));
		al_2.add("200");
		al_3.add("51");

		data_arr = al_0.toArray(data_arr);
		headers_arr = al_1.toArray(headers_arr);
		panjang_arr = al_2.toArray(panjang_arr);
		align_arr = al_3.toArray(align_arr);

		// koleksi 2 : isi data list (header dan body)
		ArrayList<HashMap<String, String>> list_data = new ArrayList<HashMap<String, String>>();
		ArrayList<HashMap<String, String>> body_data = new ArrayList<HashMap<String, String>>();
		ArrayList<HashMap<String, String>> footer_data = new ArrayList<HashMap<String, String>>();
		ArrayList<HashMap<String, String>> summary_data = new ArrayList<HashMap<String, String>>();

		// blok 1 : headers (nama kolom terjemahan)
		HashMap<String, String> item_td = new HashMap<String, String>();
		// The header row is a single map with COL0..COL6 set to the translated titles, given to
		// TableRowAdapter with mode argument 0.
		for (int i = 0; i < headers_arr.length; i++) {
			item_td.put("COL" + i, headers_arr[i]);
		}
		list_data.add(item_td);
		headerListView.setAdapter(new TableRowAdapter(this, data_arr, 0, list_data, panjang_arr, align_arr));

		HashMap<String, String> item_body;
		int row_number = 0;

		// Reset before summing, because onSetup runs repeatedly on create, resume and reset.
		totalPrice = 0.00;

		// The cursor field stays open after this call; onCreate reads its count right after
		// onSetup. The cursor it replaces is closed.
		refreshCursor();
		if (cursor.moveToFirst()) { 
			do {
				row_number++;
				item_body = new HashMap<String, String>();
				Cursor stockCursor = database.query("T_Stock", null, "_ID=" +
						cursor.getString(cursor.getColumnIndex("ID_ITEM")), null, null, null, null);
				stockCursor.moveToFirst();
				stockCursor.close();

				String kodeItem = cursor.getString(cursor.getColumnIndex("KODE_ITEM"));
				String catatanItem = cursor.getString(cursor.getColumnIndex("CATATAN_ITEM"));

				// COL0 is a 1-based running number with a dot, e.g. the third row gets "3.".
				item_body.put("COL0", String.valueOf(row_number) + ".");
				// The code is placed above the name only when showCodeAboveName is on and the code
				// is non-empty. The note is placed below only when showNoteBelowName is on and the
				// note is non-empty. E.g. code A1, name Soap, note red gives "[A1]\nSoap\nred".
				item_body.put("COL1", 
						(showCodeAboveName && kodeItem.length()>0 ? "["+kodeItem+"]\n" : "") +
						cursor.getString(cursor.getColumnIndex("NAMA_ITEM")) +
						(showNoteBelowName && catatanItem.length()>0 ? "\n"+catatanItem : "") 
						);
				// Quantity passes through formatDecimalComma, then normalizeNumber, and is
				// followed by the unit. COL3 formats BONUS with BON_SATUAN the same way.
				item_body.put("COL2", CommonUtils.normalizeNumber(CommonUtils.formatDecimalComma(""
						+ cursor.getDouble(cursor
								.getColumnIndex("JUMLAH")))) + " "
						+ cursor.getString(cursor.getColumnIndex("SATUAN")));
				item_body.put("COL3", CommonUtils.normalizeNumber(CommonUtils.formatDecimalComma(""
						+ cursor.getDouble(cursor
								.getColumnIndex("BONUS")))) + " "
						+ cursor.getString(cursor.getColumnIndex("BON_SATUAN")));
				// The unit price is HARGA divided by JUMLAH and stays 0 when JUMLAH is zero or
				// negative. E.g. HARGA 25000 with JUMLAH 4 gives 6250, shown as "6,250.00".
				double hargaSatuan = 0.00;
				if (cursor.getDouble(cursor.getColumnIndex("JUMLAH")) > 0) {
					hargaSatuan = cursor.getDouble(cursor
							.getColumnIndex("HARGA"))
							/ cursor.getDouble(cursor
									.getColumnIndex("JUMLAH"));
				}
				item_body.put("COL4", priceFormat.format(hargaSatuan));
				item_body.put("COL5", priceFormat.format(cursor.getDouble(cursor
								.getColumnIndex("HARGA"))));
				item_body.put("COL6", catatanItem);
				// The total sums TOTAL_HARGA, not the HARGA value shown in COL5.
				totalPrice += cursor.getDouble(cursor
						.getColumnIndex("TOTAL_HARGA"));
				body_data.add(item_body);

			} while (cursor.moveToNext());
		}

		itemAdapter = null;
		itemAdapter = new TableRowAdapter(this, data_arr, 1, body_data, panjang_arr, align_arr);
		itemListView.setAdapter(itemAdapter);
		itemListView.setTextFilterEnabled(true);
		itemListView.setLongClickable(true);
		itemListView.setClickable(true);
		itemListView.setHorizontalScrollBarEnabled(true);

		itemListView.setOnItemClickListener(new OrderItemClickListener(this));

		itemListView.setOnItemLongClickListener(new OrderItemLongClickListener(this));

		HashMap<String, String> item_footer;
		item_footer = new HashMap<String, String>();

		// The footer is one row with every column empty.
		for (int i = 0; i < headers_arr.length; i++) {
			item_footer.put("COL" + i, "");
		}
		footer_data.add(item_footer);

		footerListView.setAdapter(new TableRowAdapter(this, data_arr, 2,
				footer_data, panjang_arr, align_arr));

		HashMap<String, String> item_summary;
		item_summary = new HashMap<String, String>();

		// Refreshes the shared AppSettings.priceLevel from TO_HARGAJUALKE, default 1, on every
		// rebuild.
		AppSettings.priceLevel = AppSettings.settingsPrefs.getInt("TO_HARGAJUALKE", 1);
		// In the summary row, column 1 holds the login user and column 5 the formatted total, e.g.
		// 12500 gives "12,500.00". All other columns are empty.
		for (int i = 0; i < headers_arr.length; i++) {
			String cellText = "";
			if (i==1) {
				cellText = "User : "+ AppSettings.loginUser;
			}
			if (i==5) {
				cellText = priceFormat.format(totalPrice);
			}
			item_summary.put("COL" + i, cellText);
		}
		summary_data.add(item_summary);

		summaryAdapter = null;
		summaryAdapter = new TableRowAdapter(this, data_arr, 3, summary_data, panjang_arr, align_arr);
		summaryListView.setAdapter(summaryAdapter);
	}

	@Override
	public void finish() {
		// Cancels the download task, allowing interruption, only while it is running; then closes
		// normally.
		if ((loadTask != null) && (loadTask.getStatus() == AsyncTask.Status.RUNNING))
			loadTask.cancel(true);
		super.finish();
	}

	@Override
	protected final void initPreferences() {
		// Restores the chosen list id and its text. The text is kept in transactionNote and shown
		// on the list button, so ecrListButton must already be bound.
		ecerListId = prefs.getInt("Eceran List ID", 0);
		transactionNote = prefs.getString("Eceran List Current", "");
		ecrListButton.setText(transactionNote);
	}

	@Override
	protected final void refreshEceranList() {
		openEceranList();
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.to2_EcrList:
			openEceranList();
			break;

		case R.id.to2_tambahitem:
			TakingOrderDialog itemDialog = this.itemDialog;
			boolean updateList = hasChanges;
			if (itemDialog.itemModel != ITEM_MODEL_SINGLE) {
				// The filter is reset only in the multi model and only after resetOrder set
				// hasChanges; the flag is cleared once the dialog shows.
				if ((itemDialog.itemModel == ITEM_MODEL_MULTI) && (updateList)) {
					itemDialog.listController.loadItems("");
				}
			}
			itemDialog.dialog.show();
			hasChanges = false;
			break;

		case R.id.to2_simpan:
			// Saving needs a chosen list with id above 0 and at least one T_Tempd row. The cursor
			// is requeried first so the count reflects the current table.
			if (ecerListId <= 0) {
				CommonUtils.showErrorMessage(this, getResources().getString(R.string.m_ecrlistblmplh));
			} else {
				refreshCursor();
				cursor.moveToFirst();
				if (cursor.getCount() == 0) {
					CommonUtils.showErrorMessage(this, getResources().getString(R.string.m_tdkadadatato));
				} else {
					// SyncClickListener runs on confirmation. The prompt shows the user, a
					// localized message and the current list button text.
					SyncClickListener confirmListener = new SyncClickListener(this);
					CommonUtils.showConfirmDialog(this,
							"User : "+AppSettings.loginUser+"\n" +
							getResources().getString(R.string.m_simpanto)+"\n" + ecrListButton.getText().toString(), confirmListener, null);
				}
			}
			break;
			
		case R.id.to2_reset:
			// The order is reset only through ClearOrderClickListener after the user confirms.
			ClearOrderClickListener clearListener = new ClearOrderClickListener(this);
			CommonUtils.showConfirmDialog(this,
					getResources().getString(R.string.m_resetto), clearListener, null);
			break;
			
		case R.id.to2_tutup:
			finish();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.to_1main);
		getActionBar().setDisplayHomeAsUpEnabled(true);

		ecrListButton = (Button) findViewById(R.id.to2_EcrList);
		addItemButton = (Button) findViewById(R.id.to2_tambahitem);
		ecrListButton.setOnClickListener(this);
		addItemButton.setOnClickListener(this);

		noteEdit = (EditText) findViewById(R.id.to2_cat);
		headerListView = (ListView) findViewById(R.id.to2_listview_0);
		itemListView = (ListView) findViewById(R.id.to2_listview_1);
		footerListView = (ListView) findViewById(R.id.to2_listview_2);
		summaryListView = (ListView) findViewById(R.id.to2_listview_3);
		
		saveButton = (Button) findViewById(R.id.to2_simpan);
		resetButton = (Button) findViewById(R.id.to2_reset);
		closeButton = (Button) findViewById(R.id.to2_tutup);
		saveButton.setOnClickListener(this);
		resetButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		
		// These values come from AppSettings.settingsPrefs, while list state comes from prefs in
		// initPreferences, called after the views are bound.
		divisiDefault = AppSettings.settingsPrefs.getInt("DIVISI_DEFAULT", 0);
		priceLevel = AppSettings.settingsPrefs.getInt("TO_HARGAJUALKE", 1);
		AppSettings.priceLevel = priceLevel;
		initPreferences();
		
		onSetup();
		
		// With no lines in T_Tempd at start, the list chooser opens immediately.
		if (cursor.getCount() == 0)
			openEceranList();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.gfto2_menu, menu);
		// The print setup and reprint items appear only when printMobile is set.
		menu.findItem(R.id.gfto2_printsetup).setVisible(printMobile);
		menu.findItem(R.id.gfto2_reprint).setVisible(printMobile);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuitem) {
		boolean handled = true;
		switch (menuitem.getItemId()) {
		case R.id.gfto2_lap:
			startActivity(new Intent(this, Mdl_TakingOrder_Lap.class));
			break;

		case R.id.gfto2_printsetup:
			showPrinterSetupDialog();
			break;

		case R.id.gfto2_reprint:
			requestReconnect();
			break;
			
		default:
			// Any other item, including the home/up action enabled in onCreate, goes to the base
			// class.
			handled = super.onOptionsItemSelected(menuitem);
			break;
		}
		return handled;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each resume rereads the list preferences and rebuilds the tables from T_Tempd.
		initPreferences();
		onSetup();
	}

	@Override
	protected final void closeDialog(){
		// Dismisses the print dialog first. finishPrintFlow may then recreate T_Tempd, reset the
		// order and reopen the list chooser.
		dialog.dismiss();
		finishPrintFlow();
	}
	
	@Override
	protected final void onPrintDone() {
		// After the first print, later passes resend pendingData through requestReconnect.
		if(printCount>1)
			requestReconnect();
		else 
			printReceipt();
	}
}
