package welneza.android2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import welneza.android2.bluetooth.BluetoothConnection;
import welneza.android2.bluetooth.PairListAdapter;
import welneza.android2.bluetooth.TextPrinter;
import welneza.android2.bluetooth.PrinterException;
import welneza.android2.guard.TableRowAdapter;
import welneza.android2.SalesOrder.Mdl_SalesOrder_New;

import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SalesActivity extends Activity
{
	public StockDbHelper dbHelper;
	public SQLiteDatabase database;
	public Cursor cursor;
	
	/**
	 * unitIndex selects SAT_K_01 to SAT_K_10 in fillPriceFields.
	 */
	public int pendingCount, unitIndex, unitIndex2;
	public String dataIdDatabase, dataId, errorMessage, errorMessageServer;
	protected String dataIdLocal, dataIdServer, dataIdWeb;
	
	// Bluetooth printer
	protected static ProgressDialog scanDialog;
	protected static ProgressDialog connectDialog;
	protected static BluetoothAdapter bluetoothAdapter;
	protected static BluetoothConnection printer;
	protected static PrinterConnectionListener printerListener;	// reports of printer, to the activity using it
	/**
	 * Static, so queued print bytes are shared by every instance of this activity and its
	 * subclasses.
	 */
	protected static byte[] pendingData = null;
	public boolean printerReady = false;
	protected boolean setupDone = false;
	protected boolean inputDialogOpen = false;	// true once the keypad input dialog has been shown
	
	protected String serverVersion = "", versionCheckReply = "";
	public String serverSystemDate = "";
	protected String adminPin = "";
	protected boolean adminPinValid = false;
	
	protected Dialog setupDialog, deviceDialog;
	protected PairListAdapter deviceListAdapter;
	
	protected LinearLayout setupLayout;					// printer setup layout, shown only while Bluetooth is ON
	protected TextView connectStatusView, statusView;	// connected/disconnected, Bluetooth ON/OFF
	
	protected TextPrinter printBuffer = new TextPrinter();
	
	protected boolean reconnectPending = false;
	protected String deviceName = "", deviceAddress = "";	// selected printer name and MAC address
	
	/**
	 * Bluetooth printer - setup hook for subclasses
	 */
	protected void onSetup() {}
	
	/**
	 * Bluetooth printer - Show Bluetooth ON/OFF status in the printer setup dialog
	 * @param btOn Set true if Bluetooth is ON
	 */
	private void updateBluetoothStatus(boolean btOn)
	{		
		if (statusView != null && setupLayout != null) {
			if (btOn) {
				statusView.setText("ON");
				statusView.setTextColor(getResources().getColor(R.color.bluetooth_on));
				setupLayout.setVisibility(LinearLayout.VISIBLE);
			} else {
				statusView.setText("OFF");
				statusView.setTextColor(getResources().getColor(R.color.bluetooth_off));			
				setupLayout.setVisibility(LinearLayout.INVISIBLE);
			}
		}
	}
	
	/**
	 * Bluetooth printer - DISCONNECT
	 */
	public static void disconnectPrinter() {
		// Discovery is cancelled first. The connector itself stays non-null, so initBluetooth
		// reuses it rather than building a new one.
		if (bluetoothAdapter != null && bluetoothAdapter.isDiscovering())
			bluetoothAdapter.cancelDiscovery();
		if (printer != null) {
			try {
				printer.disconnect();					
			} catch (PrinterException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Initialize shared preferences if any of them is missing
	 */
	private void initPreferences()
	{
		// Acts as a flag: it is non-zero when any one of the five preference handles is missing.
		// In that case all five are reloaded together.
		int prefExists = 0;
		
		prefExists |= (AppSettings.locationPrefs == null ?1:0);
		prefExists |= (AppSettings.settingsPrefs == null ?1:0);
		prefExists |= (AppSettings.dataIdPrefs == null ?1:0);
		prefExists |= (AppSettings.confirmationPrefs == null ?1:0);
		prefExists |= (AppSettings.printPrefs == null ?1:0);
		
		if (prefExists != 0) {
			AppSettings.locationPrefs = getSharedPreferences("GFPref_Lokasi_01", MODE_PRIVATE);
			AppSettings.settingsPrefs = getSharedPreferences("GFKonfig_01", MODE_PRIVATE);
			AppSettings.dataIdPrefs = getSharedPreferences("GFKontroCurrent", MODE_PRIVATE);
			AppSettings.confirmationPrefs = getSharedPreferences("GFKonfig_Konfirmasi", MODE_PRIVATE);
			AppSettings.printPrefs = getSharedPreferences("GFKontroPrint", MODE_PRIVATE);
			
			// Settings are read from database here, so openDatabase must run before
			// initPreferences, as onCreate and onResume do.
			AppSettings.load(database);
			AppSettings.loadPreferences(this);
			AppSettings.loadScreenMetrics(this);
		}
	}
	
	/**
	 * If Bluetooth is ON, and a remote device has been selected, connect to remote device 
	 */
	private void connectIfReady()
	{
		if (initBluetooth()) {
			if (hasDeviceSelected()) {
				connectPrinter();
			}
		}
	}
	
	public final String getAppInfo(int infoIndex)
	{
		String mVersCode = "0", mVersName = "", mPackName = "", mVa = "";
		try {
			PackageManager pm = getPackageManager();
			PackageInfo info = pm.getPackageInfo(getPackageName(),PackageManager.GET_META_DATA);
			
			mVersCode = info.versionCode + "";
			mVersName = info.versionName + "";
			mPackName = info.packageName + "";
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(getClass().getSimpleName(), "Name not found", e);
		}
		
		// 1 returns versionCode, 2 versionName, 3 packageName, and any other index an empty
		// string. If the package lookup fails, the version code is "0".
		if (infoIndex == 1)			mVa = mVersCode + "";
		else if (infoIndex == 2) 	mVa = mVersName + "";
		else if (infoIndex == 3)	mVa = mPackName + "";
		
		return mVa;
	}
	
	public final String parseLoginResponse(String serverAddress1, String serverAddress2, String usernameSent, String passSent)
	{
		// All results are cleared first, so a blank URL leaves its fields empty rather than stale.
		dataIdDatabase = "";
		errorMessage = "";
		dataId = "";
		dataIdLocal = "";
		errorMessageServer = "";
		dataIdServer = "";
		dataIdWeb = "";
		
		if (AppSettings.dataIdPrefs.contains("Data ID Database")) dataIdDatabase = AppSettings.dataIdPrefs.getString("Data ID Database", "");
		if (AppSettings.dataIdPrefs.contains("DataID Local")) dataIdLocal = AppSettings.dataIdPrefs.getString("DataID Local", "");
		if (AppSettings.dataIdPrefs.contains("DataID Web")) dataIdWeb = AppSettings.dataIdPrefs.getString("DataID Web", "");
		
		// This block runs only for a non-blank first URL. Its DataID goes to dataId and its
		// failure text to errorMessage.
		if (!serverAddress1.trim().isEmpty() || !serverAddress1.trim().equals(""))
		{
			JSONObject jsonInfo = CommonUtils.loginRequest(serverAddress1, usernameSent, passSent);
			
			serverVersion = CommonUtils.postToServer(serverAddress1, "", 1);
			versionCheckReply = CommonUtils.postToServer(serverAddress1, getAppInfo(1), 2);
			serverSystemDate = CommonUtils.postToServer(serverAddress1, "", 3);
			String adminPinReply = CommonUtils.postToServer(serverAddress1, adminPin, 4);
			adminPinValid = adminPinReply.equals("1");
			
			if (jsonInfo != null) {
				// Defaults to 0, so a missing or malformed IsUserValid counts as wrong
				// credentials.
				int isUserValid = 0;
				try {
					dataId = jsonInfo.getString("DataID");
					isUserValid = jsonInfo.getInt("IsUserValid");
				} catch (JSONException e) { e.printStackTrace(); }
				if (isUserValid <= 0) {
					errorMessage = getResources().getString(R.string.m_userpasssalah);
				}
			} else {
				errorMessage = getResources().getString(R.string.m_konekservergagal) + "\n" + serverAddress1;
			}
		}
		
		// When both URLs are set, the second server overwrites the serverVersion, versionCheckReply,
		// serverSystemDate and adminPinValid values from the first. Its DataID and error go to
		// dataIdServer and errorMessageServer.
		if (!serverAddress2.trim().isEmpty() || !serverAddress2.trim().equals(""))
		{
			JSONObject jsonInfo = CommonUtils.loginRequest(serverAddress2, usernameSent, passSent);
			
			serverVersion = CommonUtils.postToServer(serverAddress2, "", 1);
			versionCheckReply = CommonUtils.postToServer(serverAddress2, getAppInfo(1), 2);
			serverSystemDate = CommonUtils.postToServer(serverAddress2, "", 3);
			String adminPinReply = CommonUtils.postToServer(serverAddress2, adminPin, 4);
			adminPinValid = adminPinReply.equals("1");
			
			if (jsonInfo != null) {
				int isUserValid = 0;
				try {
					dataIdServer = jsonInfo.getString("DataID");
					isUserValid = jsonInfo.getInt("IsUserValid");
				} catch (JSONException e) { e.printStackTrace(); }
				if (isUserValid <= 0) {
					errorMessageServer = getResources().getString(R.string.m_userpasssalah);
				}
			} else {
				errorMessageServer = getResources().getString(R.string.m_konekservergagal) + "\n" + serverAddress2;
			}
		}
		
		// Always returns null. Callers read the outcome from the fields set above.
		return null;
	}
	
	/**
	 * Calculate total price and price per unit
	 * @param itemCode _ID of the item in T_Stock, used for getting its price levels
	 * @param qty Quantity field
	 * @param per price per unit field
	 * @param total total price field
	 */
	public void fillPriceFields(int itemCode, EditText qty, EditText per, EditText total)
	{
		Cursor curgfa = database.query("T_Stock", null, "_ID=" + itemCode, null, null, null, null);
		curgfa.moveToFirst();
		
		Double muLev1 = curgfa.getDouble(curgfa.getColumnIndex("MU_HARGAJUAL1"));
		Double numLev1 = curgfa.getDouble(curgfa.getColumnIndex("HARGA_JUAL1_NILAI"));
		Double perLev1 = curgfa.getDouble(curgfa.getColumnIndex("HARGA_JUAL1_PER"));
		Double satLev1 = curgfa.getDouble(curgfa.getColumnIndex("HARGA_JUAL1_SAT"));
		Double qtyLev1 = curgfa.getDouble(curgfa.getColumnIndex("HARGA_JUAL1_JMLKCL"));
		
		Double muLev2 = curgfa.getDouble(curgfa.getColumnIndex("MU_HARGAJUAL2"));
		Double numLev2 = curgfa.getDouble(curgfa.getColumnIndex("HARGA_JUAL2_NILAI"));
		Double perLev2 = curgfa.getDouble(curgfa.getColumnIndex("HARGA_JUAL2_PER"));
		Double satLev2 = curgfa.getDouble(curgfa.getColumnIndex("HARGA_JUAL2_SAT"));
		Double qtyLev2 = curgfa.getDouble(curgfa.getColumnIndex("HARGA_JUAL2_JMLKCL"));
		
		Double muLev3 = curgfa.getDouble(curgfa.getColumnIndex("MU_HARGAJUAL3"));
		Double numLev3 = curgfa.getDouble(curgfa.getColumnIndex("HARGA_JUAL3_NILAI"));
		Double perLev3 = curgfa.getDouble(curgfa.getColumnIndex("HARGA_JUAL3_PER"));
		Double satLev3 = curgfa.getDouble(curgfa.getColumnIndex("HARGA_JUAL3_SAT"));
		Double qtyLev3 = curgfa.getDouble(curgfa.getColumnIndex("HARGA_JUAL3_JMLKCL"));
		
		Double muLev4 = curgfa.getDouble(curgfa.getColumnIndex("MU_HARGAJUAL4"));
		Double numLev4 = curgfa.getDouble(curgfa.getColumnIndex("HARGA_JUAL4_NILAI"));
		Double perLev4 = curgfa.getDouble(curgfa.getColumnIndex("HARGA_JUAL4_PER"));
		Double satLev4 = curgfa.getDouble(curgfa.getColumnIndex("HARGA_JUAL4_SAT"));
		Double qtyLev4 = curgfa.getDouble(curgfa.getColumnIndex("HARGA_JUAL4_JMLKCL"));
		
		Double muLev5 = curgfa.getDouble(curgfa.getColumnIndex("MU_HARGAJUAL5"));
		Double numLev5 = curgfa.getDouble(curgfa.getColumnIndex("HARGA_JUAL5_NILAI"));
		Double perLev5 = curgfa.getDouble(curgfa.getColumnIndex("HARGA_JUAL5_PER"));
		Double satLev5 = curgfa.getDouble(curgfa.getColumnIndex("HARGA_JUAL5_SAT"));
		Double qtyLev5 = curgfa.getDouble(curgfa.getColumnIndex("HARGA_JUAL5_JMLKCL"));
		
		Double[][] rowData = {
				{ muLev1, numLev1, perLev1, satLev1, qtyLev1 },
				{ muLev2, numLev2, perLev2, satLev2, qtyLev2 },
				{ muLev3, numLev3, perLev3, satLev3, qtyLev3 },
				{ muLev4, numLev4, perLev4, satLev4, qtyLev4 },
				{ muLev5, numLev5, perLev5, satLev5, qtyLev5 }
		};
		// Reorders rowData in place, so the loop below sees the order set by CommonUtils.sortRows, not
		// column order. Levels 1 to 5 below read the unsorted locals, so a fixed level ignores
		// this order.
		CommonUtils.sortRows(rowData);
		
		Double unit = 0.0;
		// unitIndex picks the SAT_K column and only 1 to 10 are read. Any other value leaves the
		// factor at 0.
		switch(unitIndex) {
			case 1: unit = curgfa.getDouble(curgfa.getColumnIndex("SAT_K_01")); break;
			case 2: unit = curgfa.getDouble(curgfa.getColumnIndex("SAT_K_02")); break;
			case 3: unit = curgfa.getDouble(curgfa.getColumnIndex("SAT_K_03")); break;
			case 4: unit = curgfa.getDouble(curgfa.getColumnIndex("SAT_K_04")); break;
			case 5: unit = curgfa.getDouble(curgfa.getColumnIndex("SAT_K_05")); break;
			case 6: unit = curgfa.getDouble(curgfa.getColumnIndex("SAT_K_06")); break;
			case 7: unit = curgfa.getDouble(curgfa.getColumnIndex("SAT_K_07")); break;
			case 8: unit = curgfa.getDouble(curgfa.getColumnIndex("SAT_K_08")); break;
			case 9: unit = curgfa.getDouble(curgfa.getColumnIndex("SAT_K_09")); break;
			case 10: unit = curgfa.getDouble(curgfa.getColumnIndex("SAT_K_10")); break;
		}

		// Empty input only zeroes the total, so the per-unit field keeps its previous text. A zero
		// or negative quantity does the same below.
		if ((qty.getText().toString().equals(null)) || (qty.length() == 0)) {
			total.setText("0");
		} else {
			Double inputQty = CommonUtils.parseNumber(qty.getText().toString());
			if (inputQty > 0) {
				Double inputTot = 0.0, inputPer = 0.0, hargaJual1 = 0.0;
				
				// Converts the entered quantity to small units with the factor from SAT_K_nn. For
				// example, 3 at a factor of 12 becomes 36.
				Double inputQtyFinal = inputQty * unit;
				if (AppSettings.priceLevel == 0) {
					// Automatic level: the first sorted row whose minimum quantity (column 4) is
					// at most the converted quantity wins. If none qualifies, the last pass takes
					// the last sorted row, the smallest minimum. Example: level value 12000 for 12 small units, 2 entered at a
					// unit factor of 6, gives 12 small units, a total of 12000/12*12 = 12000 and a
					// per-unit price of 6000.
					for (int f = 0; f < rowData.length; f++) {
						if (rowData[f][4] <= inputQtyFinal) {
							// Column 0 is the level's currency. The amount is converted into the
							// order's currency before the per-unit price is derived from it.
							inputTot = CommonUtils.convertCurrency(database, Mdl_SalesOrder_New.currencyId, rowData[f][0], (rowData[f][1] / rowData[f][4] * inputQtyFinal.doubleValue()));
							inputPer = inputTot / inputQty;
							break;
						} else if (f == rowData.length - 1) {
							inputTot = CommonUtils.convertCurrency(database, Mdl_SalesOrder_New.currencyId, rowData[f][0], (rowData[f][1] / rowData[f][4] * inputQtyFinal.doubleValue()));
							inputPer = inputTot / inputQty;
						}
					}
				} else if (AppSettings.priceLevel == 1) {
					// A fixed price level always uses that level's price, whatever the quantity. A
					// priceLevel outside 0 to 5 leaves both results at 0.
					inputTot = CommonUtils.convertCurrency(database, Mdl_SalesOrder_New.currencyId, muLev1, numLev1 / qtyLev1 * inputQtyFinal.doubleValue());
					inputPer = inputTot / inputQty;
				} else if (AppSettings.priceLevel == 2) {
					inputTot = CommonUtils.convertCurrency(database, Mdl_SalesOrder_New.currencyId, muLev2, numLev2 / qtyLev2 * inputQtyFinal.doubleValue());
					inputPer = inputTot / inputQty;
				} else if (AppSettings.priceLevel == 3) {
					inputTot = CommonUtils.convertCurrency(database, Mdl_SalesOrder_New.currencyId, muLev3, numLev3 / qtyLev3 * inputQtyFinal.doubleValue());
					inputPer = inputTot / inputQty;
				} else if (AppSettings.priceLevel == 4) {
					inputTot = CommonUtils.convertCurrency(database, Mdl_SalesOrder_New.currencyId, muLev4, numLev4 / qtyLev4 * inputQtyFinal.doubleValue());
					inputPer = inputTot / inputQty;
				} else if (AppSettings.priceLevel == 5) {
					inputTot = CommonUtils.convertCurrency(database, Mdl_SalesOrder_New.currencyId, muLev5, numLev5 / qtyLev5 * inputQtyFinal.doubleValue());
					inputPer = inputTot / inputQty;
				}
				per.setText(CommonUtils.formatDecimalComma("" + inputPer));
				total.setText(CommonUtils.formatDecimalComma("" + inputTot));
			} else {
				total.setText("0");
			}
		}
		curgfa.close();
	}
	
	/**
	 * Price calculation including discount fields; does nothing here, subclasses may override it
	 */
	public void fillPriceFields(int itemCode, EditText qty, EditText pricePerUnit, EditText total, EditText disc1, EditText disc2, EditText disc3, EditText discTotal, EditText grandTotal, EditText priceHpp)
	{
		
	}
	
	/**
	 * Checks whether Bluetooth is available and enabled, and prepares the printer connector
	 */
	protected final boolean initBluetooth()
	{
		boolean isOk = true;
		
		// Get the default Bluetooth adapter
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		
		if (bluetoothAdapter == null) {
			Toast.makeText(this, "Bluetooth is unsupported by this device", Toast.LENGTH_SHORT).show();
			isOk = false;
		} else {
			if (!bluetoothAdapter.isEnabled()) {
				Toast.makeText(this, getResources().getString(R.string.m_btpbluetoothoff), Toast.LENGTH_SHORT).show();
				printer = null;
				updateBluetoothStatus(false);
				// A print asked for now is dropped, so a later connect does not send it.
				reconnectPending = false;
				isOk = false;
			} else {
				updateBluetoothStatus(true);
			}
			
			// The connector and both progress dialogs are static and shared by every instance.
			// The dialogs are rebuilt and the connector's reports redirected whenever another
			// activity uses it, so they reach the screen that asked. When Bluetooth is off, printer
			// is cleared just above and a fresh connector is built here even though false is returned.
			if (printer == null || printerListener.owner != this) {
				// Initialize printer
				scanDialog = new ProgressDialog(this);
				scanDialog.setMessage("Scanning...");
				scanDialog.setCancelable(false);
				scanDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new CancelDiscoveryListener(this));
				
				connectDialog = new ProgressDialog(this);
				connectDialog.setMessage("Connecting Printer...");
				connectDialog.setCancelable(false);
				
				if (printer == null) printer = new BluetoothConnection(printerListener = new PrinterConnectionListener(this));
				printerListener.owner = this;
			}
		}
		
		return isOk;
	}
	
	/**
	 * Checks if a device has been selected. If not, shows a toast notification
	 */
	protected final boolean hasDeviceSelected()
	{
		boolean isOk = false;
		// The non-short-circuit | evaluates both checks. The result is the same as ||. Either
		// blank field triggers a reload of both from printPrefs.
		if (deviceName.trim().equals("") | deviceAddress.trim().equals("")) {
			deviceName = AppSettings.printPrefs.getString("Nama Device", ""); deviceAddress = AppSettings.printPrefs.getString("MAC Device", "");
			if (deviceName.trim().equals("") | deviceAddress.trim().equals("")) {
				Toast.makeText(this, getResources().getString(R.string.m_btpblmpilih), Toast.LENGTH_SHORT).show();
				// A reconnect asked for with no selected device is dropped here, so
				// sendPendingData is never reached for it.
				reconnectPending = false;
			} else {
				isOk = true;
			}
		} else { isOk = true; }
		return isOk;
	}
	
	@Override
	public void finish() {
		// The keyboard is hidden while the focused view still has its window token.
		hideKeyboard();
		super.finish();
	}
	
	/**
	 * Connect to remote device by address
	 */
	public final void connectPrinter()
	{
		// Requires bluetoothAdapter to be set by initBluetooth and deviceAddress to hold a MAC
		// address. BluetoothAdapter.getRemoteDevice throws IllegalArgumentException on an invalid
		// address.
		BluetoothDevice device = bluetoothAdapter.getRemoteDevice(deviceAddress);
		
		if (device.getBondState() == BluetoothDevice.BOND_NONE) {
			try {
				// createBond is reached through reflection. Any failure is logged, shown as a
				// pairing failure, and returns without trying to connect.
				Class<?> class1 = Class.forName("android.bluetooth.BluetoothDevice");
				Method createBondMethod = class1.getMethod("createBond");
				createBondMethod.invoke(device);
			} catch (Exception e) {
				try {
					e.printStackTrace();
					// The rethrow is always caught by the inner catch, so the net effect is a log
					// entry, a toast and a return.
					throw e;
				} catch (Exception e1) {
					Toast.makeText(this, getResources().getString(R.string.m_btpfailpair), Toast.LENGTH_SHORT).show();
					return;
				}
			}
		}
		
		try {
			boolean isConnected = (printer.isConnected() ? true : false);
			// Three outcomes: not connected starts a connect. Connected with a reconnect pending
			// sends pendingData. Connected otherwise only reports the connection.
			if (!isConnected) {
				printer.connect(device);
			} else if (reconnectPending) {
				sendPendingData();
			} else {
				onPrinterConnected();
			}
			
		} catch (PrinterException e0) {
			e0.printStackTrace();
		}
	}
	
	/**
	 * Attempts reconnection to a remote device
	 */
	protected final void requestReconnect() {
		// The flag is set before connecting, so an already open connection goes straight to
		// sendPendingData.
		reconnectPending = true;
		connectIfReady();
	}
	
	/**
	 * Notify user if connect to a remote device succeeded, also updates printer connect status to CONNECTED
	 */
	public final void onPrinterConnected()
	{
		// The toast appears only when the setup dialog exists but is hidden. While it is visible,
		// connectStatusView shows the state instead.
		if (setupDialog != null && !setupDialog.isShowing()) {
			Toast.makeText(this, getResources().getString(R.string.m_btpconnto) + " " + deviceName, Toast.LENGTH_SHORT).show();
		}
		if (connectStatusView != null) {
			connectStatusView.setText(getResources().getString(R.string.t_connected));
			connectStatusView.setTextColor(getResources().getColor(R.color.bluetooth_on));
		}
	}
	
	/**
	 * Notify user if disconnected from a remote device, also updates printer connect status to DISCONNECTED
	 */
	public final void onPrinterDisconnected()
	{
		if (setupDialog != null && !setupDialog.isShowing()) {
			Toast.makeText(this, getResources().getString(R.string.m_btpdisconn), Toast.LENGTH_SHORT).show();
		}
		// The label changes only while a device is selected, so a reset setup keeps its current
		// status text.
		if (connectStatusView != null && !(deviceName.trim().equals("") | deviceAddress.trim().equals(""))) {
			connectStatusView.setText(getResources().getString(R.string.t_disconnected));
			connectStatusView.setTextColor(getResources().getColor(R.color.bluetooth_off));
		}
	}
	
	/**
	 * Try send pending data to remote device, then clears the reconnect flag 
	 */
	public final void sendPendingData()
	{
		try {
			if (printer != null) {
				if (pendingData != null) {
					// pendingData is not cleared after sending, so a reprint (requestReconnect
					// alone) sends the same bytes again.
					printer.send(pendingData);
				}
			} else {
				Toast.makeText(this, "_P25Connector null", Toast.LENGTH_SHORT).show();
			}
		} catch (PrinterException e) {
			e.printStackTrace();
		}
		// The flag is cleared even when sending failed or no connector existed.
		reconnectPending = false;
	}
	
	/**
	 * Creates the database helper if needed and retrieves a writable database handle
	 */
	public final void openDatabase()
	{	
		if (dbHelper == null) {
			dbHelper = new StockDbHelper(this);
		}
		database = dbHelper.getWritableDatabase();
	}
	
	/**
	 * Back press only finishes the activity if BACK_PRESS is enabled in SharedPreference GFKonfig_01 (AppSettings.settingsPrefs)
	 */
	@Override
	public void onBackPressed() {
		// Back is ignored entirely unless BACK_PRESS is true.
		if (AppSettings.settingsPrefs.getBoolean("BACK_PRESS", false)) finish();
	}
	
	/**
	 * Binds a keypad button to the input field
	 * @param inputText EditText the button works on
	 */
	private void bindKeypadButton(EditText inputText, Button input) {
		input.setOnClickListener(new DigitButtonListener(this, inputText, input));
	}
	
	/**
	 * Printer setup dialog: select, connect, disconnect, reset and test print
	 */
	public final void showPrinterSetupDialog()
	{
		setupDialog = null;
		
    	// init dialog
    	setupDialog = new Dialog(SalesActivity.this);
    	
    	setupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    	setupDialog.setContentView(R.layout.btp_dialogprintsetup);
    	
    	ImageButton btp_tutup = (ImageButton) setupDialog.findViewById(R.id.btdps_tutup_ib);						// close dialog
    	statusView = (TextView) setupDialog.findViewById(R.id.btdps_btstatus);									// "ON" or "OFF"
    	setupLayout = (LinearLayout) setupDialog.findViewById(R.id.btdps_layoutsetup);							// setup layout
    	TextView btp_BTnamaDevice = (TextView) setupDialog.findViewById(R.id.btdps_BTnama_tv);					// remote btp nama
    	TextView btp_BTmacDevice = (TextView) setupDialog.findViewById(R.id.btdps_BTMAC_tv);					// remote btp mac
    	connectStatusView = (TextView) setupDialog.findViewById(R.id.btdps_BTconnectstatus_tv);					// connect status
    	
    	Button btp_pilihDevice = (Button) setupDialog.findViewById(R.id.btdps_pilihbtprinter_bt);	// pilih BT Printer
    	Button btp_connect = (Button) setupDialog.findViewById(R.id.btdps_connect_bt);				// connect to BT Printer
    	Button btp_disconnect = (Button) setupDialog.findViewById(R.id.btdps_disconnect_bt);		// disconnect from BT Printer
    	Button btp_reset = (Button) setupDialog.findViewById(R.id.btdps_reset_bt);					// reset setup BT Printer
    	Button btp_testPrint = (Button) setupDialog.findViewById(R.id.btdps_testprint_bt);			// test print BT Printer

    	btp_BTnamaDevice.setText(AppSettings.printPrefs.getString("Nama Device", ""));
    	btp_BTmacDevice.setText(AppSettings.printPrefs.getString("MAC Device", ""));
    	
    	btp_tutup.setOnClickListener(new DismissDialogClickListener(this));
    	btp_pilihDevice.setOnClickListener(new BluetoothPickClickListener(this, btp_BTnamaDevice, btp_BTmacDevice));
    	btp_connect.setOnClickListener(new ConnectPrinterClickListener(this));
    	btp_disconnect.setOnClickListener(new DisconnectPrinterClickListener(this));
    	btp_reset.setOnClickListener(new ClearDeviceClickListener(this, btp_BTnamaDevice, btp_BTmacDevice));
    	btp_testPrint.setOnClickListener(new TestPrintClickListener(this));
    	
    	setupDialog.show();
    	
    	// The status views were just rebound to this dialog, so the Bluetooth and connection state
    	// shown by connectIfReady reaches the new dialog.
    	connectIfReady();
	}
	
	/**
	 * Sets the key listener of the input field
	 * @param inputField Input field to apply the listener to
	 */
	public final void setEnterKeyListener(EditText inputField) {
		// A view holds one OnKeyListener, so this and setEnterHidesKeyboardListener replace each
		// other on the same field.
		inputField.setOnKeyListener(new EnterKeyListener(this));		
	}
	
	/**
	 * Sets the other key listener of the input field
	 * @param inputField Input field to apply the listener to
	 */
	public final void setEnterHidesKeyboardListener(EditText inputField) {
		inputField.setOnKeyListener(new EnterHidesKeyboardListener(this));
	}
	
	/**
	 * Display a numeric input dialog (with keypad buttons if INPUTNILAI_DIALOG is enabled)
	 * @param currentField field whose value is edited
	 * @param isPercentField passed on to the text watcher of the dialog input
	 * @param nextField field handed to the OK/done listeners
	 */	
	@SuppressLint("ClickableViewAccessibility")
	public final void showNumberInput(EditText currentField, boolean isPercentField, EditText nextField)
	{
		final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		final InputMethodManager imm2 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		DecimalFormat decimalFormat = new DecimalFormat("#,##0.00");
		
		final Dialog dialogNumber = new Dialog(SalesActivity.this);
		dialogNumber.getWindow().setGravity(Gravity.BOTTOM | Gravity.RIGHT);
		dialogNumber.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialogNumber.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogNumber.setContentView(R.layout.edittext_input);
		
		final EditText numTextInput = (EditText) dialogNumber.findViewById(R.id.et_input);
		LinearLayout numInputLayout = (LinearLayout) dialogNumber.findViewById(R.id.eti_buttonnumber);
		
		// Strips grouping so the input holds a plain decimal. In mode 0, "1.234,50" becomes
		// "1234.50"; in mode 1, "1,234.50" becomes "1234.50". Any other mode leaves the input
		// empty.
		if (AppSettings.language == 0) numTextInput.setText(currentField.getText().toString().replace(".", "").replace(",", "."));
		if (AppSettings.language == 1) numTextInput.setText(currentField.getText().toString().replace(",", ""));
		
		boolean keypadMode = AppSettings.settingsPrefs.getBoolean("INPUTNILAI_DIALOG", false);
		if (keypadMode) {
			hideKeyboard();
			// In keypad mode the field is disabled so the soft keyboard cannot open. Digits arrive
			// only through the buttons.
			numTextInput.setEnabled(false);
			numInputLayout.setVisibility(LinearLayout.VISIBLE);
			
			numTextInput.selectAll();
			// This is set only in keypad mode and is not reset anywhere in this class.
			inputDialogOpen = true;

			Button ceknilai1 = (Button) dialogNumber.findViewById(R.id.eti_1);
			Button ceknilai2 = (Button) dialogNumber.findViewById(R.id.eti_2);
			Button ceknilai3 = (Button) dialogNumber.findViewById(R.id.eti_3);
			Button ceknilai4 = (Button) dialogNumber.findViewById(R.id.eti_4);
			Button ceknilai5 = (Button) dialogNumber.findViewById(R.id.eti_5);
			Button ceknilai6 = (Button) dialogNumber.findViewById(R.id.eti_6);
			Button ceknilai7 = (Button) dialogNumber.findViewById(R.id.eti_7);
			Button ceknilai8 = (Button) dialogNumber.findViewById(R.id.eti_8);
			Button ceknilai9 = (Button) dialogNumber.findViewById(R.id.eti_9);
			Button ceknilai0 = (Button) dialogNumber.findViewById(R.id.eti_0);
			Button ceknilaidob = (Button) dialogNumber.findViewById(R.id.eti_00);
			Button ceknilaidot = (Button) dialogNumber.findViewById(R.id.eti_dec);
			ImageButton cekbackspace = (ImageButton) dialogNumber.findViewById(R.id.eti_backspace_ib);
			Button ceknilaidel = (Button) dialogNumber.findViewById(R.id.eti_del);
			Button ceknilaiok = (Button) dialogNumber.findViewById(R.id.eti_ok);
			
			bindKeypadButton(numTextInput, ceknilai1);
			bindKeypadButton(numTextInput, ceknilai2);
			bindKeypadButton(numTextInput, ceknilai3);
			bindKeypadButton(numTextInput, ceknilai4);
			bindKeypadButton(numTextInput, ceknilai5);
			bindKeypadButton(numTextInput, ceknilai6);
			bindKeypadButton(numTextInput, ceknilai7);
			bindKeypadButton(numTextInput, ceknilai8);
			bindKeypadButton(numTextInput, ceknilai9);
			bindKeypadButton(numTextInput, ceknilai0);
			bindKeypadButton(numTextInput, ceknilaidob);
			bindKeypadButton(numTextInput, ceknilaidot);
			
			cekbackspace.setOnClickListener(new BackspaceListener(this, numTextInput));
			ceknilaidel.setOnClickListener(new ClearInputListener(this, numTextInput));
			ceknilaiok.setOnClickListener(new FocusInputClickListener(this, nextField, imm2, dialogNumber));
		} else {
			numTextInput.setEnabled(true);
			numInputLayout.setVisibility(LinearLayout.GONE);
			
			numTextInput.selectAll();
			
			numTextInput.setOnTouchListener(new ShowInputTouchListener(this, numTextInput, imm));
			
			numTextInput.setOnEditorActionListener(new EditorDoneListener(this, nextField, imm2, dialogNumber));
		}
		
		numTextInput.addTextChangedListener(new NumberInputWatcher(this, currentField, decimalFormat, isPercentField));
		
		dialogNumber.setOnCancelListener(new CancelHideInputListener(this, keypadMode, imm2));
		
		dialogNumber.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		dialogNumber.show();

		// Dimming is applied after show() on the dialog's live window attributes.
		WindowManager.LayoutParams lp = dialogNumber.getWindow().getAttributes();
		lp.dimAmount=0.1f;
		dialogNumber.getWindow().setAttributes(lp);
		dialogNumber.getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);

		// The focus-and-keyboard task is posted 10 ms after show(), once the dialog window exists.
		// Keypad mode skips it.
		if (!keypadMode) { numTextInput.postDelayed(new FocusShowInputRunnable(this,numTextInput, imm), 10); }		
	}
	
	/**
	 * Fills the header, item, spacer and total lists of the cart from T_Tempd
	 */
	public final void loadCartLists(ListView searchList, ListView itemList, ListView nList, ListView dList)
	{
		// Check whether the second and third discount columns are enabled
		String[] discountColumns = {"PenjualanDiscount2", "PenjualanDiscount3"};
		// Only the first T_Kontro row is read, and that row must exist.
		Cursor settingsCursor = database.query("T_Kontro", discountColumns, null, null, null, null, null);
		settingsCursor.moveToFirst();
		
		// @0: PenjualanDiscount2
		boolean colExists1 = (settingsCursor.getInt(settingsCursor.getColumnIndex(discountColumns[0])) == 1 ? true : false);
		
		// @1: PenjualanDiscount3
		boolean colExists2 = (settingsCursor.getInt(settingsCursor.getColumnIndex(discountColumns[1])) == 1 ? true : false);
		
		settingsCursor.close();
		
		// Determine columns to hide or show, also their labels
		String[] columnName = {}, columnLabel = {}, columnWidth = {}, columnGravity = {};
		
		ArrayList<String> arrCName = new ArrayList<String>(), arrCLabel = new ArrayList<String>(), arrCWidth = new ArrayList<String>(), arrCGravity = new ArrayList<String>();
		
		// The first list holds per-column flags ("1" or "0"), not names. The lists must stay in
		// step: entry n becomes key COLn in every row map below.
		arrCName.add("1"); arrCLabel.add(getResources().getString(R.string.lcol_no)); arrCWidth.add("40"); arrCGravity.add("51");					// No
		arrCName.add("1"); arrCLabel.add(getResources().getString(R.string.lcol_nama)); arrCWidth.add("240"); arrCGravity.add("51");				// Nama
		arrCName.add("1"); arrCLabel.add(getResources().getString(R.string.lcol_jml)); arrCWidth.add("120"); arrCGravity.add("53");					// Jumlah
		arrCName.add("1"); arrCLabel.add(getResources().getString(R.string.lcol_bns)); arrCWidth.add("120"); arrCGravity.add("53");					// Bonus
		arrCName.add("1"); arrCLabel.add(getResources().getString(R.string.lcol_shrg)); arrCWidth.add("150"); arrCGravity.add("53");					// Satuan Harga
		arrCName.add("1"); arrCLabel.add(getResources().getString(R.string.lcol_hrg)); arrCWidth.add("150"); arrCGravity.add("53");					// Harga
		arrCName.add("1"); arrCLabel.add(getResources().getString(R.string.lcol_discp)); arrCWidth.add("80"); arrCGravity.add("53");					// Discount %
		// Discount 2 and 3 columns are flagged "0" unless T_Kontro enables them with the value 1.
		arrCName.add(colExists1 ? "1" : "0"); arrCLabel.add(getResources().getString(R.string.lcol_discp2)); arrCWidth.add("80"); arrCGravity.add("53");	// Discount % 2
		arrCName.add(colExists2 ? "1" : "0"); arrCLabel.add(getResources().getString(R.string.lcol_discp3)); arrCWidth.add("80"); arrCGravity.add("53");	// Discount % 3
		arrCName.add("1"); arrCLabel.add(getResources().getString(R.string.lcol_disc)); arrCWidth.add("150"); arrCGravity.add("53");				// Discount Amount
		arrCName.add("1"); arrCLabel.add(getResources().getString(R.string.lcol_tothrg)); arrCWidth.add("150"); arrCGravity.add("53");				// Total Harga
		arrCName.add("1"); arrCLabel.add(getResources().getString(R.string.lcol_cat)); arrCWidth.add("220"); arrCGravity.add("51");					// Catatan
		
		columnName = arrCName.toArray(new String[0]);
		columnLabel = arrCLabel.toArray(new String[0]);
		columnWidth = arrCWidth.toArray(new String[0]);
		columnGravity = arrCGravity.toArray(new String[0]);
		
		// Read cursor and add data (if any)
		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		ArrayList<HashMap<String, String>> list2 = new ArrayList<HashMap<String, String>>();
		ArrayList<HashMap<String, String>> list3 = new ArrayList<HashMap<String, String>>();
		ArrayList<HashMap<String, String>> list4 = new ArrayList<HashMap<String, String>>();
		
		HashMap<String, String> tableRow = new HashMap<String, String>();

		for (int j = 0; j < columnLabel.length; j++) {
			tableRow.put("COL" + j, columnLabel[j]);
		}

		list.add(tableRow);
        // The third argument tells TableRowAdapter which of the four lists it renders: 0 header, 1
        // items, 2 blank row, 3 totals.
        TableRowAdapter adapter2 = new TableRowAdapter(this, columnName, 0, list, columnWidth, columnGravity);
        searchList.setAdapter(adapter2);

		Double grandTotal = 0.0;
		DecimalFormat dff = new DecimalFormat("#,##0.00");
		// The T_Tempd cursor is stored in the cursor field rather than a local, and replaces the
		// one of the previous load, which is closed.
		if (cursor != null) cursor.close();
		cursor = database.query("T_Tempd", null, null, null, null, null, null);
		if (cursor.moveToFirst()) {
			int iPos = 0;
			do {
				++iPos;
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("COL0", String.valueOf(iPos) + ".");
				map.put("COL1", cursor.getString(cursor.getColumnIndex("NAMA_ITEM")));
				map.put("COL2", CommonUtils.normalizeNumber(CommonUtils.formatDecimalComma("" + cursor.getDouble(cursor.getColumnIndex("JUMLAH")))) + " " + cursor.getString(cursor.getColumnIndex("SATUAN")));
				map.put("COL3", CommonUtils.normalizeNumber(CommonUtils.formatDecimalComma("" + cursor.getDouble(cursor.getColumnIndex("BONUS")))) + " " + cursor.getString(cursor.getColumnIndex("BON_SATUAN")));
				
				// price per unit
				Double unitPrice = 0.0;
				// Price per unit is HARGA divided by JUMLAH, left at 0 when JUMLAH is not
				// positive. For example, 15000 over 3 shows as 5,000.00.
				if (cursor.getDouble(cursor.getColumnIndex("JUMLAH")) > 0) unitPrice = (cursor.getDouble(cursor.getColumnIndex("HARGA")) / cursor.getDouble(cursor.getColumnIndex("JUMLAH")));
				map.put("COL4", dff.format(unitPrice));
				
				map.put("COL5", dff.format(cursor.getDouble(cursor.getColumnIndex("HARGA"))));
				map.put("COL6", CommonUtils.normalizeNumber(CommonUtils.formatDecimalComma("" + cursor.getDouble(cursor.getColumnIndex("DISC_PERS")))) + "%");
				map.put("COL7", CommonUtils.normalizeNumber(CommonUtils.formatDecimalComma("" + cursor.getDouble(cursor.getColumnIndex("DISC_PERS2")))) + "%");
				map.put("COL8", CommonUtils.normalizeNumber(CommonUtils.formatDecimalComma("" + cursor.getDouble(cursor.getColumnIndex("DISC_PERS3")))) + "%");
				map.put("COL9", dff.format(cursor.getDouble(cursor.getColumnIndex("DISC_NILAI"))));
				map.put("COL10", dff.format(cursor.getDouble(cursor.getColumnIndex("TOTAL_HARGA"))));
				map.put("COL11", cursor.getString(cursor.getColumnIndex("CATATAN_ITEM")));
				
				grandTotal += cursor.getDouble(cursor.getColumnIndex("TOTAL_HARGA"));
				list3.add(map);
			} while (cursor.moveToNext());
		}
		TableRowAdapter adapter3 = new TableRowAdapter(this, columnName, 1, list3, columnWidth, columnGravity);
		itemList.setAdapter(adapter3);
		itemList.setTextFilterEnabled(true);
		itemList.setLongClickable(true);
		itemList.setClickable(true);
		itemList.setHorizontalScrollBarEnabled(true);
		
        itemList.setOnItemClickListener(new CursorItemClickListener(this));
        itemList.setOnItemLongClickListener(new CursorItemLongClickListener(this));
        
        HashMap<String, String> tableRow4 = new HashMap<String, String>();
		for (int j = 0; j < columnLabel.length; j++) {
			tableRow4.put("COL" + j, "");
		}
		list2.add(tableRow4);
		
		TableRowAdapter adapter4 = new TableRowAdapter(this, columnName, 2, list2, columnWidth, columnGravity);
		nList.setAdapter(adapter4);
		
		HashMap<String, String> tableRow5 = new HashMap<String, String>();
		for (int j = 0; j < columnLabel.length; j++) {
			String cellText = "";
			// The grand total lands under index 10, the Total Harga column. Moving that column
			// means changing this index.
			if (j == 10) cellText = dff.format(grandTotal) + "";
			tableRow5.put("COL" + j, cellText);
		}
		list4.add(tableRow5);
		
		TableRowAdapter adapter5 = new TableRowAdapter(this, columnName, 3, list4, columnWidth, columnGravity);
		dList.setAdapter(adapter5);
	}
	
	public final void setupUnitSpinner(boolean isPrimary, int pilihBarang, Spinner spinnerUnit, int selectedItemPosition, EditText inputQty, EditText inputTot, EditText inputPer, EditText inputDis1, EditText inputDis2, EditText inputDis3, EditText inputDisTot, EditText inputGrandTot, EditText inputPriceHpp)
	{
		// Does nothing unless pilihBarang is positive.
		if (pilihBarang > 0) {
			openDatabase();
			Cursor curgfa = database.query("T_Stock", null, "_ID = " + pilihBarang, null, null, null, null);
			try {
				curgfa.moveToFirst();
				String g1 = curgfa.getString(curgfa.getColumnIndex("SATUAN_01"));
				String g2 = curgfa.getString(curgfa.getColumnIndex("SATUAN_02"));
				String g3 = curgfa.getString(curgfa.getColumnIndex("SATUAN_03"));
				String g4 = curgfa.getString(curgfa.getColumnIndex("SATUAN_04"));
				String g5 = curgfa.getString(curgfa.getColumnIndex("SATUAN_05"));
				String g6 = curgfa.getString(curgfa.getColumnIndex("SATUAN_06"));
				String g7 = curgfa.getString(curgfa.getColumnIndex("SATUAN_07"));
				String g8 = curgfa.getString(curgfa.getColumnIndex("SATUAN_08"));
				String g9 = curgfa.getString(curgfa.getColumnIndex("SATUAN_09"));
				String g0 = curgfa.getString(curgfa.getColumnIndex("SATUAN_10"));
				List<String> list = new ArrayList<String>();
				// The first unit is always listed. Later units are added in order until the first
				// blank one, so gaps cut the list short.
				list.add(g1);
				if (!g2.trim().isEmpty() || !g2.trim().equals("")) { list.add(g2);
					if (!g3.trim().isEmpty() || !g3.trim().equals("")) { list.add(g3);
						if (!g4.trim().isEmpty() || !g4.trim().equals("")) { list.add(g4);
							if (!g5.trim().isEmpty() || !g5.trim().equals("")) { list.add(g5);
								if (!g6.trim().isEmpty() || !g6.trim().equals("")) { list.add(g6);
									if (!g7.trim().isEmpty() || !g7.trim().equals("")) { list.add(g7);
										if (!g8.trim().isEmpty() || !g8.trim().equals("")) { list.add(g8);
											if (!g9.trim().isEmpty() || !g9.trim().equals("")) { list.add(g9);
												if (!g0.trim().isEmpty() || !g0.trim().equals("")) { list.add(g0);
				}}}}}}}}}
				ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);
				dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spinnerUnit.setAdapter(dataAdapter);
				spinnerUnit.setOnItemSelectedListener(new SpinnerSelectionListener(this, isPrimary, pilihBarang, inputQty, inputTot, inputPer, inputDis1, inputDis2, inputDis3, inputDisTot, inputGrandTot, inputPriceHpp));
				// selectedItemPosition is 1-based. A value of 0 or less keeps the spinner's
				// default selection.
				if (selectedItemPosition > 0) { spinnerUnit.setSelection(selectedItemPosition - 1); }
			} catch (Exception e1) {}
			curgfa.close();
		}
	}
	
	/**
	 * Initialization hook for subclasses
	 */
	public void onInit() {}
	
	/**
	 * Load state of a report screen; the report tasks set it (always to 3) as they start loading
	 * or after a reply arrives. Nothing in the app reads it.
	 */
	protected int loadState = 0;
	
	/**
	 * Records the load state of a report screen (Mdl_SalesOrder_Lap: FetchOrderListTask,
	 * ParseOrderListTask, FetchOrderDetailTask). It only stores the value, so it has no visible
	 * effect.
	 */
	public final void setLoadState(int state) {
		loadState = state;
	}
	
	/**
	 * Closes the database helper
	 */
	@Override
    protected void onDestroy() {
		// dbHelper is always created in onCreate through openDatabase, so it is set by the time
		// this runs.
		dbHelper.close();
        super.onDestroy();
    }
	
	/**
	 * Detect back button (Up Navigation)
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
			
		switch (menuItem.getItemId()) {
			case android.R.id.home:
				finish();
				return true;
			default:
				return super.onOptionsItemSelected(menuItem);
		}
		 
	}
	
	/**
	 * Hides the keyboard and notifies the task switch handler
 	 */
	@Override
	protected void onPause() {
		hideKeyboard();
		CommonUtils.handleTaskSwitch(this);
		super.onPause();
	}
	
	/**
	 * Opens the database, hides the permanent menu key flag and initializes preferences and language
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		openDatabase();
		
		try {
			// Makes ViewConfiguration report no permanent menu key, so the action bar shows its
			// overflow menu. Failure is logged and ignored.
			ViewConfiguration config = ViewConfiguration.get(this);
			java.lang.reflect.Field menuKeyField = ViewConfiguration.class
	                .getDeclaredField("sHasPermanentMenuKey");
			if (menuKeyField != null) {
				menuKeyField.setAccessible(true);
				menuKeyField.setBoolean(config, false);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		// Must come after openDatabase, since reloading settings reads database.
		initPreferences();
		CommonUtils.applyLanguage(getApplicationContext());
	}
	
	/**
	 * Reopens the database and reinitializes preferences and language
	 */
	@Override
	public void onResume()
	{
		// The database is reopened before preferences because loadSettings depends on it. Both run
		// before super.onResume.
		openDatabase();
		initPreferences();
		CommonUtils.applyLanguage(getApplicationContext());
		
		super.onResume();
	}
	
	public final void hideKeyboardFor(Dialog whatDialog)
	{
		if (whatDialog != null) {
			// Does nothing for a null dialog or one with no focused view.
			if (whatDialog.getCurrentFocus() != null) ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(whatDialog.getCurrentFocus().getWindowToken(), 0);
		}
	}
	
	/**
	 * Hide the soft keyboard of the currently focused view, if any
	 */
	public final void hideKeyboard()
	{
		if (getCurrentFocus() != null) ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
	}
	
	public void confirmDelete(Context actContext, int rowId, int itemId, String kodeItem, String namaItem)
	{
		DeleteTempConfirmListener dialConf = new DeleteTempConfirmListener(this, rowId, namaItem);
		// The confirm text has three lines: the prompt, the item code, then the item name.
		String message = getResources().getString(R.string.m_yakinhapus) + "\n" + kodeItem + "\n" + namaItem;
		CommonUtils.showConfirmDialog(actContext, message, dialConf, null);
	}	
}
