/*
 * Builds a searchable, expandable stock list for entering sales order lines, grouped by a source
 * chosen through the SO_GAYAMODELLIST_GRP preference. loadStockItems fills groupNames and
 * childrenByGroup from the database, with one map of display strings per item, merged with any
 * existing T_Tempd line for that item. Every reload is followed by building a new
 * StockEntryAdapter over those two collections and attaching it to expandableList. Edits coming
 * back from the item dialog through onItemSubmitted change the current adapter's rows in place,
 * and the adapter redraws them.
 */
package welneza.android2.SalesOrder;

import static welneza.android2.CommonUtils.formatDecimalComma;
import static welneza.android2.CommonUtils.normalizeNumber;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import welneza.android2.AppSettings;
import welneza.android2.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("NewApi")
public class Mdl_StockEntry2 extends SalesOrderItemDialog implements View.OnClickListener {
	private Button  collapseAllButton, closeButton, clearButton;
	Button          searchButton;
	private EditText searchEdit;
	ExpandableListView expandableList;

	// CARI
	private LinearLayout searchLayout;

	// ADAPTER
	private StockEntryAdapter adapter;
	/**
	 * Group names in display order, with one entry for each group that matched at least one item;
	 * a position in the list is a group position in the adapter.
	 */
	List                   groupNames;
	/**
	 * Maps each group name to its ArrayList of item row maps, and is rebuilt on every
	 * loadStockItems call.
	 */
	HashMap childrenByGroup;
	/**
	 * Working list for the group being read in loadStockItems, replaced by a new list for each
	 * group.
	 */
	private ArrayList childRows;
	/**
	 * Working row map for the item being read; a new map is made per item so rows never share
	 * state.
	 */
	private HashMap        rowDetails;
	/** Reset to 0 in onCreate; nothing in the code reads them. */
	int selectedGroup, selectedChild;
	/**
	 * Columns read from T_Stock for each item; only _ID, KODE_ITEM and NAMA_ITEM are copied into
	 * the row maps.
	 */
	private String[] columns = new String[]{
		"_ID",
		"KODE_ITEM", "NAMA_ITEM", "GROUP1_NAMA", "GROUP2_NAMA", "GROUP3_NAMA", "HARGA_JUAL1", "HARGA_JUAL2", "HARGA_JUAL3",
		"HARGA_JUAL4", "HARGA_JUAL5", "HARGA_JUAL", "HARGA_JUAL_NILAI", "HARGA_JUAL_PER", "CATATAN", "PICTURE", "PIC_EXIST",
		"NOT_AVAILABLE"
	};

