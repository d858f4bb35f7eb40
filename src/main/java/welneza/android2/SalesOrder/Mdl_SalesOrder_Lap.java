/*
 * Sales order report screen with a start and end date that both begin at today and a process
 * button that, after checking the range, asks through a dialog whether to use the local or the web
 * server. Results go into four ListViews inside scrollView, and the last-view button clears them
 * and runs ParseOrderListTask in mode 0. The listener and task classes read and fill the shared
 * fields: rows holds SalesOrderItem entries, details the lines for the detail tables,
 * selectedIndex the order on show. showOrderDetail builds a dialog for rows at selectedIndex with
 * previous, next and close buttons that get both this activity and the dialog.
 */
package welneza.android2.SalesOrder;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import welneza.android2.AppSettings;
import welneza.android2.CommonUtils;
import welneza.android2.R;
import welneza.android2.SalesActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONObject;

@SuppressWarnings({ "deprecation" })
@SuppressLint({ "NewApi", "SimpleDateFormat" })
public class Mdl_SalesOrder_Lap extends SalesActivity implements View.OnClickListener {
	
	TextView startDateView, endDateView;
	ListView listView0, listView1, listView2, listView3;
	private Button processButton, lastViewButton;
	
	private LinearLayout optionsLayout;
	HorizontalScrollView scrollView;
	
	ProgressDialog progressDialog;
	int selectedIndex = 0;
	
	String title = "Lap SO";
	
	JSONObject json = null;
	
	int selectedOrderId = 0;
	
	// Raw lists, and showOrderDetail casts each element of rows to SalesOrderItem.
	ArrayList rows = null, details = null;
	
	// Resets to the first order, empties all four report tables and hides their scroll container
	// until new data arrives.
	public final void initPreferences() {
		
		selectedIndex = 0;

		listView0.setAdapter(null);
		listView1.setAdapter(null);
		listView2.setAdapter(null);
		listView3.setAdapter(null);
		scrollView.setVisibility(View.GONE);
	}

	public final void showOrderDetail() {
		
		// A new dialog is built on each call, and the previous and next listeners receive it, so
		// they can act on it.
		Dialog window = new Dialog(this);
		window.requestWindowFeature(Window.FEATURE_NO_TITLE);
		window.getWindow().setBackgroundDrawableResource(R.drawable.c_dialogbox_title);
		window.setContentView(R.layout.so_lap_detail);
		// Back does not close the dialog, only the close button's listener can.
		window.setCancelable(false);

		TextView txtxurut = (TextView) window.findViewById(R.id.solap_nourut);
		Button btxprev = (Button) window.findViewById(R.id.solap_prev);
		Button btxnext = (Button) window.findViewById(R.id.solap_next);
		Button btxtutup = (Button) window.findViewById(R.id.solap_tutup);
		
		TextView txtxkode = (TextView) window.findViewById(R.id.solapd_pelang);
		TextView txtxketer = (TextView) window.findViewById(R.id.solapd_po);
		TextView txtxstatus = (TextView) window.findViewById(R.id.solapd_catatan);
		
		ListView listViewd0 = (ListView) window.findViewById(R.id.solapd_listview_0);
		ListView listViewd1 = (ListView) window.findViewById(R.id.solapd_listview_1);
		ListView listViewd2 = (ListView) window.findViewById(R.id.solapd_listview_2);
		ListView listViewd3 = (ListView) window.findViewById(R.id.solapd_listview_3);
		
		btxprev.setOnClickListener(new PrevOrderClickListener(this, window));
		btxnext.setOnClickListener(new NextOrderClickListener(this, window));
		btxtutup.setOnClickListener(new DetailDialogCloseListener(this, window));

		txtxurut.setText("  NO. " + String.valueOf(selectedIndex+1));
		// rows must hold a SalesOrderItem at selectedIndex, and the customer name is looked up
		// from its customerId.
		txtxkode.setText(CommonUtils.getCustomerName(database, ((SalesOrderItem) rows.get(selectedIndex)).customerId));
		txtxketer.setText(((SalesOrderItem) rows.get(selectedIndex)).po);
		txtxstatus.setText(((SalesOrderItem) rows.get(selectedIndex)).category);
		
		// All four detail tables share the same details list and differ only by the integer 0 to 3
		// given to ListRowAdapter.
		listViewd0.setAdapter(new ListRowAdapter(this, database, 0, details));
		listViewd1.setAdapter(new ListRowAdapter(this, database, 1, details));
		listViewd2.setAdapter(new ListRowAdapter(this, database, 2, details));
		listViewd3.setAdapter(new ListRowAdapter(this, database, 3, details));
		
		window.show();
	}
	
