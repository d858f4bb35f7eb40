/*
 * Records counted quantities of stock items against one warehouse, as a single header row in
 * T_StockOpname with detail lines in T_StockOpnameD, each line holding up to two quantities in two
 * units. loadOpname reads the warehouses and the header; with no header only the header fields and
 * save are live, and with a header the input listeners are wired and onSetup draws the line list.
 * A ViewFlipper switches between the header/list page and the item input page through flipPage. An
 * item is found by searchItems (exact match first, then wildcard, with a dialog for several hits)
 * or by the search and scan activities via onActivityResult, and then checked by selectItem. The
 * masuk-list button inserts, updates or deletes a line. The listener objects built with this
 * activity act on the shared fields itemId, detailId, editMode, itemLoaded, whereClause and the
 * two cursors.
 */
package welneza.android2.StockOpname;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import welneza.android2.AppSettings;
import welneza.android2.SalesActivity;
import welneza.android2.CommonUtils;
import welneza.android2.GF_Search_Item;
import welneza.android2.R;
import welneza.android2.guard.DecimalTextWatcher;
import welneza.android2.guard.TableRowAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Fields and methods not marked private are visible to other classes in the package, including the
 * listener classes constructed with this activity below.
 */
@SuppressLint("NewApi")
public class Mdl_StockOpname extends SalesActivity implements View.OnClickListener {

	private LinearLayout inputMainLayout, inputItemLayout, plusSisaLayout, plusSisa2Layout, jumlah2Layout;
	/**
	 * Holds the quantity inputs; resetInputPanel makes it INVISIBLE and selectItem makes it
	 * VISIBLE once an item passes the warehouse check.
	 */
	LinearLayout inputLayout;
	/**
	 * The flipper moves between the header/list page and the item input page (stoop_input_item);
	 * flipPage decides direction and animations.
	 */
	private ViewFlipper viewFlipper;
	/**
	 * Reassigned in flipPage for each direction and then reused by the next showNext call.
	 */
	private Animation inAnimation, outAnimation;
	Spinner satuanSpinner, satuan2Spinner;
	private Spinner gudangSpinner;
	private Button simpanButton, tambahItemButton, scanButton, masukListButton, tutupButton, batalButton;
	Button cariButton;
	private HorizontalScrollView listScrollView;
	private ListView headerListView, itemListView, thirdListView;
	private EditText penanggungJawabEdit, catatanEdit, barcodeEdit;
	EditText jumlahEdit, jumlah2Edit, itemCatatanEdit;
	TextView namaItemView;
	private ImageButton plusSisaButton, plusSisa2Button;
	/**
	 * isNew is true while T_StockOpname has no row and picks what save, home and back do;
	 * itemLoaded is set by loadDetailLine so the add-item click keeps the loaded fields, and it is
	 * cleared by resetInputPanel and by flipPage when returning to the list.
	 */
	private boolean isNew = true, itemLoaded = false;
	private Cursor opnameCursor;
	/**
	 * detailCursor is shared: onSetup walks the current lines, selectItem points it at an existing
	 * line for the chosen item, and loadDetailLine reads its current row. stockCursor holds search
	 * results, and selectItem reads its current row when called with enter false.
	 */
	Cursor detailCursor, stockCursor;
	/**
	 * Stays 0 until a header row is read; it is used as _IDSTOOP for new lines and as the key when
	 * updating the header.
	 */
	private int opnameId = 0;
	/**
	 * A detailId above 0 means the panel edits a stored line, so masuk list updates or deletes
	 * that line instead of inserting. An itemId of 0 means no item is chosen, and masuk list then
	 * refuses.
	 */
	int detailId = 0, itemId = 0;
	/**
	 * Set by startEditMode; when true, saving an edited line also flips back to the list page.
	 */
	boolean editMode = false;
	private ActionBar actionBar;
	Dialog searchDialog;
	/**
	 * Extra filter appended after "JENIS= 0" in searchItems; it is emptied by resetInputPanel and
	 * by selectItem once an item is taken.
	 */
	private String whereClause = "";
	private boolean isActive2 = false;
	/**
	 * Columns read from T_Stock in both searchItems and loadDetailLine; each name read through
	 * getColumnIndex there must be in this list.
	 */
	private String[] searchColumns = { "_ID", "JENIS", "KODE_ITEM", "KODE_ITEM2", "KODE_ITEM3", "KODE_ITEM4", "KODE_ITEM5", "KODE2_ITEM", "NAMA_ITEM", "NAMAEX1_ITEM", "NAMAEX2_ITEM" };

