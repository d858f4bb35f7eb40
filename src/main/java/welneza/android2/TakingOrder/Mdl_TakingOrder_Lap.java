/*
 * Activity for a taking-order report. The user picks a from and to date, and the process button
 * checks the range, reloads AppSettings and opens a dialog for choosing the primary or secondary
 * server, choosing by itself when only one address is set. The last-view button clears the shown
 * results and runs TakingOrderListTask. Loaded results sit in rows and details, and index marks
 * the row that showDetailDialog displays; its prev and next listeners receive the activity and the
 * dialog. A menu item shows or hides the date filter group.
 */
package welneza.android2.TakingOrder;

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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONObject;

import welneza.android2.AppSettings;
import welneza.android2.CommonUtils;
import welneza.android2.R;
import welneza.android2.SalesActivity;

@SuppressLint({ "NewApi", "SimpleDateFormat" })
public class Mdl_TakingOrder_Lap extends SalesActivity implements View.OnClickListener {

	private LinearLayout filterGroup;
	TextView fromDateView, toDateView;
	private Button processButton, lastViewButton;
	HorizontalScrollView scrollView;
	ListView listView0, listView1, listView2, listView3;
			
	ProgressDialog progressDialog;
	// Position in rows of the order shown in the detail dialog; clearResults sets it back to 0.
	int index = 0;
	String title = "Lap TO";
	JSONObject response = null;
	int takingOrderId = 0;
	
	// Null until loaded; showDetailDialog reads rows.get(index) from it.
	ArrayList<TakingOrderRow> rows = null;
	// Raw list handed to each OrderListAdapter along with a column number from 0 to 3.
	ArrayList details = null;
		
	public final void clearResults() {
	    index = 0;
		// Removing the adapters empties the four lists, and hiding scrollView hides their
		// container.
		listView0.setAdapter(null);
	    listView1.setAdapter(null);
	    listView2.setAdapter(null);
	    listView3.setAdapter(null);
	    scrollView.setVisibility(View.GONE);
	}
	