	// Pengambilan data stock
	private void loadStockItems() {
		// Fresh collections on each call, so an adapter built earlier keeps its old data until it
		// is replaced.
		groupNames = new ArrayList();
		childrenByGroup = new HashMap();
		Cursor cGroup;
		openDatabase();
		// Setting 0 takes every T_Kontro row as a group, and 1 to 3 take the matching T_GroupStk
		// table, keeping only rows with HIDE_TAKING_ORDER=0; the preference defaults to 1 when
		// unset.
		switch (AppSettings.settingsPrefs.getInt("SO_GAYAMODELLIST_GRP", 1)) {
			case 0:
				cGroup = database.query("T_Kontro", null, null, null, null, null,
								 null);
				break;
			case 1:
				cGroup = database.query("T_GroupStk1", null, "HIDE_TAKING_ORDER=0",
								 null, null, null, null);
				break;
			case 2:
				cGroup = database.query("T_GroupStk2", null, "HIDE_TAKING_ORDER=0",
								 null, null, null, null);
				break;
			case 3:
				cGroup = database.query("T_GroupStk3", null, "HIDE_TAKING_ORDER=0",
								 null, null, null, null);
				break;
			default:
				cGroup = null;
				break;
		}
		String groupName;
		if (cGroup.moveToFirst()) {
			int n = 0;
			do {
				childRows = new ArrayList();
				Cursor c;
				// Re-reads the same preference for each group so that the group name column and
				// the item filter match the table queried above.
				switch (AppSettings.settingsPrefs.getInt("SO_GAYAMODELLIST_GRP", 1)) {
					case 0:
						groupName = cGroup.getString(cGroup.getColumnIndex(
							"AtasNama"));
						// In mode 0 the item query does not use the group, so every T_Kontro row
						// gets the same list of items whose name contains the search text.
						String where = "NAMA_ITEM" + " LIKE ?";
						c = database.query("T_Stock", columns, where,
									new String[]{"%" + searchEdit.getText().toString().trim() + "%"},
									null, null, null);
						break;
					case 1:
						groupName = cGroup.getString(cGroup.getColumnIndex(
							"NAMA_GROUP1"));
						// The group name is bound without wildcards, so items must match the whole
						// GROUP1_NAMA value; SQLite LIKE ignores ASCII case.
						String where2 = "GROUP1_NAMA" + " LIKE ? " + " and " +
										"NAMA_ITEM" + " LIKE ?";
						c = database.query("T_Stock", columns, where2,
									new String[]{String.valueOf(groupName),
												 "%" + searchEdit.getText().toString().trim() + "%"},
									null, null, null);
						break;
					case 2:
						groupName = cGroup.getString(cGroup.getColumnIndex(
							"NAMA_GROUP2"));
						String where3 = "GROUP2_NAMA" + " LIKE ? " + " and " +
										"NAMA_ITEM" + " LIKE ?";
						c = database.query("T_Stock", columns, where3,
									new String[]{String.valueOf(groupName),
												 "%" + searchEdit.getText().toString().trim() + "%"},
									null, null, null);
						break;
					case 3:
						groupName = cGroup.getString(cGroup.getColumnIndex(
							"NAMA_GROUP3"));
						String where4 = "GROUP3_NAMA" + " LIKE ? " + " and " +
										"NAMA_ITEM" + " LIKE ?";
						c = database.query("T_Stock", columns, where4,
									new String[]{String.valueOf(groupName),
												 "%" + searchEdit.getText().toString().trim() + "%"},
									null, null, null);
						break;
					default:
						groupName = "";
						c = null;
						break;
				}
				if (c.getCount() != 0) {
					if (c.moveToFirst()) {
						do {
							rowDetails = new HashMap();
							rowDetails.put("0ID", c.getString(c.getColumnIndex(
								"_ID")));
							rowDetails.put("1KODE", c.getString(c.getColumnIndex(
								"KODE_ITEM")));
							rowDetails.put("2NAMA", c.getString(c.getColumnIndex(
								"NAMA_ITEM")));
							// Looks up the item's existing order line in T_Tempd by item id; only
							// the first row found is used.
							Cursor cTaking = database.query(
								"T_Tempd", null, "ID_ITEM" + "=" +
												 c.getString(c.getColumnIndex(
													 "_ID")), null, null, null,
								null);
							if (cTaking.getCount() > 0) {
								if (cTaking.moveToFirst()) {
									rowDetails.put("0tct_id", cTaking.getString(0));
									// Quantities and discount percentages go through
									// formatDecimalComma and normalizeNumber, while price,
									// discount amount and total are only formatted.
									rowDetails.put("0tct_jml", normalizeNumber(
										formatDecimalComma("" + cTaking.getDouble(
											cTaking.getColumnIndex("JUMLAH")))));
									rowDetails.put("0tct_satpss",
												   cTaking.getString(
													   cTaking.getColumnIndex(
														   "SAT_POSISI")));
									rowDetails.put("0tct_sat",
												   cTaking.getString(
													   cTaking.getColumnIndex(
														   "SATUAN")));
									rowDetails.put("0tct_bonjml", normalizeNumber(
										formatDecimalComma("" + cTaking.getDouble(
											cTaking.getColumnIndex("BONUS")))));
									rowDetails.put("0tct_bonsatpss",
												   cTaking.getString(
													   cTaking.getColumnIndex(
														   "BON_SAT_POSISI")));
									rowDetails.put("0tct_bonsat",
												   cTaking.getString(
													   cTaking.getColumnIndex(
														   "BON_SATUAN")));
									rowDetails.put("0tct_hrgt", formatDecimalComma("" +
																				   cTaking.getDouble(
																					   cTaking.getColumnIndex(
																						   "HARGA"))));
									rowDetails.put("0tct_discp", normalizeNumber(
										formatDecimalComma("" + cTaking.getDouble(
											cTaking.getColumnIndex("DISC_PERS")))));
									rowDetails.put("0tct_discp2", normalizeNumber(
										formatDecimalComma("" + cTaking.getDouble(
											cTaking.getColumnIndex("DISC_PERS2")))));
									rowDetails.put("0tct_discp3", normalizeNumber(
										formatDecimalComma("" + cTaking.getDouble(
											cTaking.getColumnIndex("DISC_PERS3")))));
									rowDetails.put("0tct_disct", formatDecimalComma("" +
																					cTaking.getDouble(
																						cTaking.getColumnIndex("DISC_NILAI"))));
									rowDetails.put("0tct_gtharga", formatDecimalComma("" +
																					  cTaking.getDouble(
																						  cTaking.getColumnIndex("TOTAL_HARGA"))));
									rowDetails.put("0tct_cat",
												   cTaking.getString(
													   cTaking.getColumnIndex(
														   "CATATAN_ITEM")));
								}
							} else {
								// An item with no order line gets placeholder values: empty
								// quantity and bonus strings, which the adapter reads as "not
								// ordered", and "0" for ids, unit positions and amounts so they
								// still parse as numbers.
								rowDetails.put("0tct_id", "0");
								rowDetails.put("0tct_jml", "");
								rowDetails.put("0tct_satpss", "0");
								rowDetails.put("0tct_sat", "");
								rowDetails.put("0tct_bonjml", "");
								rowDetails.put("0tct_bonsatpss", "0");
								rowDetails.put("0tct_bonsat", "");
								rowDetails.put("0tct_hrgt", "0");
								rowDetails.put("0tct_discp", "0");
								rowDetails.put("0tct_discp2", "0");
								rowDetails.put("0tct_discp3", "0");
								rowDetails.put("0tct_disct", "0");
								rowDetails.put("0tct_gtharga", "0");
								rowDetails.put("0tct_cat", "");
							}
							cTaking.close();
							childRows.add(rowDetails);
						}
						while (c.moveToNext());
					}
				}
				// Groups with no matching items are left out, so n counts only the groups that
				// were added and groupNames.get(n) is the name just appended. If two group rows
				// share a name, the later list replaces the earlier one in the map, and both
				// positions show it.
				if (!childRows.isEmpty()) {
					groupNames.add(groupName);
					childrenByGroup.put(groupNames.get(n), childRows);
					n++;
				}
				c.close();
			}
			while (cGroup.moveToNext());
		}
		cGroup.close();
	}