	/**
	 * Binds every view, then calls loadOpname. The save button listener is always attached there,
	 * and the other listeners are attached only when a header already exists.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sto_opname);
		actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		viewFlipper = (ViewFlipper) findViewById(R.id.stoop_flipper);
		inputMainLayout = (LinearLayout) findViewById(R.id.stoop_input_main);
		inputItemLayout = (LinearLayout) findViewById(R.id.stoop_input_item);
		gudangSpinner = (Spinner) findViewById(R.id.stoop_gdg_sp);
		penanggungJawabEdit = (EditText) findViewById(R.id.stoop_pjwb_et);
		catatanEdit = (EditText) findViewById(R.id.stoop_cat_et);
		listScrollView = (HorizontalScrollView)findViewById(R.id.stoop_list_ll);
		headerListView = (ListView) findViewById(R.id.stoop_listview_0);
		itemListView = (ListView) findViewById(R.id.stoop_listview_1);
		thirdListView = (ListView) findViewById(R.id.stoop_listview_2);
		simpanButton = (Button) findViewById(R.id.stoop_simpan);
		tambahItemButton = (Button) findViewById(R.id.stoop_tambahitem);
		barcodeEdit = (EditText) findViewById(R.id.stoop_input_barcode);
		namaItemView = (TextView) findViewById(R.id.stoop_input_nm_item);
		cariButton = (Button) findViewById(R.id.stoop_input_cari);
		scanButton = (Button) findViewById(R.id.stoop_input_scan);
		inputLayout = (LinearLayout) findViewById(R.id.stoop_input_LL);
		jumlahEdit = (EditText) findViewById(R.id.stoop_input_jumlah);
		satuanSpinner = (Spinner) findViewById(R.id.stoop_input_satuan);
		plusSisaLayout = (LinearLayout) findViewById(R.id.stoop_input_plussisa_ll);
		plusSisaButton = (ImageButton) findViewById(R.id.stoop_input_plussisa_ib);
		jumlah2Layout = (LinearLayout) findViewById(R.id.stoop_input_jml2_ll);
		jumlah2Edit = (EditText) findViewById(R.id.stoop_input_jumlah2);
		satuan2Spinner = (Spinner) findViewById(R.id.stoop_input_satuan2);
		plusSisa2Layout = (LinearLayout) findViewById(R.id.stoop_input_plussisa2_ll);
		plusSisa2Button = (ImageButton) findViewById(R.id.stoop_input_plussisa2_ib);
		itemCatatanEdit = (EditText) findViewById(R.id.stoop_input_cat);
		masukListButton = (Button) findViewById(R.id.stoop_input_masuklist);
		tutupButton = (Button) findViewById(R.id.stoop_input_tutup);
		batalButton = (Button) findViewById(R.id.stoop_input_batal);
        loadOpname();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.gfstoop_menu, menu);
		return true;
	}
	
	/**
	 * Home on an existing session goes through flipPage(true): from the item page this returns to
	 * the list, and from the list page it triggers save. With no header it simply finishes.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	    case android.R.id.home:
	    	if (!isNew){
	    		flipPage(true);
	    		resetInputPanel();
	    	}else{
	    		finish();
	    	}
	        return true;
	    // Deletion runs only if the user confirms; DeleteOpnameConfirmListener receives the
	    // activity and does the work.
	    case R.id.gfstoop_hapus:
	    	DeleteOpnameConfirmListener OStoHapus = new DeleteOpnameConfirmListener(Mdl_StockOpname.this);
	    	CommonUtils.showConfirmDialog(Mdl_StockOpname.this, getResources().getString(R.string.m_yakinhapus), OStoHapus, null);
	        return true;
	    default:
	        return super.onOptionsItemSelected(item);
	    }
	}
	
	/**
	 * Builds the list page: one header row of column titles, then one row per detail line of the
	 * current opname. The parallel lists temp, tmpN, tmpW and tmpA hold one entry per column, and
	 * their order must match the seven values added to detailInfoList below.
	 */
	@Override
	public final void onSetup() {
		final String [] orig = new String[0];
		String [] names = new String[0], widths = new String[0] ;
		ArrayList<String> temp = new ArrayList<String>();
		ArrayList<String> tmpW = new ArrayList<String>();
		ArrayList<String> tmpN = new ArrayList<String>();
		ArrayList<String> tmpA = new ArrayList<String>();
		temp.add("1");
        tmpN.add(getResources().getString(R.string.lcol_no));
        tmpW.add("40");
        tmpA.add("51");
		temp.add("1");
        tmpN.add(getResources().getString(R.string.lcol_jmlfisik1));
        tmpW.add("100");
        tmpA.add("53");
        temp.add("1");
        tmpN.add(getResources().getString(R.string.lcol_jmlfisik2));
        tmpW.add("100");
        tmpA.add("53");
        temp.add("1");
        tmpN.add(getResources().getString(R.string.lcol_nama));
        tmpW.add("200");
        tmpA.add("51");
        temp.add("1");
        tmpN.add(getResources().getString(R.string.lcol_kode));
        tmpW.add("120");
        tmpA.add("51");
		temp.add("1");
        tmpN.add(getResources().getString(R.string.lcol_cat));
        tmpW.add("200");
        tmpA.add("51");
        temp.add("1");
        tmpN.add(getResources().getString(R.string.lcol_iditem));
        tmpW.add("100");
        tmpA.add("53");
        names = tmpN.toArray(names);
		final String[] header = names;
		
        // Because orig has length zero, each toArray call allocates a new array, so vCols, vWidths
        // and vAligns never share storage.
        names = temp.toArray(orig);
        widths = tmpW.toArray(orig);
        final String[] vCols = names;
        final String[] vWidths = widths;
        final String[] vAligns = tmpA.toArray(orig);
        
        ArrayList<HashMap<String, String>> result = new ArrayList<HashMap<String, String>>();
        ArrayList<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> map = new HashMap<String, String>();
        // Header cells are keyed COL0..COL6, the same keys used for the data rows.
        for (int i = 0; i < header.length; i++) {
	        map.put("COL" + i, header[i]);
        }
        result.add(map);
        
    	TableRowAdapter hdAdapter = new TableRowAdapter(Mdl_StockOpname.this, vCols, 0, result, vWidths, vAligns);
		headerListView.setAdapter(hdAdapter);
        
        // Reads lines in table order, and _no numbers them 1., 2., 3. as displayed, so a row's
        // number is its position and not its _ID.
        detailCursor = database.query("T_StockOpnameD", null, "_IDSTOOP = " + opnameId, null, null, null, null);
        if (detailCursor.moveToFirst()) {
        	int _no = 0;
        	do {
        		_no = _no + 1;
        		ArrayList<String> detailInfoList = new ArrayList<String>();
        		detailInfoList.add(String.valueOf(_no) + ".");
                // The stored double is turned into text, trimmed and formatted by CommonUtils,
                // then followed by a space and the unit name from SATUAN1; the next line does the
                // same for the second quantity.
                detailInfoList.add(CommonUtils.formatNumber(CommonUtils.trimNumber(detailCursor.getDouble(detailCursor.getColumnIndex("JUMLAH1")) + "")) + " " + detailCursor.getString(detailCursor.getColumnIndex("SATUAN1")));
                detailInfoList.add(CommonUtils.formatNumber(CommonUtils.trimNumber(detailCursor.getDouble(detailCursor.getColumnIndex("JUMLAH2")) + "")) + " " + detailCursor.getString(detailCursor.getColumnIndex("SATUAN2")));
                detailInfoList.add(detailCursor.getString(detailCursor.getColumnIndex("NAMA_ITEM")));
                detailInfoList.add(detailCursor.getString(detailCursor.getColumnIndex("KODE_ITEM")));
                detailInfoList.add(detailCursor.getString(detailCursor.getColumnIndex("CATATAN_ITEM")));
                detailInfoList.add(detailCursor.getString(detailCursor.getColumnIndex("ID_ITEM")));
                HashMap<String, String> detailInfoMap = new HashMap<String, String>();
                for (int l = 0; l < detailInfoList.size(); l++) {
                	detailInfoMap.put("COL" + l, detailInfoList.get(l));
                }
                data.add(detailInfoMap);
	        } while (detailCursor.moveToNext());
	    	
        }

		final TableRowAdapter adapter = new TableRowAdapter(Mdl_StockOpname.this, vCols, 1, data, vWidths, vAligns);
		itemListView.setAdapter(adapter);

	    itemListView.setTextFilterEnabled(true);
        itemListView.setLongClickable(true);
        itemListView.setClickable(true);
        itemListView.setHorizontalScrollBarEnabled(true);
        // Both listeners receive this activity and act on detailCursor and the panel through its
        // methods.
        itemListView.setOnItemClickListener(new ItemClickListener(this) );
        itemListView.setOnItemLongClickListener(new ItemLongClickListener(this) );
	}

