/*
 * Base activity for sales order screens that ask whether to print and that build the receipt
 * bytes. onCreate reads the print settings and picks the header and detail tables, so it must run
 * before buildPrintData. showPrintDialog opens a dialog whose three buttons go to
 * PrinterSetupButtonListener, closePrintDialog and onExtraPrint. buildPrintData reads one order
 * and its lines, turns each printed line into aligned printer bytes, and joins them into
 * pendingData. It then calls requestReconnect and raises the order's CETAK_KE count.
 */
package welneza.android2.SalesOrder;

import android.app.Dialog;
import android.content.ContentValues;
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
import java.text.NumberFormat;
import java.util.ArrayList;

@SuppressWarnings("deprecation")
public class SalesOrderPrintBase extends SalesActivity {

    /**
     * Replaced by each showPrintDialog call. closePrintDialog dismisses whichever dialog was
     * created last and throws NullPointerException if none has been shown yet.
     */
    protected Dialog printDialog;
	protected boolean exportMode = false;
	protected boolean offlineMode = false;
	protected boolean printPrices = false;
	protected boolean printDirect = false;
	protected int keepTempDays = 1;
	/**
	 * Used by buildPrintData for the order header and its lines; onCreate points both at the
	 * temporary tables when exportMode is set.
	 */
	protected String headerTable = "T_SalesOrder";
	protected String detailTable = "T_SalesOrderD";
    
	protected final void showPrintDialog(String s) {
		printDialog = null;
	    printDialog = new Dialog(this);
	    printDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    printDialog.getWindow().setBackgroundDrawableResource(R.drawable.c_dialogbox_title);
	    printDialog.setContentView(R.layout.btp_dialogtanyacetak);
	    // Back presses do not dismiss the dialog; CloseButtonListener closes it through
	    // closePrintDialog.
	    printDialog.setCancelable(false);
	    TextView textView = (TextView)printDialog.findViewById(R.id.bdtc_keterangan);
	    Button button = (Button)printDialog
	        .findViewById(R.id.bdtc_printsetup);
	    Button button2 = (Button)printDialog
	        .findViewById(R.id.bdtc_tutup);
	    Button button3 = (Button)printDialog
	        .findViewById(R.id.bdtc_cetak);
	    textView.setText(s);
	    button.setOnClickListener(new PrinterSetupButtonListener(this));
	    button2.setOnClickListener(new CloseButtonListener(this));
	    button3.setOnClickListener(new ExtraPrintButtonListener(this));
	    printDialog.show();
	}

