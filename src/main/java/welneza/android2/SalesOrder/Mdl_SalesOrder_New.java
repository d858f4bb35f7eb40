/*
 * Lets the user build, edit or preview a sales order whose lines sit in the temporary T_Tempd
 * table, then writes it out as one header row and its detail rows. onCreate reads the division,
 * customer, currency and optional editid from the intent; for a saved order it copies that order's
 * detail rows into T_Tempd, and onSetup, which runs again on each resume, lists the cart. Items
 * are added by going back and forth between item search and stock entry through onActivityResult,
 * and tapping a line reopens it in stock entry. Save sums T_Tempd, checks that it has lines and a
 * customer, and then opens the export dialog or calls saveOrder directly. saveOrder updates or
 * inserts the header, replaces the detail rows, empties T_Tempd, and then prints or finishes.
 */
package welneza.android2.SalesOrder;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import welneza.android2.CommonUtils;
import welneza.android2.GF_Search_Item;
import welneza.android2.AppSettings;
import welneza.android2.R;
import welneza.android2.StockDbHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("NewApi")
public class Mdl_SalesOrder_New extends SalesOrderPrintBase implements View.OnClickListener {
	  
	 //EXPORT
	 Dialog exportDialog;
	 
	 //ON CREATE
	   private ListView headerListView;
	   /**
	    * These four lists go to loadCartLists in onSetup in this order: header, item, footer,
	    * summary.
	    */
	   private ListView itemListView;
	   private ListView footerListView;
	   private ListView summaryListView;
	   
	   private EditText customerNameInput;
	   EditText poInput;
	   EditText noteInput;
	   private TextView currencyText;
	   private Button addItemButton;
	   private Button saveButton;
	   private Button resetButton;
	   private Button closeButton;
	   /**
	    * Used only in onCreate to copy a saved order's detail rows into T_Tempd, and closed once
	    * the copy is done.
	    */
	   private Cursor itemCursor;
	   
	   
	   private String divisionName = "";
	   private String customerName = "";
	   /**
	    * Set from the preview extra. It hides add, save and reset, lets close empty the cart
	    * without asking, and keeps a line tap from opening stock entry.
	    */
	   private boolean previewMode = false;
	   /**
	    * _ID of the saved header being edited or previewed, or 0 for a new order; when it is above
	    * 0, saveOrder updates that header instead of inserting one.
	    */
	   private int editId;
	   
	   boolean defaultFlag = true;
	   String extraText = "";
	   /**
	    * Appended after the success line of the print dialog that saveOrder opens after an export.
	    */
	   String exportInfo = "";
	   boolean exportRunning = false;
	 

	    /**
	     * searchRequestCode marks GF_Search_Item results and stockRequestCode marks Mdl_StockEntry
	     * results in onActivityResult.
	     */
	    private final int searchRequestCode = 1; 
	    private final int stockRequestCode = 2;
	    
	    /**
	     * The server's reply to an export. saveOrder stores these only in export mode, and both
	     * the save tap and saveOrder reset them, so one order's reply never reaches the next.
	     */
	    int serverId = 0;
	    int serverNumber = 0;
	    String serverDate = "";
	    String serverTime = "";
	    /**
	     * Picks the radio button checked when both server addresses are set: 1 checks local, any
	     * other value checks web.
	     */
	    int defaultExportTarget = 1;
	    
	   
	 @Override
		protected final void onExtraPrint() {
			// Prints again the order saveOrder wrote last, found by its salesOrderId.
			buildPrintData(salesOrderId);
		}

	 // Tutup of the print dialog (CloseButtonListener): the order is saved, so the screen closes.
	 @Override
		protected final void closePrintDialog() {
			printDialog.dismiss();
			finish();
		}
	 
	 
	 /** Shows a long toast in the middle of the screen (server hints of the export dialog). */
	 private void showCenteredToast(String msg) {
		 Toast toast = Toast.makeText(this, msg, Toast.LENGTH_LONG);
		 toast.setGravity(Gravity.CENTER, 0, 0);
		 toast.show();
	 }
	 