	/**
	 * Marks the input panel as editing a line tapped in the list, so saving or cancelling that
	 * line also returns to the list page. resetInputPanel clears the mark.
	 */
	public final void startEditMode(){
		editMode = true;
	}

	/**
	 * Precondition: detailCursor is positioned on the line to edit. The line's item is looked up
	 * in T_Stock with JENIS = 0, and if it is missing only an error is shown and the panel is left
	 * untouched. clickAdd is used when the call comes from the list page, so that the add-item
	 * click flips to the input page.
	 */
	public final void loadDetailLine(boolean clickAdd){
		detailId = detailCursor.getInt(detailCursor.getColumnIndex("_ID"));
		itemId = detailCursor.getInt(detailCursor.getColumnIndex("ID_ITEM"));
        stockCursor = database.query("T_Stock", searchColumns, "JENIS = 0 and _ID=" + itemId, null, null, null, null);
        if (stockCursor.getCount() != 0) {
    		stockCursor.moveToFirst();
    		barcodeEdit.setText(detailCursor.getString(detailCursor.getColumnIndex("KODE_ITEM")));
    		namaItemView.setText(stockCursor.getString(stockCursor.getColumnIndex("NAMA_ITEM")));
    		jumlahEdit.setText(CommonUtils.formatNumber(CommonUtils.trimNumber(detailCursor.getDouble(detailCursor.getColumnIndex("JUMLAH1")) + "")));
    		jumlah2Edit.setText(CommonUtils.formatNumber(CommonUtils.trimNumber(detailCursor.getDouble(detailCursor.getColumnIndex("JUMLAH2")) + "")));
    		// If the first quantity is 0, its unit falls back to the item's DEFAULT_SATUAN; for
    		// example, a line counted only in the second unit (JUMLAH1 0, JUMLAH2 4) opens with
    		// the default first unit instead of the stored position.
    		unitIndex = detailCursor.getDouble(detailCursor.getColumnIndex("JUMLAH1")) > 0? detailCursor.getInt(detailCursor.getColumnIndex("SAT_POSISI1")): CommonUtils.getStockInt(database, itemId, "DEFAULT_SATUAN");
    		setupUnitSpinner(true, itemId, satuanSpinner, unitIndex, null, null, null, null, null,  null, null, null, null);
            unitIndex2 = detailCursor.getInt(detailCursor.getColumnIndex("SAT_POSISI2"));
            setupUnitSpinner(false, itemId, satuan2Spinner, unitIndex2, null, null, null, null, null,  null, null, null, null);
    		// The plus-sisa buttons are shown only when a stored line is loaded; selectItem hides
    		// them for a fresh item.
    		plusSisaLayout.setVisibility(View.VISIBLE);
    		plusSisa2Layout.setVisibility(View.VISIBLE);
    		// The second quantity row is offered only when the first unit spinner has more than
    		// one entry, and masuk list ignores the second quantity while it is disabled.
    		jumlah2Layout.setVisibility(satuanSpinner.getAdapter().getCount() > 1? View.VISIBLE:View.GONE );
    		jumlah2Edit.setEnabled(satuanSpinner.getAdapter().getCount() > 1? true:false);
            itemCatatanEdit.setText(detailCursor.getString(detailCursor.getColumnIndex("CATATAN_ITEM")));
            // Must be set before the add-item click below; otherwise that click calls
            // resetInputPanel and clears the fields just loaded.
            itemLoaded = true;
		    if (clickAdd) {
		    	tambahItemButton.callOnClick();
		    }
		    // While a stored line is open, scan, search and the code field are locked and cancel
		    // replaces close, so the line cannot be moved to another item.
		    scanButton.setEnabled(false);
		    cariButton.setEnabled(false);
		    barcodeEdit.setEnabled(false);
		    batalButton.setVisibility(View.VISIBLE);
		    tutupButton.setVisibility(View.GONE);
	        scanButton.setAlpha(0.5f);
		    cariButton.setAlpha(0.5f);
		    barcodeEdit.setBackgroundResource(R.drawable.c_edittext_disable);
        } else {
	    	CommonUtils.showErrorMessage(Mdl_StockOpname.this, getResources().getString(R.string.m_itemtdkada));
        }
	}
    
