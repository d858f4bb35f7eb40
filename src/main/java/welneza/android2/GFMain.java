/*
 * Main menu screen of the sales app. onCreate seeds missing preference defaults and builds a grid
 * of entries chosen from AppSettings feature flags, and onMenuItemClick routes each tapped title
 * to an online-access dialog, an export/import dialog, a list or order screen, or an exit or
 * logout confirmation. The options menu opens the location/login dialog or the configuration
 * dialog, behind the PIN dialog when AppSettings.pinEnabled is false. A saved location is written
 * to SharedPreferences and then VersionCheckTask runs, with syncRunning preventing a second start.
 * The one dialog field always refers to the most recently built dialog, and every listener
 * receives this activity so it can reach that dialog and the shared state.
 */
package welneza.android2;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import welneza.android2.Konfirmasi.Serv_Alarm;
import welneza.android2.SalesOrder.Mdl_SalesOrder;
import welneza.android2.StockOpname.Mdl_StockOpname;
import welneza.android2.TakingOrder.Mdl_TakingOrder;
import welneza.android2.guard.PinDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Main activity built on SalesActivity, whose database and the errorMessage, errorMessageServer,
 * dataId and dataIdServer fields it reads. Each method that opens a dialog overwrites the dialog
 * field, so only the newest dialog stays reachable through it. Listeners are separate classes that
 * take this activity, and onClick below handles no view ids.
 */
@SuppressLint({ "NewApi", "WrongViewCast" })
public class GFMain extends SalesActivity implements View.OnClickListener {
	
	// These four fields are first bound to the main layout's fields in onCreate.
	// showLocationDialog rebinds them to the dialog's fields, and onLocationSaved reads whichever
	// set was bound last.
	EditText locationEdit;
	EditText locationWebEdit;
	EditText userEdit;
	EditText passEdit;
	// Shared handle for the PIN, location, configuration, online-access and export/import dialogs.
	// onResume checks whether it is still showing before it opens the login dialog again.
	Dialog dialog;
	private GridView menuGrid;
	// The adapter pairs titleIds and iconIds by position. initMenu fills both lists in the same
	// order, and the click listener passes the title id on to onMenuItemClick.
	GridButtonAdapter menuAdapter;
	// Armed by the first Back press. ExitPendingResetRunnable clears it after 3000 ms, so only a
	// second press inside that window finishes the activity.
	Boolean exitPending = false;
	
	// Set to true on both paths that open the location dialog for setup or login, in
	// onOptionsItemSelected and onResume.
	boolean forceSetup = true;
	// initMenu sets this to the inverse of takingOrderEnabled. When it is false, the export radio
	// in the export/import dialog becomes unclickable and invisible.
	boolean expImpEnabled = true;
	boolean fullSync = true;
	boolean stockSync = true;
	boolean pelangganSync = true;
	boolean exportSalesOrder = true;
	boolean exportStockOpname = true;
	// Guards the start of VersionCheckTask in onLocationSaved. It is reset to false when the
	// export/import dialog opens and on every onResume.
	boolean syncRunning = false;
	boolean importInProgress = false;
	// When true, the location dialog is titled as a login dialog and both location fields are
	// disabled. onResume sets it, and the location-setup menu path clears it.
	boolean loginMode = false;
	int lastResult = 0;
	// onLocationSaved sets this to 1 just before it starts VersionCheckTask.
	int serverAction = 0;
	
	// Chooses the server that startLocationSync checks: 1 is the primary server and 2 the
	// secondary. Any other value makes that method do nothing.
	int locationTarget = 0;
	boolean gudangOk, divisiOk, mataUangOk, eceranGrp1Ok, eceranGrp2Ok,
	eceranListOk, itemGrp1Ok, itemGrp2Ok, itemGrp3Ok, itemOk,
	gambarOk, pelangganOk;
	int retryCount = 0;
	int pollCount = 0;
	int tapCount = 0;
	String cachedLocation = "";
	String cachedUser = "";
	int successCount, failCount, rejectedCount;
	String successLog = "", errorLog = "";
	// Records which action is waiting behind the PIN dialog: 1 for location setup and 2 for
	// configuration. It is set before showPinDialog runs.
	int pendingAction = 0;
	