	// alignment bytes: 48 left, 49 centre, 50 right
	protected final void buildPrintData(int orderId) {
		// Amounts print with grouping and two decimals; for example, 12500 becomes 12,500.00 when
		// the default locale uses comma grouping and dot decimals.
		NumberFormat decimalFormat = new DecimalFormat("#,##0.00");
		StringBuilder sb = new StringBuilder();
		// A 42-dash rule, printed under the customer line and again after the item lines.
		for (int k = 0; k < 42; k++) {
			sb.append("-");
        }
		ArrayList<byte[]> temp = new ArrayList<byte[]>();
		// The receipt starts with an empty entry, followed by AppSettings.receiptHeader centred.
		temp.add(TextPrinter.toPrinterBytes(""));
		String s = AppSettings.receiptHeader + "\n";
		temp.add(TextPrinter.toPrinterBytesAligned(s, (byte) 49));
		
		Cursor query = database.query(headerTable, null, 
				"_ID=" + orderId, 
				null, null, null, null);
		// When no header row has the given _ID, nothing is built or sent and CETAK_KE is left
		// alone.
		if ( query.moveToFirst() ) {
		    // Export mode prints the server number, date and time; otherwise only INPUT_DATETIME
		    // is printed as the date.
		    if ( exportMode ) {
		    	byte[] temp2 = TextPrinter.toPrinterBytesAligned( 
		    			getResources().getString(R.string.print_notransaksi) + " : " + query.getString(query.getColumnIndex("SERVER_NOMOR")), 
		    			(byte) 48);
		        temp.add(temp2);
		        temp2 = TextPrinter.toPrinterBytesAligned( 
		        		getResources().getString(R.string.print_tanggal) + " : " + query.getString(query.getColumnIndex("SERVER_TANGGAL")) + " " + query.getString(query.getColumnIndex("SERVER_PUKUL")), 
		        		(byte) 48);
		        temp.add(temp2);
		    }
		    else {
			    byte[] temp2 = TextPrinter.toPrinterBytesAligned( 
			    		getResources().getString(R.string.print_tanggal) + " : " + query.getString(query.getColumnIndex("INPUT_DATETIME")), 
			    		(byte) 48);
		        temp.add(temp2);
		    }
		    String text = query.getString(query.getColumnIndex("PO"));
		    // PO must be non-null; a blank or whitespace-only value leaves the PO line out.
		    if ( !text.trim().equals("")) {
		    	byte[] poLine = TextPrinter.toPrinterBytesAligned( 
		    			getResources().getString(R.string.print_nopo) + " : " + text, 
		    			(byte) 48);
		        temp.add(poLine);
		    }
		    byte[] bytesAligned = TextPrinter.toPrinterBytesAligned(getResources().getString(R.string.print_pelanggan) + " : " + 
		    		query.getString(query.getColumnIndex("NAMA_PELANG")), (byte) 48);
		    temp.add(bytesAligned);
		    bytesAligned = TextPrinter.toPrinterBytesAligned(sb.toString(), (byte) 48);
		    temp.add(bytesAligned);
		    
		    Cursor query2 = database.query(detailTable, null, "_IDSO=" + orderId, 
		    		null, null, null, null);
		    // The loop runs count times, reading the current row first and moving on at the end,
		    // so an empty result prints no item lines.
		    query2.moveToFirst();
		    int count = query2.getCount();
		    for (int i = 0; i < count; i++) {
		    	double qty, bqty, price, dvalue, dp1, dp2, dp3;
		        qty = query2.getDouble(query2.getColumnIndex("JUMLAH"));
		        bqty = query2.getDouble(query2.getColumnIndex("BONUS"));
		        // Unit price is HARGA divided by JUMLAH; for example, 30000 over 3 gives 10000,
		        // printed as 10,000.00. A quantity of zero or less gives 0 instead of dividing.
		        price = qty > 0 ? query2.getDouble(query2.getColumnIndex("HARGA")) / query2.getDouble(query2.getColumnIndex("JUMLAH")) : 0;
		        dvalue = query2.getDouble(query2.getColumnIndex("DISC_NILAI"));
		        dp1 = query2.getDouble(query2.getColumnIndex("DISC_PERS"));
		        dp2 = query2.getDouble(query2.getColumnIndex("DISC_PERS2"));
		        dp3 = query2.getDouble(query2.getColumnIndex("DISC_PERS3"));
		        String itemName = query2.getString(query2.getColumnIndex("NAMA_ITEM"));
		        byte[] bytesAligned2 = TextPrinter.toPrinterBytesAligned(itemName, (byte) 48);
		        temp.add(bytesAligned2);
		        String itemNote = query2.getString(query2.getColumnIndex("CATATAN_ITEM"));
		        if ( !itemNote.trim().equals("")) {
		            byte[] bytesAligned3 = TextPrinter.toPrinterBytesAligned(itemNote, (byte) 48);
		            temp.add(bytesAligned3);
		        }
		        // Quantity, bonus, discount and total lines print only when the quantity or the
		        // bonus is positive; otherwise the item shows just its name and note.
		        if (bqty > 0 | qty > 0) {
		            String line;
		            if (qty > 0) {
		                line = CommonUtils.normalizeNumber(
		                		CommonUtils.formatDecimalComma(""+ 
		                				query2.getDouble(query2.getColumnIndex("JUMLAH"))))
		                		+ " " + query2.getString(query2.getColumnIndex("SATUAN"));
		                if ( printPrices ) {
		                    line = line + " x " + decimalFormat.format(price);
		                }
		                byte[] bytesAligned4 = TextPrinter.toPrinterBytesAligned(line, (byte) 48);
		                temp.add(bytesAligned4);
		            }
		            if (bqty > 0) {
		                line = "Bonus : " + CommonUtils.normalizeNumber(CommonUtils.formatDecimalComma("" + bqty)) + " " + 
		                		query2.getString(query2.getColumnIndex("BON_SATUAN"));
		                byte[] bytesAligned5 = TextPrinter.toPrinterBytesAligned(line, (byte) 48);
		                temp.add(bytesAligned5);
		            }
		            // Positive parts are joined in this order: value, then first, second and third
		            // percentage. The trim check adds " + " only after an earlier part; for
		            // example, a zero value with first and second percentages of 10 and 5 gives
		            // the two percentage parts, each ending in %, joined by one " + ".
		            String discount = "";
		            if (dvalue > 0) {
		            	discount += (discount.trim().equals( "") ? "" : " + ") + decimalFormat.format(dvalue);
		            }
		            if (dp1 > 0) {
		            	discount += (discount.trim().equals("") ? "" : " + ") + CommonUtils.normalizeNumber(CommonUtils.formatDecimalComma("" + dp1)) + "%";
		            }
		            if (dp2 > 0) {
		            	discount += (discount.trim().equals("") ? "" : " + ") + CommonUtils.normalizeNumber(CommonUtils.formatDecimalComma("" + dp2)) + "%";
		            }
		            if (dp3 > 0) {
		            	discount += (discount.trim().equals("") ? "" : " + ") + CommonUtils.normalizeNumber(CommonUtils.formatDecimalComma("" + dp3)) + "%";
		            }
		            // Discounts and the right-aligned line total appear only when printPrices is
		            // set.
		            if (printPrices && !discount.trim().equals("")) {
		                byte[] bytesAligned6 = TextPrinter.toPrinterBytesAligned("(" + discount + ")", (byte) 48);
		                temp.add(bytesAligned6);
		            }
		            if (printPrices) {
		                byte[] bytesAligned7 = TextPrinter.toPrinterBytesAligned( 
		                		decimalFormat.format(query2.getDouble(query2.getColumnIndex("TOTAL_HARGA"))), 
		                		(byte) 50);
		                temp.add(bytesAligned7);
		            }
		        }
		        // moveToNext is true only while another row follows, so a blank entry separates
		        // items and none follows the last.
		        if (query2.moveToNext()) {
		            byte[] bytesAligned8 = TextPrinter.toPrinterBytesAligned("", (byte) 50);
		            temp.add(bytesAligned8);
		        }
		    }
		    query2.close();
		    byte[] bytesAligned9 = TextPrinter.toPrinterBytesAligned(sb.toString(), (byte) 48);
		    temp.add(bytesAligned9);
		    // The order total, right-aligned, appears only with printPrices. CATATAN must be
		    // non-null, and a blank note is left out.
		    if ( printPrices) {
		        bytesAligned9 = TextPrinter.toPrinterBytesAligned( 
		        		decimalFormat.format(query.getDouble(query.getColumnIndex("TOTAL_HARGA"))) + "\n", 
		        		(byte) 50);
		        temp.add(bytesAligned9);
		    }
		    String note = query.getString(query.getColumnIndex("CATATAN"));
		    if (!note.trim().equals("")) {
		        byte[] noteLine = TextPrinter.toPrinterBytesAligned(
		        		getResources().getString(R.string.print_catatan) + " : \n" + note + "\n", 
		        		(byte) 48);
		        temp.add(noteLine);
		    }
		    // CETAK_KE counts earlier prints; any value above 0 adds the m_bkncetakpertama line.
		    int j = query.getInt(query.getColumnIndex("CETAK_KE"));
		    if (j > 0) {
		        byte[] reprintLine = TextPrinter.toPrinterBytesAligned( 
		        		"(" + getResources().getString(R.string.m_bkncetakpertama) + ")\n", 
		        		(byte) 48);
		        temp.add(reprintLine);
		    }
		    byte[] footer = TextPrinter.toPrinterBytesAligned(  
		    		"\n" + getResources().getString(R.string.print_user) + " : " + AppSettings.loginUser + "\n", 
		    		(byte) 50);
		    temp.add(footer);
		    footer = TextPrinter.toPrinterBytesPadded("\n");
		    temp.add(footer);
		    // Entries are joined in order into one array: the first pass sums their lengths, and
		    // the second copies each one at the running offset.
		    int totalLength = 0;
		    int size = temp.size();
		    for (int k2 = 0; k2 < size; k2++) {
		        totalLength += temp.get(k2).length;
		    }
		    byte[] pd = new byte[totalLength];
		    int offset = 0;
		    for (int iii = 0; iii < size; iii++) {
		        System.arraycopy(temp.get(iii), 0, pd, offset, temp.get(iii).length);
		        offset += temp.get(iii).length;
		    }
		    // pendingData and requestReconnect are inherited from SalesActivity; the bytes are
		    // assigned before the call.
		    pendingData = pd;
		    requestReconnect();
		    // The count is raised right after requestReconnect is called, so each build counts as
		    // a print and the next build adds the m_bkncetakpertama line.
		    ContentValues cv = new ContentValues();
		    cv.put("CETAK_KE", j + 1);
	        database.update(headerTable, cv, "_ID=" + orderId, null);
		}
		query.close();
	}

	protected void closePrintDialog() {
		printDialog.dismiss();
	}
	
	/**
	 * Settings are read from AppSettings.settingsPrefs, with defaults of false and 1; export mode
	 * also selects the temporary tables.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		exportMode = AppSettings.settingsPrefs.getBoolean("SO_EXPORT_CETAK", false); 
		offlineMode = AppSettings.settingsPrefs.getBoolean("SO_OFFLINE_CETAK", false);
		printPrices = AppSettings.settingsPrefs.getBoolean("SO_CETAK_HARGA", false);
		printDirect = AppSettings.settingsPrefs.getBoolean("SO_CETAK_LANGSUNG", false);
		keepTempDays = AppSettings.settingsPrefs.getInt("SO_KEEPTEMPSO", 1);
		headerTable = exportMode ? "T_TempSalesOrder" : "T_SalesOrder"; 
		detailTable = exportMode ? "T_TempSalesOrderD" : "T_SalesOrderD";
	}
	
	/**
	 * Empty by default. ExtraPrintButtonListener calls this for the dialog's print button, and
	 * subclasses may override it.
	 */
	protected void onExtraPrint() {
        
	}
}