	/**
	 * enter true means itemId, the code and the name are already filled in (as onActivityResult
	 * does); enter false means the item is the current row of stockCursor. The warehouse check
	 * uses AppSettings.gudangId, and a failing item only raises a warning whose listener resets
	 * the panel.
	 */
	public final void selectItem(boolean enter, boolean wild){
		int stock = 0;
		if (!enter) {
			stock = stockCursor.getInt(stockCursor.getColumnIndex("_ID"));
		} else {
			stock = itemId;
		}
	    if (!CommonUtils.isWarehouseEnabled(database, stock, AppSettings.gudangId)) {
	    	final String _KODE, _NAMA;
	    	if (!enter) {
	    	    _KODE = stockCursor.getString(stockCursor.getColumnIndex("KODE_ITEM"));
	    	    _NAMA = stockCursor.getString(stockCursor.getColumnIndex("NAMA_ITEM"));
	    	} else {
	    		_KODE = barcodeEdit.getText().toString();
	    		_NAMA = namaItemView.getText().toString();
	    	}
		    ResetOnClickListener OCanc = new ResetOnClickListener(Mdl_StockOpname.this);
		    CommonUtils.showWarning(Mdl_StockOpname.this, _KODE + "\n" + _NAMA + "\n" + getResources().getString(R.string.m_itemgkaktifgud), OCanc);
	    } else {
			inputLayout.setVisibility(View.VISIBLE);
			if (!enter) {
				itemId = stockCursor.getInt(stockCursor.getColumnIndex("_ID"));
				namaItemView.setText(stockCursor.getString(stockCursor.getColumnIndex("NAMA_ITEM")));
		        // After a wildcard pick, the item's main code replaces the typed part of a code.
		        if (wild) {
			    	barcodeEdit.setText(stockCursor.getString(stockCursor.getColumnIndex("KODE_ITEM")));
		        }
			}
	        // detailCursor is repositioned here, and LoadExistingLineListener reads its first row
	        // if the user chooses to load the stored line; ClearOnClickListener handles the other
	        // choice.
	        detailCursor = database.query("T_StockOpnameD", null, "ID_ITEM = " + itemId, null, null, null, null);
		    if (detailCursor.getCount() != 0) {
		    	detailCursor.moveToFirst();
		    	LoadExistingLineListener OLoadLine = new LoadExistingLineListener(Mdl_StockOpname.this);
		    	ClearOnClickListener OClear = new ClearOnClickListener(Mdl_StockOpname.this);
		    	CommonUtils.showConfirmDialog(Mdl_StockOpname.this, namaItemView.getText().toString() + "\n" + getResources().getString(R.string.m_datasdhinput3), OLoadLine, OClear);
		    } else {
			    // A fresh item starts at its default first unit and position 0 for the second
			    // unit.
			    unitIndex = CommonUtils.getStockInt(database, itemId, "DEFAULT_SATUAN");
			    setupUnitSpinner(true, itemId, satuanSpinner, unitIndex, null, null, null, null, null,  null, null, null, null);
			    unitIndex2 = 0;
			    setupUnitSpinner(false, itemId, satuan2Spinner, unitIndex2, null, null, null, null, null,  null, null, null, null);
			    barcodeEdit.setEnabled(false);
			    barcodeEdit.setBackgroundResource(R.drawable.c_edittext_disable);
			    jumlah2Layout.setVisibility(satuanSpinner.getAdapter().getCount() > 1? View.VISIBLE:View.GONE );
			    jumlah2Edit.setEnabled(satuanSpinner.getAdapter().getCount() > 1? true:false);
			    plusSisaLayout.setVisibility(View.GONE);
			    plusSisa2Layout.setVisibility(View.GONE);
			    whereClause = "";
			    // stockCursor is closed only on the path where it supplied the item.
			    if (!enter) { stockCursor.close(); }
			    jumlahEdit.requestFocus();
		    }
		    // Once an item is in the panel, cancel is shown in place of close.
		    batalButton.setVisibility(View.VISIBLE);
		    tutupButton.setVisibility(View.GONE);
	    }
	}
	