	// Matches the tapped entry by its string resource id against a chain of independent ifs, so at
	// most one branch runs. In the first two branches the title test comes first and &&
	// short-circuits. checkLocationSet and isNetworkAvailable therefore show their warnings only
	// for those two entries, and a missing location stops the check before the network is tested.
	void onMenuItemClick(int titleId) {
		if (titleId == R.string.b_onlineaccess && checkLocationSet() && isNetworkAvailable()) {
			// Reloads the settings so the server strings tested below match what is stored now.
			AppSettings.load(database);
			dialog = new Dialog(this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.getWindow().setBackgroundDrawableResource(
					R.drawable.c_dialogbox_title);
			dialog.setContentView(R.layout.gf_main_onlineaccess);
			Button localButton = (Button) dialog.findViewById(R.id.gfmainoa_local);
			Button webButton = (Button) dialog.findViewById(R.id.gfmainoa_web);
			// One intent, carrying the path extra "/index.php", is shared by both button
			// listeners. Each listener decides which server the intent is sent to.
			Intent intent = new Intent(this, GFOnlineAccess.class);
			intent.putExtra("path", "/index.php");
			localButton.setOnClickListener(new LocalAccessClickListener(this, intent));
			webButton.setOnClickListener(new WebAccessClickListener(this, intent));
			dialog.show();
			// Jika hanya satu lokasi yang diisi, langsung buka lokasi tersebut
			if (AppSettings.primaryServer.isEmpty() && !AppSettings.secondaryServer.isEmpty()) {
				// Primary empty with secondary set clicks the web button, and the reverse clicks
				// the local button. When both are set, neither branch runs and the user chooses.
				// Both empty cannot reach this point, because checkLocationSet returned false.
				webButton.callOnClick();
			} else if (!AppSettings.primaryServer.isEmpty() && AppSettings.secondaryServer.isEmpty()) {
				localButton.callOnClick();
			}
		}
		if (titleId == R.string.b_expimp && checkLocationSet() && isNetworkAvailable()) {
			AppSettings.load(database);
			// Clears the sync guard so that an operation started from this dialog can run
			// VersionCheckTask again.
			syncRunning = false;
			dialog = new Dialog(this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.getWindow().setBackgroundDrawableResource(
					R.drawable.c_dialogbox_title);
			dialog.setContentView(R.layout.gf_main_expimp);
			RadioGroup modeGroup = (RadioGroup) dialog.findViewById(R.id.gfmainexpimp_ei);
			RadioButton importRadio = (RadioButton) dialog.findViewById(R.id.gfmainexpimp_ei_imp);
			RadioButton exportRadio = (RadioButton) dialog.findViewById(R.id.gfmainexpimp_ei_exp);
			LinearLayout importLayout = (LinearLayout) dialog.findViewById(R.id.gfmainexpimp_imp);
			LinearLayout exportLayout = (LinearLayout) dialog.findViewById(R.id.gfmainexpimp_exp);
			CheckBox impUtama = (CheckBox) dialog.findViewById(R.id.gfmei_impd_utama);
			CheckBox impItem = (CheckBox) dialog.findViewById(R.id.gfmei_impd_item);
			CheckBox impPelang = (CheckBox) dialog.findViewById(R.id.gfmei_impd_pelang);
			dialog.findViewById(R.id.gfmei_extd_rg);
			RadioButton expSalesOrder = (RadioButton) dialog.findViewById(R.id.gfmei_extd_rb_so);
			RadioButton expStockOpname = (RadioButton) dialog.findViewById(R.id.gfmei_extd_rb_stoop);
			RadioGroup locationGroup = (RadioGroup) dialog.findViewById(R.id.gfmainexpimp_lo);
			RadioButton localRadio = (RadioButton) dialog.findViewById(R.id.gfmei_local);
			RadioButton webRadio = (RadioButton) dialog.findViewById(R.id.gfmei_web);
			exportRadio.setOnClickListener(new ExportRadioClickListener(this));
			Button processButton = (Button) dialog.findViewById(R.id.gfmainexpimp_proses);
			// The mode listener is attached before importRadio or exportRadio is checked below, so
			// it also receives the initial mode and can show the matching import or export layout.
			modeGroup.setOnCheckedChangeListener(new ImpExpRadioListener(this, importLayout, exportLayout));
			// When SO_EXPORT_CETAK is true, the sales order export option stays hidden in both
			// branches below.
			boolean soExportCetak = AppSettings.settingsPrefs.getBoolean("SO_EXPORT_CETAK", false);
			boolean salesOrderEmpty = CommonUtils.isTableEmpty(database, "T_SalesOrder");
			// Stock opname counts as non-empty only when both T_StockOpname and T_StockOpnameD
			// have rows. For example, headers with no detail rows count as empty, and the stock
			// opname export option is hidden.
			boolean stockOpnameEmpty;
			if (!CommonUtils.isTableEmpty(database, "T_StockOpname")
					&& !CommonUtils.isTableEmpty(database, "T_StockOpnameD")) {
				stockOpnameEmpty = false;
			} else {
				stockOpnameEmpty = true;
			}
			// With nothing to export, the dialog opens in import mode. Each export option's
			// visibility is still set from its feature flag, so switching to export shows the
			// enabled options unchecked.
			if (salesOrderEmpty && stockOpnameEmpty) {
				importRadio.setChecked(true);
				expStockOpname.setVisibility(AppSettings.stockOpnameEnabled ? View.VISIBLE : View.GONE);
				expSalesOrder.setVisibility(!soExportCetak && AppSettings.salesOrderEnabled ? View.VISIBLE : View.GONE);
			} else {
				// With pending data, export mode is preselected. Each enabled option is checked
				// when its table has data and hidden otherwise. For example, a non-empty
				// T_SalesOrder and empty stock opname tables leave only the sales order option,
				// checked.
				exportRadio.setChecked(true);
				if (AppSettings.stockOpnameEnabled) {
					if (!stockOpnameEmpty) {
						expStockOpname.setChecked(true);
					} else {
						expStockOpname.setChecked(false);
						expStockOpname.setVisibility(View.GONE);
					}
				} else {
					expStockOpname.setVisibility(View.GONE);
				}
				if (AppSettings.salesOrderEnabled && !soExportCetak) {
					if (!salesOrderEmpty) {
						expSalesOrder.setChecked(true);
					} else {
						expSalesOrder.setChecked(false);
						expSalesOrder.setVisibility(View.GONE);
					}
				} else {
					expSalesOrder.setVisibility(View.GONE);
				}
			}
			// An INVISIBLE radio keeps its place in the layout. Because export may already be
			// checked above, the mode shown depends on the table contents, not on this flag.
			exportRadio.setClickable(expImpEnabled);
			if (!expImpEnabled) {
				exportRadio.setVisibility(View.INVISIBLE);
			}
			// The source listener is attached before localRadio or webRadio is checked below, so
			// it sees the initial source choice.
			locationGroup.setOnCheckedChangeListener(new SourceRadioListener(this));
			// An empty primary server hides the local option and selects web. Otherwise local is
			// selected, and the web option is hidden when no secondary server is set.
			if (AppSettings.primaryServer.isEmpty()) {
				localRadio.setVisibility(View.GONE);
				webRadio.setChecked(true);
			} else {
				if (AppSettings.secondaryServer.isEmpty()) {
					webRadio.setVisibility(View.GONE);
				}
				localRadio.setChecked(true);
			}
			// The empty flags are captured when the dialog opens. The process listener gets those
			// values and does not query the tables again.
			processButton.setOnClickListener(new ImpExpProcessClickListener(this, impUtama, impItem, impPelang,
					expSalesOrder, expStockOpname, salesOrderEmpty, stockOpnameEmpty));
			dialog.show();
		}
		if (titleId == R.string.b_daftarhargaitem) {
			Intent intent = new Intent(this, GF_Search_Item.class);
			// selectable false opens the item search for viewing prices only, not for picking an
			// item.
			intent.putExtra("selectable", false);
			startActivity(intent);
		}
		if (titleId == R.string.b_takingorder) {
			startActivity(new Intent(this, Mdl_TakingOrder.class));
		}
		if (titleId == R.string.b_salesorder) {
			// -1 is the default that initMenu seeds for DIVISI_DEFAULT. Until a division is chosen
			// in the configuration dialog, the sales order screen is blocked with a warning.
			if (AppSettings.settingsPrefs.getInt("DIVISI_DEFAULT", -1) == -1) {
				CommonUtils.showWarningMessage(this, getResources().getString(R.string.m_defdivisiblmdiset));
			} else {
				startActivity(new Intent(this, Mdl_SalesOrder.class));
			}
		}
		if (titleId == R.string.b_stockopname) {
			startActivity(new Intent(this, Mdl_StockOpname.class));
		}
		if (titleId == R.string.b_exit) {
			// The confirm dialog gets a listener only for the positive choice. The null last
			// argument leaves the other choice to CommonUtils.
			ExitConfirmListener exitListener = new ExitConfirmListener(this);
			CommonUtils.showConfirmDialog(this, getResources().getString(R.string.m_keluaraplikasi), exitListener, null);
		}
		if (titleId == R.string.b_logout) {
			LogoutConfirmListener logoutListener = new LogoutConfirmListener(this);
			CommonUtils.showConfirmDialog(this, getResources().getString(R.string.m_logoutuser), logoutListener, null);
		}
		if (titleId == R.string.b_test) {
			// Opens the configuration dialog directly, skipping the PIN and location checks that
			// the options-menu path applies.
			showConfigDialog();
		}
	}
	
	// Leaves login mode, so the next location dialog opens with editable location fields and the
	// setup title.
	void resetLoginMode() {
		loginMode = false;
	}
	
	// Reports whether the active network exists and is connected. A null NetworkInfo means no
	// active network. On failure it shows the no-connection error itself, so callers only need to
	// test the result.
	final boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager =
				(ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager
				.getActiveNetworkInfo();
		if (networkInfo != null && networkInfo.isConnected()) {
			return true;
		} else {
			CommonUtils.showErrorMessage(this,
					getResources().getString(R.string.m_tdkadakoneksi));
			return false;
		}
	}
	
	// initMenu builds the menu grid and seeds preference defaults. Every add to titleIds is
	// followed by an add to iconIds, which keeps the two lists the same length. The order is
	// online access, export/import, the enabled optional screens, exit, and then logout when
	// USER_LOGOFF is true. For example, with only sales orders enabled and USER_LOGOFF false, the
	// grid shows online access, export/import, sales order and exit.
	final void initMenu() {
		menuAdapter = new GridButtonAdapter(this);
		menuAdapter.titleIds = new ArrayList<Integer>();
		menuAdapter.iconIds = new ArrayList<Integer>();
		
		// Menu: Service Online
		menuAdapter.titleIds.add(R.string.b_onlineaccess);
		menuAdapter.iconIds.add(R.drawable.igf_online);
		// Menu: Exp/Imp Offline
		menuAdapter.titleIds.add(R.string.b_expimp);
		menuAdapter.iconIds.add(R.drawable.igf_expimp);
		// Menu: Daftar Harga Item (opsional)
		if (AppSettings.priceListEnabled) {
			menuAdapter.titleIds.add(R.string.b_daftarhargaitem);
			menuAdapter.iconIds.add(R.drawable.igf_daftaritem);
		}
		// Menu: Taking Order (opsional)
		if (AppSettings.takingOrderEnabled) {
			menuAdapter.titleIds.add(R.string.b_takingorder);
			menuAdapter.iconIds.add(R.drawable.igf_takingorder);
		}
		// Menu: Sales Order (opsional)
		if (AppSettings.salesOrderEnabled) {
			menuAdapter.titleIds.add(R.string.b_salesorder);
			menuAdapter.iconIds.add(R.drawable.igf_salesorder);
		}
		// Menu: Stock Opname (opsional)
		if (AppSettings.stockOpnameEnabled) {
			menuAdapter.titleIds.add(R.string.b_stockopname);
			menuAdapter.iconIds.add(R.drawable.igf_stockopname);
		}
		// Menu: Exit
		menuAdapter.titleIds.add(R.string.b_exit);
		menuAdapter.iconIds.add(R.drawable.igf_exit);
		// Menu: Logout (opsional, dari Konfigurasi)
		if (AppSettings.settingsPrefs.getBoolean("USER_LOGOFF", false)) {
			menuAdapter.titleIds.add(R.string.b_logout);
			menuAdapter.iconIds.add(R.drawable.igf_logoff);
		}
		
		// The click listener turns a grid position back into a title id for onMenuItemClick, so
		// the title list must match what the grid shows.
		menuGrid.setAdapter(menuAdapter);
		menuGrid.setOnItemClickListener(new MenuGridClickListener(this));
		// Derived after the flags have been read for the menu. It is read when the export/import
		// dialog opens.
		expImpEnabled = !AppSettings.takingOrderEnabled;
		
		// versionCode stays 0 when the package lookup throws NameNotFoundException. The exception is
		// swallowed.
		int versionCode = 0;
		try {
			PackageInfo i = getPackageManager().getPackageInfo(
					getPackageName(), 0);
			versionCode = i.versionCode;
		} catch (PackageManager.NameNotFoundException notFound) {
		}
		TextView namaPerusahaan = (TextView) findViewById(R.id.namaperusahaan);
		TextView userAsal = (TextView) findViewById(R.id.main_user);
		namaPerusahaan.setText(AppSettings.companyName);
		// Shows the header text "User : <loginUser> (<weekday>, <dd>-<month name>-<yyyy>)" using
		// today's date and the device's default locale for the day and month names.
		userAsal.setText("User : " + AppSettings.loginUser + " "
				+ "("
				+ new SimpleDateFormat("EEEE, dd-MMMM-yyyy").format(Calendar
						.getInstance().getTime()) + ")");
		
		// Each block below writes a key only when it is absent, so values chosen by the user
		// survive every start. Each editor is committed synchronously at the end of its block.
		SharedPreferences.Editor datPre = AppSettings.dataIdPrefs.edit();
		if (!(AppSettings.dataIdPrefs.contains("Data ID Database"))) {
			datPre.putString("Data ID Database", "");
		}
		if (!(AppSettings.dataIdPrefs.contains("DataID Local"))) {
			datPre.putString("DataID Local", "");
		}
		if (!(AppSettings.dataIdPrefs.contains("DataID Web"))) {
			datPre.putString("DataID Web", "");
		}
		datPre.commit();
		
		// Defaults for the confirmation service: disabled, both location checks 0, and Dari 8,
		// Sampai 17, Setiap 10. onCreate reads Service Enable after this seeding.
		SharedPreferences.Editor serPre = AppSettings.confirmationPrefs.edit();
		if (!(AppSettings.confirmationPrefs.contains("Service Enable"))) {
			serPre.putBoolean("Service Enable", false);
		}
		if (!(AppSettings.confirmationPrefs.contains("Cek Lokasi Pertama"))) {
			serPre.putInt("Cek Lokasi Pertama", 0);
		}
		if (!(AppSettings.confirmationPrefs.contains("Cek Lokasi Kedua"))) {
			serPre.putInt("Cek Lokasi Kedua", 0);
		}
		if (!(AppSettings.confirmationPrefs.contains("IS Cek Lokasi Kedua"))) {
			serPre.putBoolean("IS Cek Lokasi Kedua", false);
		}
		if (!(AppSettings.confirmationPrefs.contains("Dari"))) {
			serPre.putInt("Dari", 8);
		}
		if (!(AppSettings.confirmationPrefs.contains("Sampai"))) {
			serPre.putInt("Sampai", 17);
		}
		if (!(AppSettings.confirmationPrefs.contains("Setiap"))) {
			serPre.putInt("Setiap", 10);
		}
		serPre.commit();
		
		SharedPreferences.Editor devPre = AppSettings.printPrefs.edit();
		if (!(AppSettings.printPrefs.contains("Nama Device"))) {
			devPre.putString("Nama Device", "");
		}
		if (!(AppSettings.printPrefs.contains("MAC Device"))) {
			devPre.putString("MAC Device", "");
		}
		devPre.commit();
		
		// Defaults read by the configuration dialog and other screens. This editor stays open
		// through the migration below and is committed last, together with KODEVERSI.
		SharedPreferences.Editor setPre = AppSettings.settingsPrefs.edit();
		if (!(AppSettings.settingsPrefs.contains("GRID/LIST"))) {
			setPre.putBoolean("GRID/LIST", true);
		}
		if (!(AppSettings.settingsPrefs.contains("BAHASA"))) {
			setPre.putInt("BAHASA", 0);
		}
		if (!(AppSettings.settingsPrefs.contains("PIN"))) {
			setPre.putString("PIN", "");
		}
		if (!(AppSettings.settingsPrefs.contains("IMP_GAMBAR"))) {
			setPre.putBoolean("IMP_GAMBAR", false);
		}
		if (!(AppSettings.settingsPrefs.contains("INPUTNILAI_DIALOG"))) {
			setPre.putBoolean("INPUTNILAI_DIALOG", false);
		}
		if (!(AppSettings.settingsPrefs.contains("BACK_PRESS"))) {
			setPre.putBoolean("BACK_PRESS", false);
		}
		if (!(AppSettings.settingsPrefs.contains("USER_LOGOFF"))) {
			setPre.putBoolean("USER_LOGOFF", false);
		}
		if (!(AppSettings.settingsPrefs.contains("DIVISI_DEFAULT"))) {
			// -1 marks that no default division is set. onMenuItemClick blocks sales orders on it,
			// and the configuration dialog then offers a selection button.
			setPre.putInt("DIVISI_DEFAULT", -1);
		}
		if (!(AppSettings.settingsPrefs.contains("SEARCHITEM_SHOWCOLBELIDISC"))) {
			setPre.putBoolean("SEARCHITEM_SHOWCOLBELIDISC", false);
		}
		if (!(AppSettings.settingsPrefs.contains("SEARCHITEM_SHOWCOLBELINILAI"))) {
			setPre.putBoolean("SEARCHITEM_SHOWCOLBELINILAI", false);
		}
		if (!(AppSettings.settingsPrefs.contains("SEARCHITEM_SHOWCOLEXTRAINFO"))) {
			setPre.putBoolean("SEARCHITEM_SHOWCOLEXTRAINFO", false);
		}
		if (!(AppSettings.settingsPrefs.contains("SEARCHITEM_SHOWCOLKODEGROUP"))) {
			setPre.putBoolean("SEARCHITEM_SHOWCOLKODEGROUP", true);
		}
		if (!(AppSettings.settingsPrefs.contains("SEARCHITEM_DEFAULTFOCUS"))) {
			// Focus values 1 and 2 select the first or second radio button in the configuration
			// dialog. Any other value leaves both unchecked.
			setPre.putInt("SEARCHITEM_DEFAULTFOCUS", 1);
		}
		if (!(AppSettings.settingsPrefs.contains("SEARCHPELANG_SHOWCOLKODE"))) {
			setPre.putBoolean("SEARCHPELANG_SHOWCOLKODE", false);
		}
		if (!(AppSettings.settingsPrefs.contains("SEARCHPELANG_DEFAULTFOCUS"))) {
			setPre.putInt("SEARCHPELANG_DEFAULTFOCUS", 1);
		}
		if (!(AppSettings.settingsPrefs.contains("SO_HARGA"))) {
			setPre.putBoolean("SO_HARGA", false);
		}
		if (!(AppSettings.settingsPrefs.contains("SO_PILIHHARGA"))) {
			setPre.putBoolean("SO_PILIHHARGA", false);
		}
		if (!(AppSettings.settingsPrefs.contains("SO_GAYA"))) {
			setPre.putInt("SO_GAYA", 1);
		}
		if (!(AppSettings.settingsPrefs.contains("SO_GAYAMODELLIST_GRP"))) {
			setPre.putInt("SO_GAYAMODELLIST_GRP", 1);
		}
		if (!(AppSettings.settingsPrefs.contains("LISTVIEW_TINGGI"))) {
			setPre.putInt("LISTVIEW_TINGGI", 0);
		}
		if (!(AppSettings.settingsPrefs.contains("LISTVIEW_FONTSIZE"))) {
			setPre.putInt("LISTVIEW_FONTSIZE", 0);
		}
		if (!(AppSettings.settingsPrefs.contains("TO_ITEMMODEL"))) {
			// Values 1 to 3 pick one of the three item-model radios in the configuration dialog,
			// and 3 is the default here.
			setPre.putInt("TO_ITEMMODEL", 3);
		}
		if (!(AppSettings.settingsPrefs.contains("TO_ITEMMODEL_EXPAND_GRP"))) {
			setPre.putInt("TO_ITEMMODEL_EXPAND_GRP", 1);
		}
		if (!(AppSettings.settingsPrefs
				.contains("TO_ITEMMODEL_TOTALGRIDKOLOM_GRPITEM"))) {
			// Column counts are stored as the count itself, while the configuration dialog's seek
			// bars hold the count minus 2. The default 3 therefore shows as progress 1.
			setPre.putInt("TO_ITEMMODEL_TOTALGRIDKOLOM_GRPITEM", 3);
		}
		if (!(AppSettings.settingsPrefs
				.contains("TO_ITEMMODEL_TOTALGRIDKOLOM_ITEM"))) {
			setPre.putInt("TO_ITEMMODEL_TOTALGRIDKOLOM_ITEM", 3);
		}
		if (!(AppSettings.settingsPrefs.contains("TO_ECERANLIST_REGROUP"))) {
			// Both regroup keys start as the text "[]", which is stored as a string.
			setPre.putString("TO_ECERANLIST_REGROUP", "[]");
		}
		if (!(AppSettings.settingsPrefs
				.contains("TO_ECERANLIST_REGROUP_AKUMULASI"))) {
			setPre.putString("TO_ECERANLIST_REGROUP_AKUMULASI", "[]");
		}
		if (!(AppSettings.settingsPrefs.contains("TO_ECERANLIST_GRIDKOLOM"))) {
			setPre.putInt("TO_ECERANLIST_GRIDKOLOM", 3);
		}
		if (!(AppSettings.settingsPrefs.contains("TO_SUBINFO_OPSICATATAN"))) {
			// Stored as a string of #n# tokens. The configuration dialog checks options 1 to 4 by
			// testing for "#1#" to "#4#".
			setPre.putString("TO_SUBINFO_OPSICATATAN", "");
		}
		if (!(AppSettings.settingsPrefs
				.contains("TO_SUBINFO_GRIDITEMSEARCH"))) {
			setPre.putString("TO_SUBINFO_GRIDITEMSEARCH", "");
		}
		if (!(AppSettings.settingsPrefs
				.contains("TO_DIALOGITEMLIST_TAMPILHARGAJUAL"))) {
			setPre.putBoolean("TO_DIALOGITEMLIST_TAMPILHARGAJUAL", true);
		}
		if (!(AppSettings.settingsPrefs
				.contains("TO_STOCKENTRY_TAMPILHARGAJUAL"))) {
			setPre.putBoolean("TO_STOCKENTRY_TAMPILHARGAJUAL", true);
		}
		if (!(AppSettings.settingsPrefs.contains("TO_HARGAJUALKE"))) {
			setPre.putInt("TO_HARGAJUALKE", 0);
		}
		if (!(AppSettings.settingsPrefs.contains("TO_STOCKENTRY_INPUTBONUS"))) {
			setPre.putBoolean("TO_STOCKENTRY_INPUTBONUS", false);
		}
		if (!(AppSettings.settingsPrefs
				.contains("TO_LIST_KODEITEM_DIATAS_NAMAITEM"))) {
			setPre.putBoolean("TO_LIST_KODEITEM_DIATAS_NAMAITEM", false);
		}
		if (!(AppSettings.settingsPrefs
				.contains("TO_LIST_CATATANITEM_DIBAWAH_NAMAITEM"))) {
			setPre.putBoolean("TO_LIST_CATATANITEM_DIBAWAH_NAMAITEM", false);
		}
		if (!(AppSettings.settingsPrefs.contains("SO_TAMPIL_STOCK"))) {
			setPre.putBoolean("SO_TAMPIL_STOCK", false);
		}
		if (!(AppSettings.settingsPrefs.contains("SO_EXPORT_CETAK"))) {
			setPre.putBoolean("SO_EXPORT_CETAK", false);
		}
		if (!(AppSettings.settingsPrefs.contains("SO_OFFLINE_CETAK"))) {
			setPre.putBoolean("SO_OFFLINE_CETAK", false);
		}
		if (!(AppSettings.settingsPrefs.contains("SO_CETAK_HARGA"))) {
			setPre.putBoolean("SO_CETAK_HARGA", false);
		}
		if (!(AppSettings.settingsPrefs.contains("SO_CETAK_LANGSUNG"))) {
			setPre.putBoolean("SO_CETAK_LANGSUNG", false);
		}
		if (!(AppSettings.settingsPrefs.contains("SO_KEEPTEMPSO"))) {
			setPre.putInt("SO_KEEPTEMPSO", 1);
		}
		if (!(AppSettings.settingsPrefs.contains("TO_STATUS_ECERANLIST"))) {
			setPre.putBoolean("TO_STATUS_ECERANLIST", false);
		}
		if (!(AppSettings.settingsPrefs.contains("TO_CETAK_MOBILE"))) {
			setPre.putBoolean("TO_CETAK_MOBILE", false);
		}
		if (!(AppSettings.settingsPrefs.contains("TO_CETAK_HARGA"))) {
			setPre.putBoolean("TO_CETAK_HARGA", false);
		}
		if (!(AppSettings.settingsPrefs.contains("TO_CETAK_LANGSUNG"))) {
			setPre.putBoolean("TO_CETAK_LANGSUNG", false);
		}
		if (!(AppSettings.settingsPrefs.contains("TO_FASTKEY"))) {
			setPre.putString("TO_FASTKEY", "");
		}
		
		// This reads the previously stored KODEVERSI. The put at the end of the method is still
		// pending in setPre, so it has not replaced this value yet.
		int currentVersionCode = AppSettings.settingsPrefs
				.getInt("KODEVERSI", 0);
		// Only stored codes 1 to 22 enter this branch. A stored 0, from a first start or a failed
		// package lookup, skips it.
		if (currentVersionCode > 0 && currentVersionCode < 23) {
			if (AppSettings.settingsPrefs
					.contains("TO_SUBINFO_OPSICATATAN")) {
				SharedPreferences.Editor pre = AppSettings.settingsPrefs
						.edit();
				// The old value is read as a boolean and replaced by a string: true becomes "#1#"
				// and false becomes "". getBoolean throws ClassCastException on a String value, so
				// the version range limits this read to the older format.
				if (AppSettings.settingsPrefs.getBoolean(
						"TO_SUBINFO_OPSICATATAN", false)) {
					// The remove is applied through a separate editor. The string put into setPre
					// is written when setPre is committed below.
					pre.remove("TO_SUBINFO_OPSICATATAN");
					pre.apply();
					setPre.putString("TO_SUBINFO_OPSICATATAN", "#1#");
				} else {
					pre.remove("TO_SUBINFO_OPSICATATAN");
					pre.apply();
					setPre.putString("TO_SUBINFO_OPSICATATAN", "");
				}
			}
		}
		// KODEVERSI is written after the migration check. On the next start the stored code equals
		// the current one, so the rewrite runs at most once per upgrade. If the package lookup
		// failed, versionCode is 0 and 0 is stored.
		setPre.putInt("KODEVERSI", versionCode);
		setPre.commit();
		
	}
	
	// Returns false and shows the warning with its confirm listener when both locations are
	// empty. Otherwise returns true.
	final boolean checkLocationSet() {
		boolean resultOK = true;
		// The check is true when at least one server string is non-empty. isEmpty does not trim,
		// so a string of spaces counts as set here.
		if (!(AppSettings.primaryServer.isEmpty() && AppSettings.secondaryServer.isEmpty())) {
			resultOK = true;
		} else {
			// The listener passed with the warning runs when the user acknowledges it.
			OpenLocationDialogListener ok = new OpenLocationDialogListener(this);
			resultOK = false;
			CommonUtils.showWarning(this, getResources().getString(R.string.m_lokasibelumisi), ok);
		}
		
		return resultOK;
	}
	
	// The caller sets pendingAction before this runs. The Enter key on the PIN field is routed to
	// the OK button's listener, which receives the field and reads the typed PIN.
	private void showPinDialog() {
		dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.gf_pinadmin);
		EditText pinadmin_et = (EditText) dialog.findViewById(R.id.pinadmin_et);
		Button pinadmin_ok = (Button) dialog.findViewById(R.id.pinadmin_ok);
		pinadmin_et.setOnEditorActionListener(new MainEnterButtonListener(this, pinadmin_ok));
		pinadmin_ok.setOnClickListener(new ConfirmInputClickListener(this, pinadmin_et));
		dialog.show();
	}
	
	// Rebinds the four EditText fields to this dialog's views and pre-fills them from AppSettings.
	// The dialog is not cancelable, so only the save and close buttons end it. loginMode locks
	// both location fields and gives them the disabled background. setlokasi false also locks user
	// and password, although both callers here pass true.
	public final void showLocationDialog(boolean setlokasi) {
		dialog = new Dialog(this);
		dialog.getWindow().setTitleColor(R.drawable.c_dialogbox_body);
		dialog.getWindow().setBackgroundDrawableResource(
				R.drawable.c_dialogbox_title);
		dialog.setContentView(R.layout.gf_main_setlokasi);
		dialog.setCancelable(false);
		dialog.setTitle(getResources().getString(
				loginMode ? R.string.dlg_login : R.string.dlg_setlokasi));
		locationEdit = (EditText) dialog.findViewById(R.id.gfms_lokasi);
		locationWebEdit = (EditText) dialog.findViewById(R.id.gfms_lokasi2);
		userEdit = (EditText) dialog.findViewById(R.id.gfms_user);
		passEdit = (EditText) dialog.findViewById(R.id.gfms_pass);
		locationEdit.setText(AppSettings.primaryServer);
		locationWebEdit.setText(AppSettings.secondaryServer);
		userEdit.setText(AppSettings.loginUser);
		passEdit.setText(AppSettings.loginPassword);
		Button simpan = (Button) dialog.findViewById(R.id.gfms_simpan);
		Button tutup = (Button) dialog.findViewById(R.id.gfms_tutup);
		locationEdit.setEnabled(loginMode ? false : true);
		locationWebEdit.setEnabled(loginMode ? false : true);
		locationEdit
				.setBackgroundResource(loginMode ? R.drawable.c_edittext_disable
						: R.drawable.c_edittext);
		locationWebEdit
				.setBackgroundResource(loginMode ? R.drawable.c_edittext_disable
						: R.drawable.c_edittext);
		if (setlokasi == false) {
			userEdit.setEnabled(false);
			passEdit.setEnabled(false);
		}
		simpan.setOnClickListener(new LocationSaveClickListener(this));
		tutup.setOnClickListener(new CloseDialogClickListener(this));
		dialog.show();
	}
	
	// Queries every row of T_SalesOrder and decides on getCount alone, so the result of
	// moveToFirst does not matter. An empty table returns true. Any row shows the not-yet-exported
	// message and returns false. The cursor is closed on both paths.
	public final boolean checkSalesOrderExported() {
		boolean siap = false;
		Cursor c = database.query("T_SalesOrder", null, null, null, null,
				null, null);
		c.moveToFirst();
		if (c.getCount() == 0) {
			siap = true;
		} else {
			CommonUtils.showInfoMessage(this,
					getResources().getString(R.string.m_sobelumexport));
			siap = false;
		}
		c.close();
		return siap;
	}
	
	// Same rule as checkSalesOrderExported, for T_StockOpname.
	public final boolean checkStockOpnameExported() {
		boolean com = false;
		Cursor c = database.query("T_StockOpname", null, null, null, null,
				null, null);
		// For example, three stored stock opname headers give a count of 3. The message is shown,
		// false is returned, and location setup is refused.
		c.moveToFirst();
		if (c.getCount() == 0) {
			com = true;
		} else {
			CommonUtils.showInfoMessage(this,
					getResources().getString(R.string.m_stoopbelumexport));
			com = false;
		}
		c.close();
		return com;
	}
	
	@Override
	public void onBackPressed() {
		// The first press only shows the toast and arms exitPending. finish runs only when
		// exitPending is still true.
		if (exitPending) {
			finish();
		} else {
			Toast.makeText(this, "Press Back again to Exit.",
					Toast.LENGTH_SHORT).show();
			exitPending = true;
			// ExitPendingResetRunnable is posted 3000 ms later, which bounds the window for the second press.
			new Handler().postDelayed(new ExitPendingResetRunnable(this), 3000);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}
	}
	
	// The main-layout fields are bound first and are rebound later by showLocationDialog. menuGrid
	// must be found before initMenu, because initMenu sets the adapter and click listener on it.
	// The alarm service starts only after initMenu has seeded Service Enable, and only when it is
	// true.
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gf_main);
		getActionBar().show();
		locationEdit = (EditText) findViewById(R.id.gfms_t_lokasi);
		locationWebEdit = (EditText) findViewById(R.id.gfms_t_lokasi2);
		userEdit = (EditText) findViewById(R.id.gfms_t_user);
		passEdit = (EditText) findViewById(R.id.gfms_t_pass);
		menuGrid = (GridView) findViewById(R.id.main_Grid);
		LinearLayout main = (LinearLayout) findViewById(R.id.mainLL);
		// The tap listener is placed on the root layout, so taps on empty areas of the main screen
		// reach it.
		main.setOnClickListener(new DevPasscodeTapListener(this));
		initMenu();
		PinDialog.show(this);