	@Override
	public void onClick(View v) {
	
	Dialog window;
	Button btxlocal, btxweb;
	
	switch (v.getId()) {
		case R.id.solap_tgl1: CommonUtils.showDatePicker(this, startDateView); break;
		case R.id.solap_tgl2: CommonUtils.showDatePicker(this, endDateView); break;
		case R.id.solap_lastview:
			this.initPreferences();
			new ParseOrderListTask(this, (byte) 0).execute();
		break;
		case R.id.solap_proses:
			// Removing the dashes turns "yyyy-MM-dd" into an eight-digit yyyyMMdd number, so
			// comparing the numbers compares the dates.
			int date1 = Integer.parseInt(startDateView.getText().toString().replace("-", ""));
			int date2 = Integer.parseInt(endDateView.getText().toString().replace("-", ""));
			
			// A start date after the end date shows a warning, and the break leaves the switch
			// before any server choice.
			if(date1 > date2) {
				CommonUtils.showWarningMessage(this, getResources().getString(R.string.m_tgltdkcocok)); break; }
			
			// Settings are reloaded from the database first, so the server checks below use the
			// stored addresses.
			AppSettings.load(database);
			
			window = new Dialog(this);
			window.requestWindowFeature(Window.FEATURE_NO_TITLE);
			window.getWindow().setBackgroundDrawableResource(R.drawable.c_dialogbox_title);
			window.setContentView(R.layout.gf_main_onlineaccess);
			
			btxlocal = (Button) window.findViewById(R.id.gfmainoa_local);
			btxweb = (Button) window.findViewById(R.id.gfmainoa_web);

			btxlocal.setOnClickListener(new UseLocalServerListener(this, window));
			btxweb.setOnClickListener(new UseWebServerListener(this, window));
			
			window.show();

			// With only the secondary server set the web choice is clicked at once, with only the
			// primary set the local one, and with both or neither the dialog waits for the user.
			if(AppSettings.primaryServer.isEmpty() & !AppSettings.secondaryServer.isEmpty()) { btxweb.callOnClick(); }
			else if(!AppSettings.primaryServer.isEmpty() & AppSettings.secondaryServer.isEmpty()) { btxlocal.callOnClick(); }
			
			break;

		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		switch (item.getItemId()) {
	    	case R.id.gfsolap_initproses:
		    	// The options item toggles its check state and shows or hides the date options
		    	// group with it.
		    	if(item.isChecked()) { item.setChecked(false); optionsLayout.setVisibility(View.GONE); }
		    	else { item.setChecked(true); optionsLayout.setVisibility(View.VISIBLE); }
		    break;
	    default: return super.onOptionsItemSelected(item); }
		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.gfsolap_menu, menu);
		return true;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.so_2laporan);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		
		optionsLayout = (LinearLayout)findViewById(R.id.solap_group1);
		startDateView = (TextView) findViewById(R.id.solap_tgl1);
		endDateView = (TextView) findViewById(R.id.solap_tgl2);
		processButton = (Button)findViewById(R.id.solap_proses);
		lastViewButton = (Button)findViewById(R.id.solap_lastview);
		
		scrollView = (HorizontalScrollView)findViewById(R.id.solap_group2);
		listView0 = (ListView)findViewById(R.id.solap_listview_0);
		listView1 = (ListView)findViewById(R.id.solap_listview_1);
		listView2 = (ListView)findViewById(R.id.solap_listview_2);
		listView3 = (ListView)findViewById(R.id.solap_listview_3);
		
		startDateView.setOnClickListener(this);
		endDateView.setOnClickListener(this);
		processButton.setOnClickListener(this);
		lastViewButton.setOnClickListener(this);
		
		// Both date fields start at today in the same yyyy-MM-dd form the process button parses.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		Calendar c = Calendar.getInstance();
		String today = df.format(c.getTime());
		
		startDateView.setText(today);
		endDateView.setText(today);
		
		this.initPreferences();
		
	}

}