	/**
	 * Searches T_Stock by the code typed in barcodeEdit. A call with wild false matches codes
	 * exactly; with no hit it calls itself once with wild true, and a second miss shows a toast. A
	 * single exact hit goes straight to selectItem, while several hits or any wildcard hit open a
	 * picking dialog.
	 */
	private void searchItems(boolean wild) {		
		String [] cols = new String[0], names = new String[0], aligns = new String[0], widths = new String[0] ;
		ArrayList<String> temp = new ArrayList<String>();
		ArrayList<String> tmpW = new ArrayList<String>();
		ArrayList<String> tmpA = new ArrayList<String>();
		ArrayList<String> tmpN = new ArrayList<String>();
		temp.add("1");
        tmpN.add(getResources().getString(R.string.lcol_nama));
        tmpW.add("200");
        tmpA.add("51");
        temp.add("0");
        tmpN.add(getResources().getString(R.string.blank));
        tmpW.add("100");
        tmpA.add("51");
        temp.add("0");
        tmpN.add(getResources().getString(R.string.blank));
        tmpW.add("80");
        tmpA.add("51");
        temp.add("1");
        tmpN.add(getResources().getString(R.string.lcol_kode));
        tmpW.add("120");
        tmpA.add("51");
		temp.add("1");
        tmpN.add(getResources().getString(R.string.lcol_kode2));
        tmpW.add("120");
        tmpA.add("51");
        temp.add("1");
        tmpN.add(getResources().getString(R.string.lcol_kodem2));
        tmpW.add("120");
        tmpA.add("51");
        temp.add("1");
        tmpN.add(getResources().getString(R.string.lcol_kodem3));
        tmpW.add("120");
        tmpA.add("51");
        temp.add("1");
        tmpN.add(getResources().getString(R.string.lcol_kodem4));
        tmpW.add("120");
        tmpA.add("51");
        temp.add("1");
        tmpN.add(getResources().getString(R.string.lcol_kodem5));
        tmpW.add("120");
        tmpA.add("51");
        temp.add("0");
        tmpN.add(getResources().getString(R.string.lcol_id));
        tmpW.add("60");
        tmpA.add("51");
        tmpN.toArray(names);
        // The ten column entries here line up with the ten values added to stockList below
        // (COL0..COL9).
        final String[] vCols = temp.toArray(cols);
        final String[] vWidths = tmpW.toArray(widths);
        final String[] vAligns = tmpA.toArray(aligns);
        // quotes are doubled so the code can be placed in a SQL string literal
        String _barcode = barcodeEdit.getText().toString().trim().replace("'", "''");
        if (_barcode.length() > 0) {
    	    // For code AB1 with wild true this yields " and (KODE_ITEM LIKE '%AB1%'  or KODE2_ITEM
    	    // LIKE '%AB1%' )", plus the KODE_ITEM2..5 terms when multiCodeSearch is on.
    	    whereClause = "KODE_ITEM LIKE " + ((wild) ? "'%" : "'") + _barcode + ((wild) ? "%' " : "' ");
    	    whereClause = whereClause + " or KODE2_ITEM LIKE " + ((wild) ? "'%" : "'") + _barcode + ((wild) ? "%' " : "' ");
            // The four extra code columns are searched only when AppSettings.showKodeGroup is on.
            if (AppSettings.showKodeGroup) {
    	        whereClause = whereClause + " or KODE_ITEM2 LIKE " + ((wild) ? "'%" : "'") + _barcode + ((wild) ? "%' " : "' ");
    	        whereClause = whereClause + " or KODE_ITEM3 LIKE " + ((wild) ? "'%" : "'") + _barcode + ((wild) ? "%' " : "' ");
    	        whereClause = whereClause + " or KODE_ITEM4 LIKE " + ((wild) ? "'%" : "'") + _barcode + ((wild) ? "%' " : "' ");
    	        whereClause = whereClause + " or KODE_ITEM5 LIKE " + ((wild) ? "'%" : "'") + _barcode + ((wild) ? "%' " : "' ");
            }
    	    // The parentheses keep the OR terms grouped under the AND with JENIS= 0; without them
    	    // a KODE2_ITEM match could return rows of any JENIS.
    	    whereClause = " and (" + whereClause + ")";
    	} 
        // With an empty code, whereClause keeps its previous value; resetInputPanel and selectItem
        // reset it to "".
        stockCursor = database.query("T_Stock", searchColumns, "JENIS= 0" + ((whereClause == "") ? "" : whereClause), null, null, null, null);
	    if (stockCursor.getCount() == 0) {
	    	if (!wild) {
	    		// no exact match: try again with wildcards
	    		searchItems(true);
			} else {
		        Toast.makeText(this, getResources().getString(R.string.m_itemtdkada), Toast.LENGTH_LONG).show();
		        barcodeEdit.requestFocus();
			}
	    } else {
		    // A wildcard search always opens the dialog, even for one hit, so the user confirms a
		    // partial-code match before it is taken.
		    if (stockCursor.getCount() > 1 || wild) {
		    	ArrayList<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
			    // A new dialog is built on each search and kept in searchDialog, where other code
			    // can reach it after a pick.
			    searchDialog = new Dialog(this);
			    searchDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			    Window cl = searchDialog.getWindow();
			    cl.setBackgroundDrawableResource(R.drawable.c_dialogbox_title);
			    searchDialog.setContentView(R.layout.sto_opname_searchlist);
			    ListView _lv = (ListView) searchDialog.findViewById(R.id.stoop_sl_listview_1);
		    	if (stockCursor.moveToFirst()) {
	    	        do {
	    	        	ArrayList<String> stockList = new ArrayList<String>();
	    	        	stockList.add(stockCursor.getString(stockCursor.getColumnIndex("NAMA_ITEM")));
	    	            stockList.add(stockCursor.getString(stockCursor.getColumnIndex("NAMAEX1_ITEM")));
	    	            stockList.add(stockCursor.getString(stockCursor.getColumnIndex("NAMAEX2_ITEM")));
	    	            stockList.add(stockCursor.getString(stockCursor.getColumnIndex("KODE_ITEM")));
	    	            stockList.add(stockCursor.getString(stockCursor.getColumnIndex("KODE2_ITEM")));
	    	            stockList.add(stockCursor.getString(stockCursor.getColumnIndex("KODE_ITEM2")));
	    	            stockList.add(stockCursor.getString(stockCursor.getColumnIndex("KODE_ITEM3")));
	    	            stockList.add(stockCursor.getString(stockCursor.getColumnIndex("KODE_ITEM4")));
	    	            stockList.add(stockCursor.getString(stockCursor.getColumnIndex("KODE_ITEM5")));
	    	            stockList.add(stockCursor.getString(stockCursor.getColumnIndex("_ID")));
	    		        HashMap<String, String> dlMap = new HashMap<String, String>();
	    	            for (int j = 0; j < stockList.size(); j++) {
	    	            	dlMap.put("COL" + j, stockList.get(j));
	    	            }
	    	            data.add(dlMap);
	    	        } while (stockCursor.moveToNext());
		    	}
	    		final TableRowAdapter _adapter = new TableRowAdapter(Mdl_StockOpname.this, vCols, 1, data, vWidths, vAligns);
		        _lv.setAdapter(_adapter);
		        _lv.setTextFilterEnabled(true);
		        _lv.setLongClickable(true);
		        _lv.setClickable(true);
		        _lv.setHorizontalScrollBarEnabled(true);
			    // DialogItemClickListener receives the activity and handles the row the user picks
			    // from stockCursor.
			    _lv.setOnItemClickListener(new DialogItemClickListener(this) );
		        searchDialog.show();
		    } else {
		    	// Exactly one exact match: the cursor is moved to it so selectItem(false, false)
		    	// can read it.
		    	stockCursor.moveToFirst();
		    	selectItem(false, false);
		    }
	    }
    }
	