		if (AppSettings.confirmationPrefs.getBoolean("Service Enable", false)) {
			Intent iService = new Intent(this, Serv_Alarm.class);
			startService(iService);
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.gfmain_menu, menu);
		MenuItem ml = menu.findItem(R.id.menu_Grid_List);
		// The grid/list toggle in the inflated menu is always hidden on this screen.
		ml.setVisible(false);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.menu_gfsetlokasi:
				// Location setup requires both export tables to be empty. && short-circuits, so a
				// pending sales order shows only its own message and the stock opname table is not
				// queried.
				if (checkSalesOrderExported() && checkStockOpnameExported()) {
					if (!(AppSettings.pinEnabled)) {
						pendingAction = 1;
						showPinDialog();
					} else {
						// Setup through the menu clears loginMode, so both location fields are
						// editable.
						loginMode = false;
						forceSetup = true;
						showLocationDialog(true);
					}
				}
			return true;
			case R.id.menu_gfkonfig:
				// Configuration requires at least one server location. Without one,
				// checkLocationSet shows its warning and nothing else runs.
				if (checkLocationSet()) {
					if (!(AppSettings.pinEnabled)) {
						pendingAction = 2;
						showPinDialog();
					} else {
						showConfigDialog();
					}
				}
			return super.onOptionsItemSelected(item);
			case R.id.menu_gfabout:
				String appName = getResources().getString(R.string.app_name);
				String versionName = getResources().getString(R.string.app_versionname);
				String copyright = getResources().getString(R.string.copyright);
				String company = getResources().getString(R.string.welneza);
				String website = getResources().getString(R.string.website);
				String email = getResources().getString(R.string.email);
				CommonUtils.showAlertDialog(this, R.drawable.ic_launcher,
						getResources().getString(R.string.welneza), appName + " ver. " + versionName + "\n" + copyright + "\n" + company + "\n" + website + "\n" + email, null);
			return true;
			default:
			return super.onOptionsItemSelected(item);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The settings are reloaded on each resume, so values saved on other screens or in this
		// activity's dialogs are visible before the login check.
		AppSettings.load(database);
		// If at least one location is set but the user name or password is blank, the dialog
		// reopens in login mode on every resume, unless the login dialog is still showing. In that
		// mode the location fields are locked. Both sides of the | are always evaluated.
		if (!(AppSettings.primaryServer.trim().equals("")) || !(AppSettings.secondaryServer.trim().equals(""))) {
			if ((AppSettings.loginUser.trim().equals("")
					| AppSettings.loginPassword.trim().equals(""))
					&& !(loginMode && dialog != null && dialog.isShowing())) {
				loginMode = true;
				forceSetup = true;
				showLocationDialog(true);
			}
		}
		// Reset on every resume, so returning to this screen allows a new VersionCheckTask start.
		syncRunning = false;
	}
	
	// Loads the settings, then sets every widget from settingsPrefs before attaching or after
	// attaching its listener, depending on whether that listener should react to the initial
	// value. SaveConfigClickListener receives all the input widgets and reads them when Save is
	// pressed. The dialog is not cancelable, so it closes only through its two buttons.
	public final void showConfigDialog() {
		AppSettings.load(database);
		hideKeyboard();
		dialog = new Dialog(this);
		dialog.getWindow().setTitleColor(R.drawable.c_dialogbox_body);
		dialog.getWindow().setBackgroundDrawableResource(
				R.drawable.c_dialogbox_title);
		dialog.setContentView(R.layout.gf_main_konfigurasi);
		dialog.setCancelable(false);
		dialog.setTitle(getResources().getString(R.string.act_konfig));
		Spinner languageSpinner = (Spinner) dialog.findViewById(R.id.gfmk_bhs_sp);
		ToggleButton pinToggle = (ToggleButton) dialog.findViewById(R.id.gfmk_pin_tb);
		final EditText pinText = (EditText) dialog.findViewById(R.id.gfmk_pin_bt);
		CheckBox pinCheck = (CheckBox) dialog.findViewById(R.id.gfmk_pin_cb);
		CheckBox cbBackPress = (CheckBox) dialog.findViewById(R.id.gfmk_backpress_cb);
		CheckBox cbUserlogout = (CheckBox) dialog.findViewById(R.id.gfmk_userlogout_cb);
		CheckBox cbImpGambar = (CheckBox) dialog.findViewById(R.id.gfmk_impgambar_cb);
		CheckBox cbInputNilaiDialog = (CheckBox) dialog.findViewById(R.id.gfmk_inputnilaidialog_cb);
		final TextView diDefaultText = (TextView) dialog.findViewById(R.id.gfmk_divisidef_tv);
		final Button diDefaultButton = (Button) dialog.findViewById(R.id.gfmk_divisidef_bt);
		SeekBar lvHeightSeekBar = (SeekBar) dialog.findViewById(R.id.gfmk_LVTinggi_sb);
		final TextView lvHeightText = (TextView) dialog.findViewById(R.id.gfmk_LVTinggi_tv);
		SeekBar fontSeekBar = (SeekBar) dialog.findViewById(R.id.gfmk_LVFSize_sb);
		final TextView fontText = (TextView) dialog.findViewById(R.id.gfmk_LVFSize_tv);
		Button btnKonfirmasiLain = (Button) dialog.findViewById(R.id.gfmk_konfirmasi_bt);
		CheckBox si_belidisc = (CheckBox) dialog.findViewById(R.id.gfmk_searchitemshowcolbelidisc_cb);
		CheckBox si_belinilai = (CheckBox) dialog.findViewById(R.id.gfmk_searchitemshowcolbelinilai_cb);
		CheckBox si_hrgbeliex12 = (CheckBox) dialog.findViewById(R.id.gfmk_searchitemshowcolhrgbeliex12_cb);
		CheckBox si_exinfo = (CheckBox) dialog.findViewById(R.id.gfmk_searchitemshowcolexinfo_cb);
		CheckBox si_kdgrp = (CheckBox) dialog.findViewById(R.id.gfmk_searchitemshowcolkdgrp_cb);
		dialog.findViewById(R.id.gfmk_searchitemdefaultfocus_rg);
		RadioButton si_radiobutton1focus = (RadioButton) dialog.findViewById(R.id.gfmk_searchitemdefaultfocus_rd1);
		RadioButton si_radiobutton2focus = (RadioButton) dialog.findViewById(R.id.gfmk_searchitemdefaultfocus_rd2);
		CheckBox sp_kd = (CheckBox) dialog.findViewById(R.id.gfmk_searchpelshowcolkd_cb);
		dialog.findViewById(R.id.gfmk_searchpeldefaultfocus_rg);
		RadioButton sp_radiobutton1focus = (RadioButton) dialog.findViewById(R.id.gfmk_searchpeldefaultfocus_rd1);
		RadioButton sp_radiobutton2focus = (RadioButton) dialog.findViewById(R.id.gfmk_searchpeldefaultfocus_rd2);
		LinearLayout soLayout = (LinearLayout) dialog.findViewById(R.id.gfmk_so);
		CheckBox so_harga = (CheckBox) dialog.findViewById(R.id.gfmk_soharga_cb);
		final CheckBox so_pilhharga = (CheckBox) dialog.findViewById(R.id.gfmk_soplhharga_cb);
		RadioGroup so_radiogroupentrystock = (RadioGroup) dialog.findViewById(R.id.gfmk_so_entrystock_rg);
		RadioButton so_radiobutton1gayaentrystock = (RadioButton) dialog.findViewById(R.id.gfmk_so_entrystock_rd1);
		RadioButton so_radiobutton2gayaentrystock = (RadioButton) dialog.findViewById(R.id.gfmk_so_entrystock_rd2);
		final LinearLayout so_spinnerlayoutgayaentrystock = (LinearLayout) dialog.findViewById(R.id.gfmk_so_entrystock_rd2_ll);
		final Spinner spinner_so_modellist_grp = (Spinner) dialog.findViewById(R.id.gfmk_so_entrystock_rd2_sp);
		LinearLayout toLayout = (LinearLayout) dialog.findViewById(R.id.gfmk_to);
		RadioGroup to_radiogroupitemmodel = (RadioGroup) dialog.findViewById(R.id.gfmk_to_itemmodel_rg);
		final RadioButton to_radiobutton1itemmodel = (RadioButton) dialog.findViewById(R.id.gfmk_to_itemmodel1_rd);
		final RadioButton to_radiobutton2itemmodel = (RadioButton) dialog.findViewById(R.id.gfmk_to_itemmodel2_rd);
		final RadioButton to_radiobutton3itemmodel = (RadioButton) dialog.findViewById(R.id.gfmk_to_itemmodel3_rd);
		final LinearLayout to_itemmodelexpandsl = (LinearLayout) dialog.findViewById(R.id.gfmk_to_itemmodelexpand_ll);
		final Spinner spinner_to_itemmodelexpand_grp = (Spinner) dialog.findViewById(R.id.gfmk_to_itemmodelexpand_sp);
		LinearLayout to_itemgridll = (LinearLayout) dialog.findViewById(R.id.gfmk_to_itemmodelgrid_ll);
		final TextView gk_grpitemtv= (TextView) dialog.findViewById(R.id.gfmk_dlggkgrpitem_tv);
		SeekBar gk_grpitemsb= (SeekBar) dialog.findViewById(R.id.gfmk_dlggkgrpitem_sb);
		final TextView gk_itemtv= (TextView) dialog.findViewById(R.id.gfmk_dlggkitem_tv);
		SeekBar gk_itemsb= (SeekBar) dialog.findViewById(R.id.gfmk_dlggkitem_sb);
		final TextView to_ecersugk_tv = (TextView) dialog.findViewById(R.id.gfmk_to_ecergk_tv);
		SeekBar to_ecersugk_sb = (SeekBar) dialog.findViewById(R.id.gfmk_to_ecergk_sb);
		CheckBox to_subinfo_opsicat1 = (CheckBox) dialog.findViewById(R.id.gfmk_to_subinfoopsicat1_cb);
		CheckBox to_subinfo_opsicat2 = (CheckBox) dialog.findViewById(R.id.gfmk_to_subinfoopsicat2_cb);
		CheckBox to_subinfo_opsicat3 = (CheckBox) dialog.findViewById(R.id.gfmk_to_subinfoopsicat3_cb);
		CheckBox to_subinfo_opsicat4 = (CheckBox) dialog.findViewById(R.id.gfmk_to_subinfoopsicat4_cb);
		CheckBox to_subinfo_ketitemsearch1 = (CheckBox) dialog.findViewById(R.id.gfmk_to_subinfoketitemsearch1_cb);
		CheckBox to_subinfo_ketitemsearch2 = (CheckBox) dialog.findViewById(R.id.gfmk_to_subinfoketitemsearch2_cb);
		CheckBox to_subinfo_ketitemsearch3 = (CheckBox) dialog.findViewById(R.id.gfmk_to_subinfoketitemsearch3_cb);
		CheckBox to_subinfo_ketitemsearch4 = (CheckBox) dialog.findViewById(R.id.gfmk_to_subinfoketitemsearch4_cb);
		CheckBox to_dialogitemlist_tampilhargajual = (CheckBox) dialog.findViewById(R.id.gfmk_to_dil_tamphrgjual_cb);
		CheckBox to_stockentry_tampilhargajual = (CheckBox) dialog.findViewById(R.id.gfmk_to_se_tamphrgjual_cb);
		Button to_hargajualke_button = (Button) dialog.findViewById(R.id.gfmk_to_hrgjualke_bt);
		CheckBox to_stockentry_inputbonus = (CheckBox) dialog.findViewById(R.id.gfmk_to_se_inputbonus_cb);
		CheckBox to_listkodeitem_diatas_namaitem = (CheckBox) dialog.findViewById(R.id.gfmk_to_kdatasnamaitem_cb);
		CheckBox to_listcatatanitem_dibawah_namaitem = (CheckBox) dialog.findViewById(R.id.gfmk_to_catbwhnamaitem_cb);
		Button btnSetGrupUrecer = (Button) dialog.findViewById(R.id.gfmk_to_setgrpurecer_bt);
		// BAHASA is stored as the spinner position, and 0 selects the first language entry.
		languageSpinner.setSelection(AppSettings.settingsPrefs.getInt("BAHASA",0));
		pinToggle.setOnCheckedChangeListener(new VisibilityToggleListener(this, pinText, pinCheck));
		if (AppSettings.settingsPrefs.contains("PIN"))
			pinText.setText(AppSettings.settingsPrefs.getString("PIN", ""));
		pinCheck.setOnCheckedChangeListener(new PasswordVisibilityListener(this, pinText));
		if (AppSettings.settingsPrefs.contains("BACK_PRESS"))
			cbBackPress.setChecked(AppSettings.settingsPrefs.getBoolean(
					"BACK_PRESS", false));
		if (AppSettings.settingsPrefs.contains("USER_LOGOFF"))
			cbUserlogout.setChecked(AppSettings.settingsPrefs.getBoolean(
					"USER_LOGOFF", false));
		if (AppSettings.settingsPrefs.contains("IMP_GAMBAR"))
			cbImpGambar.setChecked(AppSettings.settingsPrefs.getBoolean(
					"IMP_GAMBAR", false));
		if (AppSettings.settingsPrefs.contains("INPUTNILAI_DIALOG"))
			cbInputNilaiDialog.setChecked(AppSettings.settingsPrefs
					.getBoolean("INPUTNILAI_DIALOG", false));
		// With no default division, the text is empty and the button opens the division picker.
		// Once a division is set, its name is shown and the button is hidden, so this dialog no
		// longer offers to change it.
		if (AppSettings.settingsPrefs.contains("DIVISI_DEFAULT")) {
			int diDef = AppSettings.settingsPrefs.getInt("DIVISI_DEFAULT", -1);
			if (diDef == -1) {
				diDefaultText.setText("");
				diDefaultButton.setVisibility(View.VISIBLE);
				diDefaultButton.setOnClickListener(new ShowDivisiDialogListener(this, diDefaultText, diDefaultButton));
			} else {
				diDefaultText.setText("" + CommonUtils.getDivisionName(database, diDef));
				diDefaultButton.setVisibility(View.GONE);
			}
		}
		if (AppSettings.settingsPrefs.contains("LISTVIEW_TINGGI")) {
			lvHeightText.setText(""
					+ AppSettings.settingsPrefs.getInt("LISTVIEW_TINGGI", 0));
			// The horizontal padding is 5 × density pixels, and the vertical padding is that value
			// times (LISTVIEW_TINGGI + 1). For example, density 2.0 and height 2 give 10 px on the
			// sides and 30 px on top and bottom.
			int padding_in_dp = (int) (5.0 * AppSettings.density);
			int padding_in_px = padding_in_dp
					* (AppSettings.settingsPrefs
							.getInt("LISTVIEW_TINGGI", 0) + 1);
			lvHeightText.setPadding(padding_in_dp, padding_in_px, padding_in_dp, padding_in_px);
			lvHeightSeekBar.setProgress(AppSettings.settingsPrefs.getInt("LISTVIEW_TINGGI", 0));
		}
		lvHeightSeekBar
				.setOnSeekBarChangeListener(new PaddingSeekBarListener(this, lvHeightText));
		if (AppSettings.settingsPrefs.contains("LISTVIEW_FONTSIZE")) {
			int fontPos = AppSettings.settingsPrefs.getInt("LISTVIEW_FONTSIZE", 0);
			// Maps the stored position to a text size in dip: 0 gives 14, 1 gives 18, 2 gives 22,
			// 3 gives 26, and any other value gives 30.
			int fontSize = (fontPos == 0 ? 14 : (fontPos == 1 ? 18 : (fontPos == 2 ? 22 : (fontPos == 3 ? 26 : 30))));
			fontText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
			fontText.setTextColor(getResources().getColor(R.color.colisttext_t));
			fontText.setText("" + fontPos);
			fontSeekBar.setProgress(fontPos);
		}
		fontSeekBar.setOnSeekBarChangeListener(new TextSizeSeekListener(this, fontText));
		btnKonfirmasiLain.setOnClickListener(new ShowKonfirmasiDialogListener(this));
		si_belidisc
				.setChecked(AppSettings.settingsPrefs.getBoolean("SEARCHITEM_SHOWCOLBELIDISC", false));
		si_belinilai
				.setChecked(AppSettings.settingsPrefs.getBoolean("SEARCHITEM_SHOWCOLBELINILAI", false));
		si_hrgbeliex12
				.setChecked(AppSettings.settingsPrefs.getBoolean("SEARCHITEM_SHOWCOLHRGBELIEX12", false));
		si_exinfo
				.setChecked(AppSettings.settingsPrefs.getBoolean("SEARCHITEM_SHOWCOLEXTRAINFO", false));
		si_kdgrp
				.setChecked(AppSettings.settingsPrefs.getBoolean("SEARCHITEM_SHOWCOLKODEGROUP", true));
		// Stored values other than 1 or 2 leave both focus radios unchecked.
		switch (AppSettings.settingsPrefs.getInt("SEARCHITEM_DEFAULTFOCUS", 1)) {
			case 1: si_radiobutton1focus.setChecked(true); break;
			case 2: si_radiobutton2focus.setChecked(true); break;
		}
		sp_kd.setChecked(AppSettings.settingsPrefs.getBoolean("SEARCHPELANG_SHOWCOLKODE", false));
		switch (AppSettings.settingsPrefs.getInt("SEARCHPELANG_DEFAULTFOCUS", 1)) {
			case 1: sp_radiobutton1focus.setChecked(true); break;
			case 2: sp_radiobutton2focus.setChecked(true); break;
		}
		soLayout.setVisibility((AppSettings.salesOrderEnabled == true ? View.VISIBLE : View.GONE));
		// The initial check happens before CheckBoxToggleListener is attached, so the dimming here
		// sets the starting state. The listener handles only the user's later changes. SO_HARGA
		// off makes the price-choice box unclickable at 30% alpha.
		if (AppSettings.settingsPrefs.contains("SO_HARGA")) {
			so_harga.setChecked(AppSettings.settingsPrefs.getBoolean("SO_HARGA", false));
			if (!(AppSettings.settingsPrefs.getBoolean("SO_HARGA", false))) {
				so_pilhharga.setClickable(false);
				so_pilhharga.setAlpha(0.3f);
			} else {
				so_pilhharga.setClickable(true);
				so_pilhharga.setAlpha(1.0f);
			}
		}
		so_harga.setOnCheckedChangeListener(new CheckBoxToggleListener(this, so_pilhharga));
		if (AppSettings.settingsPrefs.contains("SO_PILIHHARGA"))
			so_pilhharga.setChecked(AppSettings.settingsPrefs.getBoolean("SO_PILIHHARGA", false));
		// The listener is attached before a style radio is checked, so it also receives the
		// initial style and can set up the style-2 spinner layout.
		so_radiogroupentrystock.setOnCheckedChangeListener(new EntryStockRadioListener(this, so_spinnerlayoutgayaentrystock, spinner_so_modellist_grp));
		switch (AppSettings.settingsPrefs.getInt("SO_GAYA", 1)) {
			case 1:
				so_radiobutton1gayaentrystock.setChecked(true);
				break;
			case 2:
				so_radiobutton2gayaentrystock.setChecked(true);
				break;
		}
		spinner_so_modellist_grp.setSelection(AppSettings.settingsPrefs.getInt("SO_GAYAMODELLIST_GRP", 1));
		toLayout.setVisibility((AppSettings.takingOrderEnabled == true ? View.VISIBLE : View.GONE));
		// Attached before the item-model radio is checked, so the initial model also drives the
		// expand spinner and grid layout shown by this listener.
		to_radiogroupitemmodel.setOnCheckedChangeListener(new ItemModelRadioListener(this, to_itemmodelexpandsl, spinner_to_itemmodelexpand_grp, to_itemgridll));
		switch (AppSettings.settingsPrefs.getInt("TO_ITEMMODEL", 3)) {
			case 1: to_radiobutton1itemmodel.setChecked(true); break;
			case 2: to_radiobutton2itemmodel.setChecked(true); break;
			case 3: to_radiobutton3itemmodel.setChecked(true); break;
		}
		spinner_to_itemmodelexpand_grp.setSelection(AppSettings.settingsPrefs.getInt("TO_ITEMMODEL_EXPAND_GRP", 1));
		if (AppSettings.settingsPrefs.contains("TO_ITEMMODEL_TOTALGRIDKOLOM_GRPITEM")) {
			gk_grpitemtv.setText(""
					+ AppSettings.settingsPrefs.getInt(
							"TO_ITEMMODEL_TOTALGRIDKOLOM_GRPITEM", 3));
			// The seek-bar progress is the column count minus 2, so progress 0 means 2 columns.
			// For example, a stored 3 gives progress 1.
			gk_grpitemsb.setProgress(AppSettings.settingsPrefs.getInt(
					"TO_ITEMMODEL_TOTALGRIDKOLOM_GRPITEM", 3) - 2);
		}
		gk_grpitemsb.setOnSeekBarChangeListener(new SeekBarLabelListener(this, gk_grpitemtv));
		if (AppSettings.settingsPrefs.contains("TO_ITEMMODEL_TOTALGRIDKOLOM_ITEM")) {
			gk_itemtv.setText(""
					+ AppSettings.settingsPrefs.getInt(
							"TO_ITEMMODEL_TOTALGRIDKOLOM_ITEM", 3));
			gk_itemsb.setProgress(AppSettings.settingsPrefs.getInt(
					"TO_ITEMMODEL_TOTALGRIDKOLOM_ITEM", 3) - 2);
		}
		gk_itemsb.setOnSeekBarChangeListener(new ItemGridLabelListener(this, gk_itemtv));
		btnSetGrupUrecer.setOnClickListener(new ShowEceranGroupDialogListener(this));
		if (AppSettings.settingsPrefs.contains("TO_ECERANLIST_GRIDKOLOM")) {
			to_ecersugk_tv.setText(""
					+ AppSettings.settingsPrefs.getInt("TO_ECERANLIST_GRIDKOLOM",
							3));
			to_ecersugk_sb.setProgress(AppSettings.settingsPrefs.getInt(
					"TO_ECERANLIST_GRIDKOLOM", 3) - 2);
		}
		to_ecersugk_sb.setOnSeekBarChangeListener(new ProgressLabelListener(this, to_ecersugk_tv));
		if (AppSettings.settingsPrefs.contains("TO_SUBINFO_OPSICATATAN")) {
			// Each box is checked when its #n# token appears anywhere in the string. For example,
			// "#1##3#" checks options 1 and 3, and the "#1#" written by the migration in initMenu
			// checks option 1.
			String cat_opsi = AppSettings.settingsPrefs.getString(
					"TO_SUBINFO_OPSICATATAN", "").trim();
			to_subinfo_opsicat1.setChecked(cat_opsi.contains("#1#") == true);
			to_subinfo_opsicat2.setChecked(cat_opsi.contains("#2#") == true);
			to_subinfo_opsicat3.setChecked(cat_opsi.contains("#3#") == true);
			to_subinfo_opsicat4.setChecked(cat_opsi.contains("#4#") == true);
		}
		if (AppSettings.settingsPrefs.contains("TO_SUBINFO_GRIDITEMSEARCH")) {
			String ket_item = AppSettings.settingsPrefs.getString(
					"TO_SUBINFO_GRIDITEMSEARCH", "").trim();
			to_subinfo_ketitemsearch1.setChecked(ket_item.contains("#1#") == true);
			to_subinfo_ketitemsearch2.setChecked(ket_item.contains("#2#") == true);
			to_subinfo_ketitemsearch3.setChecked(ket_item.contains("#3#") == true);
			to_subinfo_ketitemsearch4.setChecked(ket_item.contains("#4#") == true);
		}
		if (AppSettings.settingsPrefs.contains("TO_DIALOGITEMLIST_TAMPILHARGAJUAL"))
			to_dialogitemlist_tampilhargajual.setChecked(AppSettings.settingsPrefs.getBoolean("TO_DIALOGITEMLIST_TAMPILHARGAJUAL", true));
		if (AppSettings.settingsPrefs.contains("TO_STOCKENTRY_TAMPILHARGAJUAL"))
			to_stockentry_tampilhargajual.setChecked(AppSettings.settingsPrefs.getBoolean("TO_STOCKENTRY_TAMPILHARGAJUAL", true));
		int hargaJualKe = AppSettings.settingsPrefs.getInt("TO_HARGAJUALKE", 0);
		to_hargajualke_button.setOnClickListener(new PriceDialogClickListener(this, to_hargajualke_button));
		// Maps TO_HARGAJUALKE 1 to 5 to the matching price labels. 0 and any value outside 1 to 5
		// show the default-price label.
		to_hargajualke_button.setText(getResources().getString(hargaJualKe == 0 ? R.string.t_hargadef : (hargaJualKe == 1 ? R.string.t_harga1 : (hargaJualKe == 2 ? R.string.t_harga2 : (hargaJualKe == 3 ? R.string.t_harga3 : (hargaJualKe == 4 ? R.string.t_harga4 : (hargaJualKe == 5 ? R.string.t_harga5 : (R.string.t_hargadef))))))));
		if (AppSettings.settingsPrefs.contains("TO_STOCKENTRY_INPUTBONUS"))
			to_stockentry_inputbonus.setChecked(AppSettings.settingsPrefs.getBoolean("TO_STOCKENTRY_INPUTBONUS", false));
		if (AppSettings.settingsPrefs.contains("TO_LIST_KODEITEM_DIATAS_NAMAITEM"))
			to_listkodeitem_diatas_namaitem.setChecked(AppSettings.settingsPrefs.getBoolean("TO_LIST_KODEITEM_DIATAS_NAMAITEM", false));
		if (AppSettings.settingsPrefs.contains("TO_LIST_CATATANITEM_DIBAWAH_NAMAITEM"))
			to_listcatatanitem_dibawah_namaitem.setChecked(AppSettings.settingsPrefs.getBoolean("TO_LIST_CATATANITEM_DIBAWAH_NAMAITEM", false));
		Button simpan = (Button) dialog.findViewById(R.id.gfmk_simpan);
		Button tutup = (Button) dialog.findViewById(R.id.gfmk_tutup);
		// Every input widget of the dialog is passed in, and their states are read only when Save
		// is pressed, not while they change.
		simpan.setOnClickListener(new SaveConfigClickListener(this, pinText, languageSpinner, cbBackPress, cbUserlogout, cbImpGambar, cbInputNilaiDialog, lvHeightSeekBar, fontSeekBar, si_belidisc, si_belinilai, si_hrgbeliex12, si_exinfo, si_kdgrp, si_radiobutton1focus, si_radiobutton2focus, sp_kd, sp_radiobutton1focus, sp_radiobutton2focus, so_harga, so_pilhharga, so_radiobutton1gayaentrystock, so_radiobutton2gayaentrystock, spinner_so_modellist_grp, to_radiobutton1itemmodel, to_radiobutton2itemmodel, to_radiobutton3itemmodel, spinner_to_itemmodelexpand_grp, gk_grpitemsb, gk_itemsb, to_ecersugk_sb, to_subinfo_opsicat1, to_subinfo_opsicat2, to_subinfo_opsicat3, to_subinfo_opsicat4, to_subinfo_ketitemsearch1, to_subinfo_ketitemsearch2, to_subinfo_ketitemsearch3, to_subinfo_ketitemsearch4, to_dialogitemlist_tampilhargajual, to_stockentry_tampilhargajual, to_stockentry_inputbonus, to_listkodeitem_diatas_namaitem, to_listcatatanitem_dibawah_namaitem));
		tutup.setOnClickListener(new DismissClickListener(this));
		dialog.show();
	}
	
	// Checks that the server chosen by locationTarget is set, then starts VersionCheckTask. A
	// missing server shows its own warning instead. Values other than 1 or 2 start nothing.
	public final void startLocationSync() {
		if (locationTarget == 1) {
			if (AppSettings.primaryServer.isEmpty()) {
				CommonUtils.showWarningMessage(this, getResources().getString(R.string.m_lokasi1belumisi));
			} else {
				new VersionCheckTask(this).execute();
			}
		}
		if (locationTarget == 2) {
			if (AppSettings.secondaryServer.isEmpty()) {
				CommonUtils.showWarningMessage(this, getResources().getString(R.string.m_lokasi2belumisi));
			} else {
				new VersionCheckTask(this).execute();
			}
		}
	}
	
	// onLocationSaved runs once the connection check has finished. It always shows the success
	// toast first. A location and its DataID are stored only when the matching error field
	// (errorMessage for the primary server, errorMessageServer for the secondary) is empty. The
	// user name and password are always stored.
	public final void onLocationSaved() {
		Toast.makeText(getBaseContext(),
				getResources().getString(R.string.m_berhasilkoneksi),
				Toast.LENGTH_LONG).show();
		// These fields point at the views of the location dialog, because showLocationDialog
		// rebinds them. They must be read before the dialog is dismissed below.
		String location1 = locationEdit.getText().toString().trim();
		String location2 = locationWebEdit.getText().toString().trim();
		String username = userEdit.getText().toString().trim();
		String password = passEdit.getText().toString().trim();
		// Both editors are committed before AppSettings.load, so the reload reads the new
		// location, credentials and DataIDs.
		SharedPreferences.Editor mlogin = AppSettings.locationPrefs.edit();
		SharedPreferences.Editor mdataid = AppSettings.dataIdPrefs.edit();
		if (errorMessage.isEmpty()) {
			mlogin.putString("lokasi", location1);
			mdataid.putString("DataID Local", dataId);
		}
		if (errorMessageServer.isEmpty()) {
			mlogin.putString("lokasiweb", location2);
			mdataid.putString("DataID Web", dataIdServer);
		}
		mlogin.putString("username", username);
		mlogin.putString("password", password);
		mlogin.commit();
		mdataid.commit();
		AppSettings.load(database);
		// The dialog is dismissed only after its fields have been read, and serverAction is set
		// before the task starts.
		dialog.dismiss();
		serverAction = 1;
		// The guard keeps a second VersionCheckTask from starting while one is already marked as
		// running.
		if (!(syncRunning)) {
			syncRunning = true;
			new VersionCheckTask(this).execute();
		}
	}
	
	// Starts a fresh ImportTask on each call.
	public final void startImportTask() {
		new ImportTask(this).execute();
	}
	
}