	 /**
	  * Preview needs no confirmation because nothing there can be changed. Otherwise a non-empty
	  * cart asks first, and an empty one closes straight away.
	  */
	 private void confirmClose(){		 
		 if (previewMode)
		 {
			 // Empties the lines copied in for the preview so they never reach a later order.
			 StockDbHelper.createTempdTable(database);
		 }
		 else
		 {
			 tempCursor = database.query("T_Tempd", null, null, null, null, null, null);
			 tempCursor.moveToFirst();	
			 int lines = tempCursor.getCount();
			 tempCursor.close();
			 
			 if (lines!=0)
			 {				  
				  // Closing anyway drops the unsaved lines, so the next order starts empty.
				  CommonUtils.showConfirmDialog(this, getResources().getString(R.string.m_datasoblmsimpan), new ConfirmExitListener(this), null);
					
			    // Returning keeps the activity open while the dialog waits; ConfirmExitListener
			    // handles the answer.
			    return;
			 }
		 }
				    			   
		   finish();	
	 }
	 
	 
	 
	 @Override
	    public void onBackPressed() {	    		
			// super is never called, so with BACK_PRESS unset or false the back key does nothing
			// and the screen stays open.
			if ((AppSettings.settingsPrefs.getBoolean("BACK_PRESS", false)) == true) {	
				confirmClose();				
			}			
	    }
	
	
	    