    /**
     * From the item page it always returns to the list: right-hand animations, onSetup redraws the
     * lines so new or changed lines appear, and itemLoaded is cleared. From the list page,
     * itemPanel true triggers save and keeps the last animations, while false sets left-hand
     * animations to open the item page. In every case showNext moves the flipper to its next
     * child.
     */
    public final void flipPage(boolean itemPanel){
    	if (R.id.stoop_input_item == viewFlipper.getCurrentView().getId()){
    		inAnimation = AnimationUtils.loadAnimation(this, R.anim.push_right_in);
    	    outAnimation = AnimationUtils.loadAnimation(this, R.anim.push_right_out);
    	    onSetup();
    	    itemLoaded = false;
    	}else{
    		if (itemPanel) {
    			simpanButton.callOnClick();
    		} else {
        	    inAnimation = AnimationUtils.loadAnimation(this, R.anim.push_left_in);
        	    outAnimation = AnimationUtils.loadAnimation(this, R.anim.push_left_out);
    		}
    	}
    	viewFlipper.setInAnimation(inAnimation);
    	viewFlipper.setOutAnimation(outAnimation);
		viewFlipper.showNext();
    }
    
	@Override
	public void onClick(View v){
		switch (v.getId()){
		// Save requires a person responsible. TOTAL_ITEM is the count of every row in
		// T_StockOpnameD, because the local cursor has no filter. A new header is written only
		// after the warehouse confirmation, through SaveOpnameClickListener; an existing one is
		// updated and the activity finishes.
		case R.id.stoop_simpan:
			if (!penanggungJawabEdit.getText().toString().equals("")) {
				Cursor detailCursor = database.query("T_StockOpnameD", null, null, null, null, null, null);
				ContentValues values = new ContentValues();
				values.put("ID_GUDANG", AppSettings.gudangId);
				values.put("PENANGGUNG_JAWAB", penanggungJawabEdit.getText().toString());
				values.put("CATATAN", catatanEdit.getText().toString());
				values.put("TOTAL_ITEM", detailCursor.getCount());
				if (isNew) {
					SaveOpnameClickListener OSaveOpname = new SaveOpnameClickListener(Mdl_StockOpname.this, values);
	                CommonUtils.showConfirmDialog(this, getResources().getString(R.string.m_gudgkbsganti), OSaveOpname, null);
			    } else {
			    	database.update("T_StockOpname", values, "_ID=" + opnameId, null);
				    finish();
			    }
			} else {
				// With the person field empty, leaving is allowed only when there are no detail
				// lines; dbHelper.createStockOpnameTables is then called before finishing.
				if (CommonUtils.isTableEmpty(database, "T_StockOpnameD")) {
				    dbHelper.createStockOpnameTables(database);
					finish();
				} else {
					CommonUtils.showErrorMessage(this, getResources().getString(R.string.m_pjwbblmisi));
				}
			}
			break;
		case R.id.stoop_tambahitem:
			barcodeEdit.requestFocus();
			// Called from the list page, so flipPage(false) opens the item page.
			flipPage(false);
			// The panel is reset unless loadDetailLine has just loaded a line into it.
			if (!itemLoaded) {
				resetInputPanel();
			}
			break;
		case R.id.stoop_input_scan:
			barcodeEdit.requestFocus();
			try {
				// Starts an external scanner activity with request code 0; the code comes back in
				// onActivityResult. If no activity handles the action, an error is shown.
				Intent intent = new Intent("com.google.zxing.client.android.SCAN");
				startActivityForResult(intent, 0);
			} catch (ActivityNotFoundException anfe) { 
				ScanNotFoundListener OScanNotFound = new ScanNotFoundListener(Mdl_StockOpname.this); 
				CommonUtils.showError(Mdl_StockOpname.this, getResources().getString(R.string.m_scantdkada), OScanNotFound); 
			}
			break;
		case R.id.stoop_input_cari:
    		barcodeEdit.requestFocus();
			// A typed code is searched here, starting with an exact match; with no code the full
			// search activity opens under request code 1 with the stockopname flag.
			if (barcodeEdit.getText().toString().trim().length() > 0) {
				searchItems(false);
			} else {
				Intent intent = new Intent(this, GF_Search_Item.class);
				intent.putExtra("stockopname", true);
				startActivityForResult(intent, 1);
			}
			break;
		case R.id.stoop_input_masuklist:
			barcodeEdit.requestFocus();
			// Needs a chosen item and at least one quantity. Each quantity is stored only if its
			// field has text, and an empty one is saved as 0 with position 0 and an empty unit;
			// for example, "5" in the first field with the second empty gives JUMLAH1 5,
			// SAT_POSISI1 unitIndex, JUMLAH2 0 and SATUAN2 "".
			if ((itemId > 0)){
			    if ((jumlahEdit.length() > 0) | (jumlah2Edit.length() > 0)){
			    	ContentValues values = new ContentValues();
			    	values.put("_IDSTOOP", opnameId);
			    	values.put("ID_ITEM", itemId);
			    	values.put("KODE_ITEM", barcodeEdit.getText().toString());
			    	values.put("NAMA_ITEM", namaItemView.getText().toString());
			    	String satuan = "", satuan2 = "";
			    	Double jumlah = 0D, jumlah2 = 0D;
			    	int satPos = 0, satPos2 = 0;
			    	if (jumlahEdit.length() > 0) {
		    			jumlah = CommonUtils.parseNumber(jumlahEdit.getText().toString());
		    			satPos = unitIndex;
						satuan = String.valueOf(satuanSpinner.getSelectedItem());
			    	}
			    	// The enabled check matters because jumlah2Edit is disabled for single-unit
			    	// items, and any leftover text in it must not be saved.
			    	if (jumlah2Edit.isEnabled() && (jumlah2Edit.length() > 0)) {
		    			jumlah2 = CommonUtils.parseNumber(jumlah2Edit.getText().toString());
		    			satPos2 = unitIndex2;
						satuan2 = String.valueOf(satuan2Spinner.getSelectedItem());
			    	}
					values.put("JUMLAH1", jumlah);
					values.put("SAT_POSISI1", satPos );
					values.put("SATUAN1", satuan);
					values.put("JUMLAH2", jumlah2);
					values.put("SAT_POSISI2", satPos2 );
					values.put("SATUAN2", satuan2);
					values.put("CATATAN_ITEM", itemCatatanEdit.getText().toString());
					// Editing a stored line updates it, and in edit mode also returns to the list;
					// otherwise a new line is inserted under opnameId.
					if (detailId > 0) {
						database.update("T_StockOpnameD", values, "_ID=" + detailId, null);
						if (editMode) {
							flipPage(false);
						}
					} else {
						database.insert("T_StockOpnameD", "_ID", values);
					}
			    	Toast.makeText(this, namaItemView.getText().toString() + "\n" + getResources().getString(R.string.b_masuklist), Toast.LENGTH_LONG).show();
			    	resetInputPanel();
			    } else {
			    	// With both quantities empty, a stored line is deleted; this is how a counted
			    	// line is removed. A new line with no quantities is refused.
			    	if (detailId > 0) {
			    		database.delete("T_StockOpnameD", "_ID=" + detailId, null);
			    		resetInputPanel();
			    	} else {
			    		CommonUtils.showErrorMessage(this, getResources().getString(R.string.m_jmlblmisi));
			    	}
			    }
			} else {
				CommonUtils.showErrorMessage(this, getResources().getString(R.string.m_itemblmisi));
			}
			break;
		case R.id.stoop_input_tutup:
			barcodeEdit.requestFocus();
			// Close leaves the item page without saving the panel.
			flipPage(false);
			break;
		case R.id.stoop_input_batal:
			barcodeEdit.requestFocus();
			// Cancel asks for confirmation only when a code is present, and otherwise does
			// nothing; BatalConfirmListener acts on the answer.
			if (barcodeEdit.getText().toString().trim().length() > 0) {
				BatalConfirmListener OClose = new BatalConfirmListener(Mdl_StockOpname.this); 
				CommonUtils.showConfirmDialog(Mdl_StockOpname.this, getResources().getString(R.string.m_yakinbatal), OClose, null);
			}
	     	break;
		}
	}
	