	// Opens a detail dialog for rows[index]; rows must be loaded and index in range, or
	// get() throws. Not cancelable, so only the close button dismisses it.
	public final void showDetailDialog() {

		final Dialog marDialog = new Dialog(this);
		marDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		marDialog.getWindow().setBackgroundDrawableResource(R.drawable.c_dialogbox_title);
		marDialog.setContentView(R.layout.to_lap_detail);
		marDialog.setCancelable(false);
		
		TextView nourutTV = (TextView) marDialog.findViewById(R.id.tolap_nourut);
		Button prevB = (Button) marDialog.findViewById(R.id.tolap_prev);
		Button nextB = (Button) marDialog.findViewById(R.id.tolap_next);
		Button closeB = (Button) marDialog.findViewById(R.id.tolap_tutup);
		TextView ecrlTV = (TextView) marDialog.findViewById(R.id.tolapd_ecrl);
		TextView cttnTV = (TextView) marDialog.findViewById(R.id.tolapd_catatan);
		// These locals shadow the activity's list fields, so the adapters set below go into the
		// dialog, not the main screen.
		ListView listView0 = (ListView) marDialog.findViewById(R.id.tolapd_listview_0);
		ListView listView1 = (ListView) marDialog.findViewById(R.id.tolapd_listview_1);
		ListView listView2 = (ListView) marDialog.findViewById(R.id.tolapd_listview_2);
		ListView listView3 = (ListView) marDialog.findViewById(R.id.tolapd_listview_3);
		
		prevB.setOnClickListener(new PrevPageListener(this, marDialog));		
		nextB.setOnClickListener(new NextPageListener(this, marDialog));
		closeB.setOnClickListener(new DialogDismissListener(this, marDialog));
									
		// The shown number is 1-based: index 0 displays "  NO. 1".
		nourutTV.setText("  NO. " + (index + 1));
		ecrlTV.setText(CommonUtils.getEceranList(database, rows.get(index).ecrListId));
		cttnTV.setText(rows.get(index).note);
		
		// All four lists share details; only the number 0 to 3 passed to each adapter differs.
		listView0.setAdapter(new OrderListAdapter(this, database, 0, details));
		listView1.setAdapter(new OrderListAdapter(this, database, 1, details));
		listView2.setAdapter(new OrderListAdapter(this, database, 2, details));
		listView3.setAdapter(new OrderListAdapter(this, database, 3, details));
		marDialog.show();
		
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		
			case R.id.tolap_tgl1:
				CommonUtils.showDatePicker(this, fromDateView);
				break;
			case R.id.tolap_tgl2:
				CommonUtils.showDatePicker(this, toDateView);
				break;
			case R.id.tolap_proses:

				// Removing the dashes turns yyyy-MM-dd into an eight-digit yyyyMMdd number, so
				// comparing the ints compares the dates; text not in that form makes parseInt
				// throw.
				if (Integer.parseInt(fromDateView.getText().toString().replace("-", "")) 
					> Integer.parseInt(toDateView.getText().toString().replace("-", ""))) {					
					CommonUtils.showWarningMessage(this, getResources().getString(R.string.m_tgltdkcocok));
					// Leaves the switch without opening the server dialog.
					break;
				}
				
				// Loaded before primaryServer and secondaryServer are read below.
				AppSettings.load(database);
				
				Dialog marDialog = new Dialog(this);
				marDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				marDialog.getWindow().setBackgroundDrawableResource(R.drawable.c_dialogbox_title);
				marDialog.setContentView(R.layout.gf_main_onlineaccess);
				
				Button localButton = (Button) marDialog.findViewById(R.id.gfmainoa_local);
				Button webButton = (Button) marDialog.findViewById(R.id.gfmainoa_web);
				
				localButton.setOnClickListener(new UsePrimaryServerListener(this, marDialog));
				webButton.setOnClickListener(new UseSecondaryServerListener(this, marDialog));
				
				marDialog.show();

				// When exactly one server address is set, its button is clicked for the user; when
				// both or neither are set, the dialog waits for a choice.
				if (AppSettings.primaryServer.isEmpty() && !AppSettings.secondaryServer.isEmpty()) {
					webButton.callOnClick();
				}						
				else if (!AppSettings.primaryServer.isEmpty() && AppSettings.secondaryServer.isEmpty()) {
					localButton.callOnClick();
				}
				
				break;
			
			case R.id.tolap_lastview:
				
				// Runs before the task, so the old lists are emptied and index is 0 while the new
				// data loads.
				clearResults();

				new TakingOrderListTask(this).execute();
				
				break;
				
			default:
				break;
		}
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.to_2laporan);
		getActionBar().setDisplayHomeAsUpEnabled(true);
	
		filterGroup = (LinearLayout) findViewById(R.id.tolap_group1);
		fromDateView = (TextView) findViewById(R.id.tolap_tgl1);
	    toDateView = (TextView) findViewById(R.id.tolap_tgl2);
	    processButton = (Button) findViewById(R.id.tolap_proses);
	    lastViewButton = (Button) findViewById(R.id.tolap_lastview);
	    scrollView = (HorizontalScrollView) findViewById(R.id.tolap_group2);
	    listView0 = (ListView) findViewById(R.id.tolap_listview_0);
	    listView1 = (ListView) findViewById(R.id.tolap_listview_1);
	    listView2 = (ListView) findViewById(R.id.tolap_listview_2);
	    listView3 = (ListView) findViewById(R.id.tolap_listview_3);
	    
        fromDateView.setOnClickListener(this);
        toDateView.setOnClickListener(this);
        processButton.setOnClickListener(this);
        lastViewButton.setOnClickListener(this);
        
		// Both dates start at today in yyyy-MM-dd, the form the range check in onClick parses.
		String todayDate = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
        fromDateView.setText(todayDate);
        toDateView.setText(todayDate);
		
	    // The screen starts with results hidden and index at 0.
	    clearResults();
	    
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		getMenuInflater().inflate(R.menu.gftolap_menu, menu);
		return true;
		
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		boolean retValue = true;
		
		switch (item.getItemId()) {
		
			case R.id.gftolap_initproses:
				// The checked state follows the filter group: checking the item shows the group,
				// unchecking hides it.
				if (item.isChecked()) {
					item.setChecked(false);
					filterGroup.setVisibility(View.GONE);
				} else {
					item.setChecked(true);
					filterGroup.setVisibility(View.VISIBLE);
				}
				
				break;
				
			default:
				// Other items go to SalesActivity's handling, and its result is returned.
				retValue = super.onOptionsItemSelected(item);
				
		}
		
		return retValue;
		
	}

}