	    /**
	     * _ID of the header saveOrder wrote last; onExtraPrint and buildPrintData print by it.
	     */
	    int salesOrderId;
	    /**
	     * Set on every save tap as yyyy-MM-dd HH:mm:ss, before saveOrder runs either directly or
	     * after the export.
	     */
	    String inputDateTime = "";	    
	    
	    
	    /**
	     * Needs totalItems, totalPrice and inputDateTime from the save tap, and in export mode the
	     * server fields from the export. The header goes in first because every detail row carries
	     * its _ID in _IDSO.
	     */
	    final void saveOrder(){
			 salesOrderId = 0;
			 ContentValues cv = new ContentValues();
			 cv.put("ID_MU", currencyId);
			 cv.put("ID_DIVISI", divisionId);
			 cv.put("ID_PELANG", customerId);
			 cv.put("NAMA_DIVISI", divisionName);
			 cv.put("NAMA_PELANG", customerNameInput.getText().toString());
			 cv.put("PO", poInput.getText().toString());
			 cv.put("CATATAN", noteInput.getText().toString());
			 // Records the login user, a space, and the save timestamp of this save, including
			 // re-saves of an edited order.
			 cv.put("CATATAN2", AppSettings.loginUser+" "+inputDateTime);
			 cv.put("TOTAL_ITEM", totalItems);
			 cv.put("TOTAL_HARGA", totalPrice);
			 
			 // Without export mode the server columns get 0 and empty strings, whatever the fields
			 // hold.
			 cv.put("SERVER_ID", exportMode ? serverId : 0);
			 cv.put("SERVER_NOMOR", exportMode ? serverNumber : 0);
			 cv.put("SERVER_TANGGAL", exportMode ? serverDate : "");
			 cv.put("SERVER_PUKUL", exportMode ? serverTime : "");
			 
			 String oldDateTime = "";
			 
			 // The original INPUT_DATETIME is read before the update; cv has no INPUT_DATETIME on
			 // this path, so the header keeps its first input time. The old detail rows are
			 // deleted and then written again from T_Tempd below.
			 if (editId>0){
				 tempCursor = database.query(headerTable, null, "_ID="+editId, null, null, null, null);
				 if (tempCursor.moveToFirst()) oldDateTime = tempCursor.getString(tempCursor.getColumnIndex("INPUT_DATETIME"));
				 tempCursor.close();
				 database.update(headerTable, cv, "_ID="+editId, null);
				 database.delete(detailTable, "_IDSO="+editId, null);
				 salesOrderId = editId;			     
			 }
			 else {
				 cv.put("INPUT_DATETIME", inputDateTime);
				 database.insert(headerTable, "_ID", cv);
				 // Reads the new order's _ID from column 0 of the last row returned by an
				 // unfiltered query of headerTable.
				 tempCursor = database.query(headerTable, null, null, null, null, null, null);
		    	    tempCursor.moveToLast();
				 salesOrderId = tempCursor.getInt(0);
				 tempCursor.close();
			 }		 

			 		 
			 // Each cart row becomes one detail row tagged with salesOrderId. The save tap refuses
			 // an empty cart, so this loop always has at least one row on that path.
			 tempCursor = database.query("T_Tempd", null, null, null, null, null, null);   
			 if (tempCursor.moveToFirst()) {
			        do {
				 		ContentValues cvTmp = new ContentValues();
				 		cvTmp.put("_IDSO", salesOrderId);
				 		cvTmp.put("ID_ITEM", tempCursor.getInt(tempCursor.getColumnIndex("ID_ITEM")));
				 		cvTmp.put("KODE_ITEM", tempCursor.getString(tempCursor.getColumnIndex("KODE_ITEM")));
				 		cvTmp.put("NAMA_ITEM", tempCursor.getString(tempCursor.getColumnIndex("NAMA_ITEM")));
				 		cvTmp.put("JUMLAH", tempCursor.getDouble(tempCursor.getColumnIndex("JUMLAH")));
				 		cvTmp.put("SAT_POSISI", tempCursor.getInt(tempCursor.getColumnIndex("SAT_POSISI")));				 	
				 		cvTmp.put("SATUAN", tempCursor.getString(tempCursor.getColumnIndex("SATUAN")));
				 		cvTmp.put("BONUS", tempCursor.getDouble(tempCursor.getColumnIndex("BONUS")));
				 		cvTmp.put("BON_SAT_POSISI", tempCursor.getInt(tempCursor.getColumnIndex("BON_SAT_POSISI")));				 	
				 		cvTmp.put("BON_SATUAN", tempCursor.getString(tempCursor.getColumnIndex("BON_SATUAN")));
				 		
				 		cvTmp.put("HARGA", tempCursor.getDouble(tempCursor.getColumnIndex("HARGA")));
				 		cvTmp.put("DISC_PERS", tempCursor.getDouble(tempCursor.getColumnIndex("DISC_PERS")));
				 		cvTmp.put("DISC_PERS2", tempCursor.getDouble(tempCursor.getColumnIndex("DISC_PERS2")));
				 		cvTmp.put("DISC_PERS3", tempCursor.getDouble(tempCursor.getColumnIndex("DISC_PERS3")));
				 		cvTmp.put("DISC_NILAI", tempCursor.getDouble(tempCursor.getColumnIndex("DISC_NILAI")));
				 		cvTmp.put("TOTAL_HARGA", tempCursor.getDouble(tempCursor.getColumnIndex("TOTAL_HARGA")));				 		
				 		cvTmp.put("CATATAN_ITEM", tempCursor.getString(tempCursor.getColumnIndex("CATATAN_ITEM")));
				 		
				 		// Detail rows of an edited order keep the order's original input time; new
				 		// orders use this save's time.
				 		cvTmp.put("INPUT_DATETIME", editId>0 ? oldDateTime : inputDateTime);
				 		
				 		database.insert(detailTable, "_ID", cvTmp); 		
			        } while (tempCursor.moveToNext());   
			    }			 
			 tempCursor.close();
			 // Totals and server fields are reset, and T_Tempd is recreated, so the next order
			 // starts empty.
			 totalItems = 0;
			 totalPrice = 0;
			 serverId = 0;
			 serverNumber = 0;
			 serverDate = "";
			 serverTime = "";
			 StockDbHelper.createTempdTable(database);
			 Toast.makeText(this, getResources().getString(R.string.m_datasimpan), Toast.LENGTH_SHORT).show();
			 // The non-short-circuit | evaluates both flags, with the same result as ||. Printing
			 // happens only in export or offline mode, the same modes that show the print setup
			 // menu.
			 if (exportMode | offlineMode)
			 {
				 // Returns without finishing. The activity closes later through closePrintDialog (the
				 // print dialog's Tutup), which dismisses the print dialog and finishes.
				 if (!printDirect) {
					 showPrintDialog("Export "+getResources().getString(R.string.m_berhasil)+":\n"+exportInfo);
					 return;
				 }
				 // printDirect prints at once with no dialog, and the screen then finishes below.
				 buildPrintData(salesOrderId);
			 }
			 finish();
	 }
	    
	    
	    /**
	     * currencyId and customerId must already be set, which is why onCreate sets them first. PO
	     * and note are cleared here, and onCreate fills them afterward for a saved order.
	     */
	    public final void initPreferences(){
	    	if (previewMode){
		    	// INVISIBLE hides the buttons but keeps their space in the layout.
		    	addItemButton.setVisibility(View.INVISIBLE);
			    saveButton.setVisibility(View.INVISIBLE);
			    resetButton.setVisibility(View.INVISIBLE);
		    }
			
			poInput.setText("");
			noteInput.setText("");		
			// Expects a T_MataUang row for the order's currency id.
			tempCursor = database.query("T_MataUang", null, "_ID="+currencyId, null, null, null, null);
			tempCursor.moveToFirst();           	
        	currencyText.setText(tempCursor.getString(tempCursor.getColumnIndex("KODE_MU")));
        	tempCursor.close();
        	
        	// Takes the customer's HARGA_JUAL as the default price level; if no such customer row
        	// exists, the previous level stays.
        	tempCursor = database.query("T_Pelanggan", null, "_ID="+customerId, null, null, null, null);
        	if (tempCursor.moveToFirst()) AppSettings.defaultPriceLevel = tempCursor.getInt(tempCursor.getColumnIndex("HARGA_JUAL"));
			tempCursor.close();
	    }


		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			// A picked item opens stock entry for it, and an accepted stock entry opens search
			// again, so items keep being added until one of the two screens is cancelled. An edit
			// from confirmDelete also returns with stockRequestCode, so search opens after it.
			if (requestCode==searchRequestCode && resultCode==RESULT_OK){				
				Intent intent = new Intent(this, Mdl_StockEntry.class);;
				intent.putExtra("itemid", data.getIntExtra("id", 0));
				intent.putExtra("itemkode", data.getStringExtra("kode"));
				intent.putExtra("itemnama", data.getStringExtra("nama"));				
				startActivityForResult(intent,stockRequestCode);
				return;
			}
			else if (requestCode==stockRequestCode && resultCode==RESULT_OK){
				Intent intent = new Intent(this, GF_Search_Item.class);
				startActivityForResult(intent,searchRequestCode);
				return;
			}
		}

		@Override
		public void onClick(View arg0) {
			switch(arg0.getId()) {
			
			case R.id.so_new_tambahitem:
				// SO_GAYA 2 opens Mdl_StockEntry2 without waiting for a result; the new lines
				// appear when onResume calls onSetup.
				if ((AppSettings.settingsPrefs.getInt("SO_GAYA", 1)) == 2) {
	            	startActivity(new Intent(Mdl_SalesOrder_New.this, Mdl_StockEntry2.class));
	            }
				else {
					Intent intent = new Intent(this, GF_Search_Item.class);	            
					startActivityForResult(intent,searchRequestCode);
				}            
				break;
			case R.id.so_new_simpan:				
				// A fresh timestamp is taken, and the server fields from any earlier export are
				// cleared, before this save starts.
				inputDateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
				serverId = 0;
				serverNumber = 0;
				serverDate = "";
				serverTime = "";
					
				// Counts the cart rows and sums their TOTAL_HARGA; for example, lines of 10000 and
				// 2500.5 give totalItems 2 and totalPrice 12500.5.
				tempCursor = database.query("T_Tempd", null, null, null, null, null, null);
		    	tempCursor.moveToFirst();
		    	totalItems = tempCursor.getCount();
		    	totalPrice = 0;
		    	
		    	 if (tempCursor.moveToFirst()) {
				        do {
				          totalPrice += tempCursor.getDouble(tempCursor.getColumnIndex("TOTAL_HARGA"));
				        } while (tempCursor.moveToNext());   
				    }
		    	 tempCursor.close();
				
				// The empty cart is checked before the customer, so only the first problem found
				// is reported.
				if (totalItems>0){
					if (customerId > 0){
						if (exportMode) {
														
							// Settings are reloaded from the database so the server addresses
							// checked below are current.
							AppSettings.load(database);
							 
							 // The export dialog is built again on each save tap.
							 exportDialog = new Dialog(this);
								exportDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);				 
								exportDialog.getWindow().setBackgroundDrawableResource(R.drawable.c_dialogbox_title);
								exportDialog.setContentView(R.layout.so_dialogexportcetak);						
								
								//EXPORT
								 final TextView keteranganView = (TextView) exportDialog.findViewById(R.id.sodlgexpce_keterangan);
								 final RadioGroup loGroup = (RadioGroup) exportDialog.findViewById(R.id.sodlgexpce_lo);
								 final RadioButton localButton = (RadioButton) exportDialog.findViewById(R.id.sodlgexpce_local);
								 final RadioButton webButton = (RadioButton) exportDialog.findViewById(R.id.sodlgexpce_web);
								 Button prosesButton = (Button) exportDialog.findViewById(R.id.sodlgexpce_proses);
								 
								 keteranganView.setText("User : "+AppSettings.loginUser+"\n"+getResources().getString(R.string.m_simpanso));		 
								 
								 // ExportTargetListener keeps defaultExportTarget (1 local, 2 web) in step
								 // with the checked server; ValidateExportTask and ExportOrderTask post to it.
								 final ExportTargetListener targetListener = new ExportTargetListener(this);
								 loGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {					
									 public void onCheckedChanged(RadioGroup group, int checkedId) {
										 targetListener.onCheckedChanged(group, checkedId);
										 if (checkedId == R.id.sodlgexpce_local) {
											 showCenteredToast(getResources().getString(R.string.m_keterangansmp));
										} else {
											showCenteredToast(getResources().getString(R.string.m_keterangansdk));	
										}				
									}
								});
								
								 // only offer the servers that have an address configured
								 if (AppSettings.primaryServer.isEmpty()) {
										localButton.setVisibility(View.GONE);
										webButton.setChecked(true); 
										}
									else if (AppSettings.secondaryServer.isEmpty()) {
										webButton.setVisibility(View.GONE);
										localButton.setChecked(true);
										}
									else {
										    if (defaultExportTarget == 1) localButton.setChecked(true);
											else webButton.setChecked(true);
										    
										}
								
								 // Proses starts the export: ExportClickListener → ValidateExportTask (login
								 // and Data ID check on the chosen server) → ExportOrderTask, which posts the
								 // order and on success calls saveOrder.
								 prosesButton.setOnClickListener(new ExportClickListener(this));
								
							 exportDialog.show();
							 
						} else saveOrder();	
					}
					else CommonUtils.showErrorMessage(this,getResources().getString(R.string.m_pelangblmisi));						
				}
				else CommonUtils.showErrorMessage(this,getResources().getString(R.string.m_itemtdkblhkosong));				
				
				break;
			case R.id.so_new_reset:
				// Clears every entered line, PO and note, and shows the emptied list.
				CommonUtils.showConfirmDialog(this, getResources().getString(R.string.m_resetso), new ConfirmResetListener(this), null);	
				
				break;
			case R.id.so_new_tutup:
				confirmClose();
				break;
			}
			
		}
		
		 
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.so_new);
			// The up arrow reaches onOptionsItemSelected as android.R.id.home, which goes to
			// confirmClose.
			getActionBar().setDisplayHomeAsUpEnabled(true);			
			
			
			customerNameInput = (EditText) findViewById(R.id.so_new_nm_pelang); 
			poInput = (EditText) findViewById(R.id.so_new_po); 
			noteInput = (EditText) findViewById(R.id.so_new_catatan);
			currencyText = (TextView) findViewById(R.id.so_new_mu);
			
			addItemButton = (Button) findViewById(R.id.so_new_tambahitem);
			saveButton = (Button) findViewById(R.id.so_new_simpan);
			resetButton = (Button) findViewById(R.id.so_new_reset);
			closeButton = (Button) findViewById(R.id.so_new_tutup);
			
	        headerListView = (ListView) findViewById(R.id.so_new_listview_0);
	        itemListView = (ListView) findViewById(R.id.so_new_listview_1); 
	        footerListView = (ListView) findViewById(R.id.so_new_listview_2);  
	        summaryListView = (ListView) findViewById(R.id.so_new_listview_3);      		
			
			addItemButton.setOnClickListener(this);
			saveButton.setOnClickListener(this);
			// resetButton gets this listener only for a new order, in the else branch below.
			closeButton.setOnClickListener(this);    
			
			Intent intent = getIntent();
			// Extras that are missing give false, 0 or null; currency falls back to
			// AppSettings.currencyId.
			previewMode = intent.getBooleanExtra("preview", false);
			editId = intent.getIntExtra("editid", 0);
			divisionId = intent.getIntExtra("divisiid", 0);
			divisionName = intent.getStringExtra("divisinama");
			customerId = intent.getIntExtra("pelangid", 0);
			customerName = intent.getStringExtra("pelangnama");
			customerNameInput.setText(customerName);
			customerNameInput.setEnabled(false);
			// A saved order keeps its own currency; a new one takes the list's.
			currencyId = intent.getIntExtra("mauang", AppSettings.currencyId);
						
			// Runs after currencyId and customerId are set, and before the edit block fills in PO
			// and note, which this call clears.
			initPreferences();	

			if (editId>0){ 
				if (previewMode) setTitle(R.string.act_sopreview);
					else setTitle(R.string.act_soedit);
				
				 poInput.setText(intent.getStringExtra("nopo"));
				 noteInput.setText(intent.getStringExtra("catatan"));
				 
				 // The cart is emptied first so the saved lines are not added after leftover
				 // lines.
				 StockDbHelper.createTempdTable(database);
				 
				 // copy the saved detail lines into the temporary item table for editing
				 itemCursor = database.query(detailTable, null, "_IDSO="+editId, null, null, null, null);
				 
				 if (itemCursor.moveToFirst()) {
				        do {	
				        	ContentValues cvTmp = new ContentValues();
					 		cvTmp.put("ID_ITEM", itemCursor.getInt(itemCursor.getColumnIndex("ID_ITEM")));
					 		cvTmp.put("KODE_ITEM", itemCursor.getString(itemCursor.getColumnIndex("KODE_ITEM")));
					 		cvTmp.put("NAMA_ITEM", itemCursor.getString(itemCursor.getColumnIndex("NAMA_ITEM")));
					 		cvTmp.put("JUMLAH", itemCursor.getDouble(itemCursor.getColumnIndex("JUMLAH")));
					 		cvTmp.put("SAT_POSISI", itemCursor.getInt(itemCursor.getColumnIndex("SAT_POSISI")));				 	
					 		cvTmp.put("SATUAN", itemCursor.getString(itemCursor.getColumnIndex("SATUAN")));
					 		cvTmp.put("BONUS", itemCursor.getDouble(itemCursor.getColumnIndex("BONUS")));
					 		cvTmp.put("BON_SAT_POSISI", itemCursor.getInt(itemCursor.getColumnIndex("BON_SAT_POSISI")));				 	
					 		cvTmp.put("BON_SATUAN", itemCursor.getString(itemCursor.getColumnIndex("BON_SATUAN")));
					 		
					 		cvTmp.put("HARGA", itemCursor.getDouble(itemCursor.getColumnIndex("HARGA")));
					 		cvTmp.put("DISC_PERS", itemCursor.getDouble(itemCursor.getColumnIndex("DISC_PERS")));
					 		cvTmp.put("DISC_PERS2", itemCursor.getDouble(itemCursor.getColumnIndex("DISC_PERS2")));
					 		cvTmp.put("DISC_PERS3", itemCursor.getDouble(itemCursor.getColumnIndex("DISC_PERS3")));
					 		cvTmp.put("DISC_NILAI", itemCursor.getDouble(itemCursor.getColumnIndex("DISC_NILAI")));
					 		cvTmp.put("TOTAL_HARGA", itemCursor.getDouble(itemCursor.getColumnIndex("TOTAL_HARGA")));				 		
					 		cvTmp.put("CATATAN_ITEM", itemCursor.getString(itemCursor.getColumnIndex("CATATAN_ITEM")));
				        	database.insert("T_Tempd", "_ID", cvTmp); 		
				        } while (itemCursor.moveToNext());   
				    }
				 itemCursor.close();
				 
				 // Reset is never wired for saved orders and is also greyed out, so an edit or
				 // preview cannot drop the copied lines.
				 resetButton.setEnabled(false);
				 resetButton.setBackgroundResource(R.drawable.c_button_disable);
			}
			else {
				resetButton.setOnClickListener(this);
			}
			
			
			onSetup();
		}
		
		@Override
		public final void onSetup()
		{	
			// Builds the four lists from the current contents of T_Tempd.
			loadCartLists(headerListView, itemListView, footerListView, summaryListView);			
		}
		
		@Override
	    public boolean onCreateOptionsMenu(Menu menu) {		
			MenuInflater inflater = getMenuInflater();
	        inflater.inflate(R.menu.gfsonew_menu, menu);
	        MenuItem item_printSetup = menu.findItem(R.id.gfsonew_printsetup);
	        // Print setup is shown only in export or offline mode, the only modes in which
	        // saveOrder prints.
	        item_printSetup.setVisible(exportMode|offlineMode);
	        return true;
	    }
		
		@Override
		public boolean onOptionsItemSelected(MenuItem item) {   
	        switch (item.getItemId()) {
	        case android.R.id.home:	
	        	confirmClose();
	            return true;
	        case R.id.gfsonew_printsetup:
	        	showPrinterSetupDialog();   	
	            return true;
	        default:
	            return super.onOptionsItemSelected(item);
	        }
	    }
		
		@Override
	    public void onResume() {
	        super.onResume();
	        // Shows lines added by stock entry screens; on first start onSetup runs in both
	        // onCreate and here.
	        onSetup();
	    }
		
		/**
		 * The save tap sets both totals from T_Tempd, saveOrder writes them into the header and
		 * then sets them back to 0.
		 */
		int totalItems = 0;
		private double totalPrice = 0;		
		int divisionId;
		int customerId;
		/**
		 * Being static, the value is shared by all instances; onCreate sets it from the mauang
		 * extra each time the screen opens.
		 */
		public static int currencyId;
		private Cursor tempCursor;
		
		
		/**
		 * Opens the chosen line in stock entry for editing instead of deleting it. It does nothing
		 * in preview mode. cursor (the T_Tempd cursor of loadCartLists) must be positioned on that
		 * line, as CursorItemClickListener does before calling this.
		 */
		@Override
		public final void confirmDelete(Context context, int id, int gdgId, String gdgKode, String gdgNama)
		{			
			if (!previewMode)
			{
				Intent intent = new Intent(this, Mdl_StockEntry.class);	
				intent.putExtra("iddetail", id);
				intent.putExtra("itemid", gdgId);
				intent.putExtra("itemkode", gdgKode);
				intent.putExtra("itemnama", gdgNama);
				
				// Quantity and bonus go to stock entry as strings passed through CommonUtils,
				// while price, discounts and total go as doubles.
				String jumlah = CommonUtils.formatDecimalComma(cursor.getDouble(cursor.getColumnIndex("JUMLAH"))+"");
				intent.putExtra("jumlah", CommonUtils.normalizeNumber(jumlah));
				intent.putExtra("satuan", cursor.getInt(cursor.getColumnIndex("SAT_POSISI")));
				
				String bonus = CommonUtils.formatDecimalComma(cursor.getDouble(cursor.getColumnIndex("BONUS"))+"");
				intent.putExtra("bonjml", CommonUtils.normalizeNumber(bonus));
				intent.putExtra("bonsat", cursor.getInt(cursor.getColumnIndex("BON_SAT_POSISI")));
				
				intent.putExtra("harga", cursor.getDouble(cursor.getColumnIndex("HARGA")));
				intent.putExtra("discp", cursor.getDouble(cursor.getColumnIndex("DISC_PERS")));
				intent.putExtra("discp2", cursor.getDouble(cursor.getColumnIndex("DISC_PERS2")));
				intent.putExtra("discp3", cursor.getDouble(cursor.getColumnIndex("DISC_PERS3")));
				intent.putExtra("discn", cursor.getDouble(cursor.getColumnIndex("DISC_NILAI")));
				intent.putExtra("hargatotal", cursor.getDouble(cursor.getColumnIndex("TOTAL_HARGA")));
				intent.putExtra("catatan", cursor.getString(cursor.getColumnIndex("CATATAN_ITEM")));
				
				// Uses stockRequestCode, so when the edit is accepted, onActivityResult opens item
				// search next.
				startActivityForResult(intent,stockRequestCode);
			}
		}

}