	/**
	 * Returns the panel to its empty starting state: no item or line chosen, edit mode and
	 * itemLoaded off, scan, search and the code field unlocked, and close shown instead of cancel.
	 */
	public final void resetInputPanel(){
		detailId = 0;
		itemId = 0;
		itemLoaded = false;
		editMode = false;
		scanButton.setEnabled(true);
        cariButton.setEnabled(true);
        barcodeEdit.setEnabled(true);
        scanButton.setAlpha(1f);
        cariButton.setAlpha(1f);
	    batalButton.setVisibility(View.GONE);
	    tutupButton.setVisibility(View.VISIBLE);
	    barcodeEdit.setBackgroundResource(R.drawable.c_edittext);

	    // INVISIBLE keeps the quantity area's space in the layout, while the second-quantity row
	    // is removed with GONE until an item with several units is chosen.
	    inputLayout.setVisibility(View.INVISIBLE);
	    jumlah2Layout.setVisibility(View.GONE);
	    jumlah2Edit.setEnabled(false);
    	barcodeEdit.setText("");
    	namaItemView.setText("");
    	jumlahEdit.setText("");
        jumlah2Edit.setText("");
        itemCatatanEdit.setText("");
		// Fresh adapters from CommonUtils empty both unit spinners, so no unit from the previous
		// item remains selectable.
		satuanSpinner.setAdapter(CommonUtils.createSpinnerAdapter(this));
		satuan2Spinner.setAdapter(CommonUtils.createSpinnerAdapter(this));
        plusSisaLayout.setVisibility(View.GONE);
        plusSisa2Layout.setVisibility(View.GONE);
        whereClause = "";
        barcodeEdit.requestFocus();
    }
	
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		openDatabase();
		if (requestCode == 0) {
		    Toast toast = null; 
		    if (resultCode == RESULT_OK) {
		        String contents = intent.getStringExtra("SCAN_RESULT");
		        String format = intent.getStringExtra("SCAN_RESULT_FORMAT");
		        toast = Toast.makeText(this, contents + "\n" + format, Toast.LENGTH_SHORT);
		        // The scanned code is put in the code field, and the search button's click then
		        // runs the same search as a typed code.
		        barcodeEdit.setText(contents);
		        cariButton.callOnClick();
		    } else if (resultCode == RESULT_CANCELED) {
		    	toast = Toast.makeText(this, "Scan was Cancelled!", Toast.LENGTH_SHORT); 
		        barcodeEdit.requestFocus();
		    } 
		    toast.setGravity(Gravity.TOP, 25, 700);
		    toast.show();
	    } else if (requestCode == 1) {
	    	if (resultCode == RESULT_OK) {
	    		// The search activity returns id, kode and nama; itemId must be set before
	    		// selectItem(true, false), which reads it instead of stockCursor.
	    		itemId = intent.getIntExtra("id", 0);
	    		barcodeEdit.setText(intent.getStringExtra("kode"));
	    		namaItemView.setText(intent.getStringExtra("nama"));
	    		selectItem(true, false);
	    		
	    	}
	    }
    }
	
    /**
     * The warehouse spinner is filled from T_Gudang in _ID order, and a warehouse id is turned
     * into a position by subtracting 1, so id 3 selects the third row; this relies on ids running
     * 1, 2, 3 in that order.
     */
    public final void loadOpname(){
        Cursor cursor = database.query("T_Gudang", null, null, null, null, null, "_ID");
        List<String> list = new ArrayList<String>();
        if (cursor.moveToFirst()) {
            do {
            	list.add(cursor.getString(cursor.getColumnIndex("NAMA_GUDANG")));
            } while (cursor.moveToNext());
        }
        cursor.close();
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        gudangSpinner.setAdapter(dataAdapter);
        gudangSpinner.setOnItemSelectedListener(new GudangSpinnerListener(this));
        // Warehouse 1 is the default until a stored header overrides it.
        AppSettings.gudangId = 1;
        gudangSpinner.setSelection(AppSettings.gudangId - 1);
        
        // Only the first row of T_StockOpname is used, so one count session is handled at a time.
        opnameCursor = database.query("T_StockOpname", null, null, null, null, null, null);
        simpanButton.setOnClickListener(this);
        // With no header only the header fields and save are active: the list and add-item are
        // hidden, so the item page cannot be reached.
        if (opnameCursor.getCount() == 0){
        	isNew = true;
        	listScrollView.setVisibility(View.GONE);
        	tambahItemButton.setVisibility(View.GONE);
        	simpanButton.setText(getResources().getString(R.string.b_simpan));
        } else {
        	isNew = false;
        	listScrollView.setVisibility(View.VISIBLE);
        	tambahItemButton.setVisibility(View.VISIBLE);
        	simpanButton.setText(getResources().getString(R.string.b_simpantutup));
			// The warehouse is fixed once a header exists.
			gudangSpinner.setEnabled(false);
       	    if (opnameCursor.moveToFirst()) {
		        opnameId = opnameCursor.getInt(opnameCursor.getColumnIndex("_ID"));
	        	penanggungJawabEdit.setText(opnameCursor.getString(opnameCursor.getColumnIndex("PENANGGUNG_JAWAB")));
	        	catatanEdit.setText(opnameCursor.getString(opnameCursor.getColumnIndex("CATATAN")));
	        	AppSettings.gudangId = opnameCursor.getInt(opnameCursor.getColumnIndex("ID_GUDANG"));
	        	// The guard avoids selecting position -1 when the stored ID_GUDANG is 0.
	        	if (AppSettings.gudangId > 0) {
	            	gudangSpinner.setSelection(AppSettings.gudangId - 1);
	        	}
        	}
            // The item-entry listeners are attached only on this path, where a header already
            // exists.
            barcodeEdit.setOnKeyListener(new EnterKeyListener(this)); 
            jumlahEdit.setOnClickListener(new JumlahClickListener(this));
            jumlahEdit.setOnFocusChangeListener(new JumlahFocusListener(this));
            jumlah2Edit.setOnClickListener(new Jumlah2ClickListener(this));
            jumlah2Edit.setOnFocusChangeListener(new Jumlah2FocusListener(this));
            setEnterHidesKeyboardListener(itemCatatanEdit);
            jumlahEdit.addTextChangedListener(new DecimalTextWatcher(jumlahEdit, 2));
            jumlah2Edit.addTextChangedListener(new DecimalTextWatcher(jumlah2Edit, 2));
            tambahItemButton.setOnClickListener(this);
            cariButton.setOnClickListener(this);
            scanButton.setOnClickListener(this);
            masukListButton.setOnClickListener(this);
            tutupButton.setOnClickListener(this);
            batalButton.setOnClickListener(this);
            cariButton.setOnLongClickListener(new CariLongClickListener(this));
            plusSisaButton.setOnClickListener(new PlusSisaClickListener(this));
            plusSisa2Button.setOnClickListener(new PlusSisa2ClickListener(this));
            // Starts with an empty panel, then draws the list of stored lines.
            resetInputPanel();
            onSetup();
        }
    }
    
    @Override
    public void onBackPressed() {
    	// Back acts only when the BACK_PRESS preference is true; otherwise it does nothing,
    	// because super.onBackPressed is never called. When it does act, an existing session goes
    	// through save and a new one just finishes.
    	if (AppSettings.settingsPrefs.getBoolean("BACK_PRESS", false)) {
    		if (!isNew) {
    			simpanButton.callOnClick();
    		} else {
    			finish();
    		}
    	}
    }
}