	// UPDATE LIST ITEM
	@Override
	public final void onItemSubmitted(int groupPos, int childPos, String jml,
                                      int satPss, String sat, String bonjml,
                                      int satPssBon, String satBon,
									  String hargat, String discp, String discp2, String discp3, String disctnilai,
									  String total, String catatan) {
		// groupPos and childPos refer to the adapter built by the most recent loadStockItems
		// call.
		adapter.updateItem(groupPos, childPos, jml, satPss, sat,bonjml,satPssBon,satBon, hargat, discp,discp2,discp3,disctnilai,total,
						   catatan);
	}

	// ONCLICK BUTTON
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Close ends the activity.
			case R.id.so_se2_button_tutup:
				finish();
				break;
			case R.id.so_se2_button_collapse:
				// Collapses each group index up to the list's current item count.
				for (int i = 0; i < expandableList.getCount(); i++) {
					expandableList.collapseGroup(i);
				}
				break;
			case R.id.so_se2_delcari_bt:
				// Clearing the search reloads every item and installs a new adapter, so all groups
				// start collapsed.
				searchEdit.setText("");
				loadStockItems();
				adapter = new StockEntryAdapter(this, groupNames, childrenByGroup);
				expandableList.setAdapter(adapter);
				break;
			case R.id.so_se2_cari_bt:
				// A search reloads with the current filter text and then expands each resulting
				// group so the matches are visible at once.
				loadStockItems();
				adapter = new StockEntryAdapter(this, groupNames, childrenByGroup);
				expandableList.setAdapter(adapter);
				int count2 = adapter.getGroupCount();
				for (int i2 = 0; i2 < count2; i2++) {
					expandableList.expandGroup(i2);
				}
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.so_stockentry2);
		// Binds the search and button views before any reload, because loadStockItems reads
		// searchEdit.
		collapseAllButton = (Button) findViewById(R.id.so_se2_button_collapse);
		closeButton = (Button) findViewById(R.id.so_se2_button_tutup);
		searchLayout = (LinearLayout) findViewById(R.id.so_se2_cari_ll);
		clearButton = (Button) findViewById(R.id.so_se2_delcari_bt);
		searchButton = (Button) findViewById(R.id.so_se2_cari_bt);
		searchEdit = (EditText) findViewById(R.id.so_se2_cari_et);

		collapseAllButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);

		// Resets the selection fields before the list is filled.
		selectedGroup = 0;
		selectedChild = 0;
		// Shows the up affordance on the action bar.
		getActionBar().setDisplayHomeAsUpEnabled(true);

		expandableList = (ExpandableListView) findViewById(R.id.so_se2__ExLV);
		// Lets the Enter key in the search box trigger a search through EnterKeyListener.
		searchEdit.setOnKeyListener(new EnterKeyListener(this));
		// SO_TAMPIL_STOCK decides whether stock quantities are shown, and defaults to hidden.
		showStock = AppSettings.settingsPrefs.getBoolean("SO_TAMPIL_STOCK", false);
		// searchEdit must already be bound here, because loadStockItems reads it for the name
		// filter.
		loadStockItems();
		adapter = new StockEntryAdapter(this, groupNames, childrenByGroup);
		expandableList.setAdapter(adapter);
		// The group, expand, collapse, child and long-click listeners each get this activity, so
		// they reach its list fields and its current adapter.
		expandableList.setOnGroupClickListener(new GroupClickListener(this));
		expandableList.setOnGroupExpandListener(new GroupExpandListener(this));
		expandableList.setOnGroupCollapseListener(new GroupCollapseListener(this));
		expandableList.setOnChildClickListener(new ChildClickListener(this));
		expandableList.setOnItemLongClickListener(new ItemLongClickListener(this));
		// From here on a unit picked in the item dialog re-prices the line (SpinnerSelectionListener).
		setupDone = true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflates the menu that holds the search toggle.
		getMenuInflater().inflate(R.menu.gfsostokentry2_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// Hides the search bar if it is shown and shows it otherwise; isShown is false when
			// the bar or any ancestor is not visible.
			case R.id.gfsose_llshow:
				boolean b = searchLayout.isShown();
				searchLayout.setVisibility(b ? View.GONE : View.VISIBLE);
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}
}
