/*
 * Base activity for the taking-order screens. It reads display and print flags from
 * AppSettings.settingsPrefs, creates the regroup, stock-entry and order dialogs once and wires
 * their callbacks back to itself, and builds receipt bytes from the T_Tempd table. onCreate and
 * onResume both run loadSettings and then initHelpers, so the flags are reread on every resume
 * while the dialogs persist. Printing goes through showPrintDialog, whose buttons call back into
 * this class, and printReceipt, which fills pendingData before requestReconnect. onSetup,
 * initPreferences, refreshEceranList and onPrintDone are empty here.
 */
package welneza.android2.TakingOrder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import welneza.android2.AppSettings;
import welneza.android2.CommonUtils;
import welneza.android2.R;
import welneza.android2.SalesActivity;
import welneza.android2.bluetooth.TextPrinter;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class TakingOrderBaseActivity extends SalesActivity {	
	protected boolean showCodeAboveName;
	protected boolean showNoteBelowName;
	protected SharedPreferences prefs;
	
	/**
	 * The flags are reread on every call, and any missing key gives false.
	 */
	private void loadSettings() {
    	showCodeAboveName = AppSettings.settingsPrefs.getBoolean("TO_LIST_KODEITEM_DIATAS_NAMAITEM", false);
    	showNoteBelowName = AppSettings.settingsPrefs.getBoolean("TO_LIST_CATATANITEM_DIBAWAH_NAMAITEM", false);
    	ecerStatus = AppSettings.settingsPrefs.getBoolean("TO_STATUS_ECERANLIST", false);
    	printMobile = AppSettings.settingsPrefs.getBoolean("TO_CETAK_MOBILE", false);
    	printPrice = AppSettings.settingsPrefs.getBoolean("TO_CETAK_HARGA", false);
    	printDirect = AppSettings.settingsPrefs.getBoolean("TO_CETAK_LANGSUNG", false);
    	final Cursor cursor = database.query("T_EceranList", new String[] { "_ID",
            		"ECERANLIST" }, null, null, null, null, null);
    	// hasEceranList is true only when T_EceranList holds exactly one row; an empty table and a
    	// table with several rows both give false.
    	hasEceranList = cursor.getCount() == 1;
    	cursor.close();
	}
	
	/**
	 * Each dialog is created only while still null, so later onResume calls keep the existing
	 * instances and their state. itemPicker must exist before itemDialog, which takes it in its
	 * constructor.
	 */
	private void initHelpers() {    	
    	if ( regroupSelector == null ) {
			// The constructor arguments are read only when the dialog is first created: two JSON
			// strings that default to "[]" and a column count that defaults to 3.
			regroupSelector = new EceranListDialog( this, database, 
					AppSettings.settingsPrefs.getString("TO_ECERANLIST_REGROUP", "[]"),
		            AppSettings.settingsPrefs.getString("TO_ECERANLIST_REGROUP_AKUMULASI", "[]"),
		            AppSettings.settingsPrefs.getInt("TO_ECERANLIST_GRIDKOLOM", 3),
		            ecerStatus );
			regroupSelector.listener = new EceranListCallbackImpl(this);
		}		
		if ( itemPicker == null ) {
			itemPicker = new StockEntryDialog( this, database );
			itemPicker.callback = new StockEntryCallbackImpl(this);
		}
		if ( itemDialog == null ) {
			itemDialog = new TakingOrderDialog( this, database, itemPicker );
			itemDialog.selectionCallback = new ScanCallbackImpl(this);
		}
    }
	
	/**
	 * Empty here; ScanCallbackImpl.onOrderChanged calls it after hiding the scan dialog's
	 * keyboard.
	 */
	@Override
	protected void onSetup() {}
	
	protected EceranListDialog regroupSelector = null;
	protected StockEntryDialog itemPicker = null;
	protected TakingOrderDialog itemDialog = null;
	protected boolean ecerStatus = false;
	protected boolean printMobile = false;
	protected boolean printPrice = false;
	protected boolean printDirect = false;
	protected boolean hasEceranList = false;
	/**
	 * Always refers to the most recently built print dialog, which closeDialog dismisses.
	 */
	protected Dialog dialog;
	/**
	 * The transaction fields feed buildPrintData. While transactionNo or transactionDate is still
	 * "", its line prints only the label and " : ".
	 */
	protected int printCount = 0;    	
	protected String transactionNo = "";
	protected String transactionDate = "";
	protected String transactionNote = "";
	protected String footNote = "";
	
	protected final void showPrintDialog(String keterangan) {
		// Each call builds a new dialog and replaces the reference to the previous one.
		dialog = null;
		dialog = new Dialog( this );
		dialog.requestWindowFeature( Window.FEATURE_NO_TITLE );    		
		dialog.getWindow().setBackgroundDrawableResource(
				R.drawable.c_dialogbox_title );    		
		dialog.setContentView( R.layout.btp_dialogtanyacetak );
		// The Back key cannot close it, so the dialog closes through its buttons, such as close,
		// which calls closeDialog.
		dialog.setCancelable( false );
		final TextView textView = (TextView) dialog
				.findViewById( R.id.bdtc_keterangan );
		final Button button = (Button) dialog.findViewById( R.id.bdtc_printsetup );
		final Button button1 = (Button) dialog.findViewById( R.id.bdtc_tutup );
		final Button button2 = (Button) dialog.findViewById( R.id.bdtc_cetak );    		
		textView.setText( keterangan );
		button.setOnClickListener( new PrintSetupClickListener(this) );
		button1.setOnClickListener( new PrintCloseClickListener(this) );
		// The third button gets a ForwardClickListener holding this activity.
		button2.setOnClickListener( new ForwardClickListener(this) );
		dialog.show();
	}
	
	protected void initPreferences() {}		
	
	/**
	 * Empty here. It is called when the regroup dialog's refresh button is pressed.
	 */
	protected void refreshEceranList() {}
	
	/**
	 * pendingData must be built before requestReconnect runs. printCount counts calls to this
	 * method, whatever happens after requestReconnect.
	 */
	protected final void printReceipt() {
		buildPrintData();
		printCount++;
		requestReconnect();
	}
	
	/**
	 * Builds each receipt line as its own byte array in bufs, then joins them all into
	 * pendingData. The order is: a blank line, the header, transaction number, date, sub-header
	 * and note, a separator, then each item's lines, a closing separator, an optional grand total,
	 * an optional foot note and a final padded newline.
	 */
	protected final void buildPrintData() {
		final DecimalFormat formatter = new DecimalFormat( "#,##0.00" );
		final StringBuilder pembatas = new StringBuilder();
        // The separator is 42 dashes.
        for (int i = 0; i < 42; i++) {
			pembatas.append("-");
		}
        final ArrayList<byte[]> bufs = new ArrayList<byte[]>();
        // Print Header
        printBuffer.getClass();
        printBuffer.getClass();
        bufs.add(TextPrinter.toPrinterBytes(""));
        String string = AppSettings.receiptHeader + "\n";
        printBuffer.getClass();
        printBuffer.getClass();
        // The header is the only line passed 49; plain lines use 48, and the subtotal, total and
        // spacer lines use 50.
        bufs.add(TextPrinter.toPrinterBytesAligned(string, (byte) 49));				
		string = getResources().getString(R.string.print_notransaksi) + " : " + transactionNo;
		printBuffer.getClass();
        printBuffer.getClass();
		bufs.add(TextPrinter.toPrinterBytesAligned(string, (byte) 48));
		string = getResources().getString(R.string.print_tanggal) + " : " + transactionDate;
		printBuffer.getClass();
        printBuffer.getClass();
		bufs.add(TextPrinter.toPrinterBytesAligned(string, (byte) 48));
		string = AppSettings.receiptSubHeader;
		printBuffer.getClass();
        printBuffer.getClass();
		bufs.add(TextPrinter.toPrinterBytesAligned(string, (byte) 48));
		string = transactionNote;
		printBuffer.getClass();
        printBuffer.getClass();
		bufs.add(TextPrinter.toPrinterBytesAligned(string, (byte) 48));
		string = pembatas.toString();
		printBuffer.getClass();
        printBuffer.getClass();
		bufs.add(TextPrinter.toPrinterBytesAligned(string, (byte) 48));
		double totalOfTotals = 0;
		
		// Reads all columns of every T_Tempd row, in the order the query returns them.
		final Cursor cursor = database.query("T_Tempd", null, null, null, null, null, null);
		cursor.moveToFirst();
		// The loop is bounded by getCount, so an empty table prints no item lines and a total of
		// 0.
		for ( int i = 0, l = cursor.getCount(); i < l; i++ ) {
    		double partial = cursor.getDouble( cursor.getColumnIndex("JUMLAH") );
    		double bonus = cursor.getDouble( cursor.getColumnIndex("BONUS") );
    		// The unit price is derived from HARGA: HARGA 30000 with JUMLAH 3 gives 10000, and
    		// JUMLAH 0 gives 0 instead of a division by zero.
    		double singlePrice = (partial > 0)?
    				(cursor.getDouble( cursor.getColumnIndex("HARGA") ) / partial):0;
    		double valueDiscount = cursor.getDouble( cursor.getColumnIndex("DISC_NILAI") );
    		double percentageOne = cursor.getDouble( cursor.getColumnIndex("DISC_PERS") );
    		double percentageTwo = cursor.getDouble( cursor.getColumnIndex("DISC_PERS2") );
    		double percentageThree = cursor.getDouble( cursor.getColumnIndex("DISC_PERS3") );
    		double subTotal = cursor.getDouble( cursor.getColumnIndex("TOTAL_HARGA") );
    		string = cursor.getString( cursor.getColumnIndex("NAMA_ITEM") );
    		printBuffer.getClass();
            printBuffer.getClass();
    		bufs.add(TextPrinter.toPrinterBytesAligned(string, (byte) 48));
    		string = cursor.getString( cursor.getColumnIndex("CATATAN_ITEM") );
    		// The item note is printed only when it has non-blank text.
    		if ( !string.trim().equals("") ) {
    			printBuffer.getClass();
                printBuffer.getClass();
        		bufs.add(TextPrinter.toPrinterBytesAligned(string, (byte) 48));
    		}
    		// A row with neither quantity nor bonus prints only its name and note and adds nothing
    		// to the total.
    		if ( (partial > 0) | (bonus > 0) ) {
    			if ( partial > 0 ) {
	    			string = CommonUtils.normalizeNumber(CommonUtils.formatDecimalComma("" + cursor.getDouble( cursor.getColumnIndex("JUMLAH") ))) 
	    					+ " " + cursor.getString( cursor.getColumnIndex("SATUAN") );
	    			if ( printPrice ) {
    					string += " x " + formatter.format( singlePrice );
    				}
	    			printBuffer.getClass();
	                printBuffer.getClass();
	        		bufs.add(TextPrinter.toPrinterBytesAligned(string, (byte) 48));
    			}
    			if ( bonus > 0 ) {
    				string = "Bonus : " 
    						+ CommonUtils.normalizeNumber(CommonUtils.formatDecimalComma("" + bonus)) 
	    					+ " " + cursor.getString( cursor.getColumnIndex("BON_SATUAN") );
    				printBuffer.getClass();
	                printBuffer.getClass();
	        		bufs.add(TextPrinter.toPrinterBytesAligned(string, (byte) 48));
    			}
    			string = "";
    			if ( valueDiscount > 0 ) {
					// Each discount part after the first is prefixed with " + ", so a value
					// discount followed by one percentage prints as "<value> + <percent>%".
					string += string.trim().equals("")? "":" + ";
					string += formatter.format( valueDiscount );
				}	    					
				if ( percentageOne > 0 ) {
					string += string.trim().equals("")? "":" + ";
					string += CommonUtils.normalizeNumber(CommonUtils.formatDecimalComma("" 
							+ percentageOne)) + "%";
				}	    					
				if ( percentageTwo > 0 ) {
					string += string.trim().equals("")? "":" + ";
					string += CommonUtils.normalizeNumber(CommonUtils.formatDecimalComma("" 
							+ percentageTwo)) + "%";
				}	    					
				if ( percentageThree > 0 ) {
					string += string.trim().equals("")? "":" + ";
					string += CommonUtils.normalizeNumber(CommonUtils.formatDecimalComma("" 
							+ percentageThree)) + "%";
				}				
				// Discounts are printed, wrapped in parentheses, only when printPrice is set and
				// at least one discount is above 0.
				if ( printPrice && !string.trim().equals("") ) {
					string = "(" + string + ")";
					printBuffer.getClass();
	                printBuffer.getClass();
	        		bufs.add(TextPrinter.toPrinterBytesAligned(string, (byte) 48));
				}
				if ( printPrice ) {
					string = formatter.format( subTotal );
					printBuffer.getClass();
	                printBuffer.getClass();
	        		bufs.add(TextPrinter.toPrinterBytesAligned(string, (byte) 50));
				}
				// Every row with a quantity or a bonus adds its TOTAL_HARGA here, even when
				// printPrice is off and no total is printed.
				totalOfTotals += subTotal;
    		}    					    					
			// The cursor advances here. A blank spacer is added only when another row follows, so
			// none comes after the last item.
			if ( cursor.moveToNext() ) {
				printBuffer.getClass();
                printBuffer.getClass();
				bufs.add(TextPrinter.toPrinterBytesAligned("", (byte) 50));
			}
    	}
		cursor.close();
		string = pembatas.toString();
		printBuffer.getClass();
        printBuffer.getClass();
		bufs.add(TextPrinter.toPrinterBytesAligned(string, (byte) 48));
		// The grand total is printed only with printPrice and is followed by an extra newline.
		if ( printPrice ) {
			string = formatter.format( totalOfTotals ) + "\n";
			printBuffer.getClass();
	        printBuffer.getClass();
			bufs.add(TextPrinter.toPrinterBytesAligned(string, (byte) 50));
		}
		// The foot-note block is added only when footNote has non-blank text.
		if ( !footNote.trim().equals("") ) {
			string = getResources().getString(R.string.print_catatan) + " : \n" + footNote + "\n";
			printBuffer.getClass();
	        printBuffer.getClass();
			bufs.add(TextPrinter.toPrinterBytesAligned(string, (byte) 48));
		}
		
        string = "\n";
        printBuffer.getClass();
        printBuffer.getClass();
		bufs.add(TextPrinter.toPrinterBytesPadded(string));		
		
		// The first pass sums the lengths so that src is sized exactly.
		int length = 0;
		for (int i = 0, l = bufs.size(); i < l; i++) {
			length += bufs.get(i).length;
		}
		final byte[] src = new byte[length];
		int offset = 0;
		// Each buffer is copied at the running offset; buffers of 3 and 5 bytes give an 8-byte
		// array, with the second starting at offset 3.
		for (int i = 0, l = bufs.size(); i < l; i++) {
			System.arraycopy(bufs.get(i), 0, src, offset, bufs.get(i).length);
			offset += bufs.get(i).length;
		}
        // The finished receipt replaces whatever pendingData held before.
        pendingData = src;
	}
	
	protected void closeDialog() {
		dialog.dismiss();
	}
	
	protected void onPrintDone() {}
	
	@Override
	protected void onActivityResult(int requestCode, final int resultCode, Intent intent) {
		// Request code 0 matches the scan intent started by ScanCallbackImpl.onScanRequested.
		if (requestCode == 0) {
			if (resultCode == RESULT_OK) {
				// On success, the scanned text goes into the search field and the search button is
				// clicked in code before the order dialog is shown again. On cancel, the dialog is
				// shown again unchanged. Any other result code does nothing.
				String string = intent.getStringExtra("SCAN_RESULT");
				intent.getStringExtra("SCAN_RESULT_FORMAT");				
				itemDialog.searchField.setText( string );
				itemDialog.searchButton.callOnClick();
				itemDialog.dialog.show();
			} else if ( resultCode == RESULT_CANCELED ) {
				itemDialog.dialog.show();	
			}
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This is the same preferences file that EceranListCallbackImpl.onSelect writes, under the
		// same two keys.
		prefs = getSharedPreferences("EceranListCurrent", Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		// When no list ID is stored yet, the defaults come from the first T_EceranList row ordered
		// by ECERANLIST. An empty table leaves both keys unset.
		if ( !prefs.contains("Eceran List ID") ) {
			final Cursor cursor = database.query("T_EceranList", new String[] { "_ID", "ECERANLIST" }, null, null, null, null, "ECERANLIST");			
			if ( cursor.moveToFirst() ) {
				editor.putInt("Eceran List ID", cursor.getInt( cursor.getColumnIndex("_ID") ));
				editor.putString("Eceran List Current", cursor.getString( cursor.getColumnIndex("ECERANLIST") ));
			}
			cursor.close();
		}
		// commit runs even when nothing was put into the editor.
		editor.commit();
		loadSettings();
		initHelpers();    	
	}
	
	@Override
	public void onResume() {
		// Rereading the settings here lets changed flags take effect on return. initHelpers keeps
		// the dialogs it already created, so their constructor arguments are not reread.
		super.onResume();
		loadSettings();
		initHelpers();
	}
}
