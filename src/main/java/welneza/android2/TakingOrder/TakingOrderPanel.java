/*
 * Builds the product picker inside the owner's dialog: up to three group levels, an item grid and
 * a search grid. The level layouts are stacked in pickGroupLayout, and only the one brought to the
 * front is seen. The constructor finds the views and wires the listeners. It then triggers the
 * grid toggle, which loads group 1, and calls showLayer(0). Each group click listener loads the
 * next level and calls showLayer. When no further level was loaded, filterItems(null) loads the
 * items that match the chosen group ids. The flags, ids and adapters are package fields shared
 * with those listeners.
 */
package welneza.android2.TakingOrder;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import welneza.android2.AppSettings;
import welneza.android2.R;

import java.util.ArrayList;

final class TakingOrderPanel {
	final TakingOrderDialog owner;
	
	/**
	 * Each adapter is replaced by a new one on every reload rather than cleared.
	 */
	ImageGridAdapter adapterGroup1, adapterGroup2, adapterGroup3;
	ProductGridAdapter adapterItems, adapterSearch;
	
	/**
	 * Scratch slot that the group listeners fill for one row at a time and reset to null after
	 * adding it.
	 */
	GridItem currentGroup;
	private ItemRecord currentItem;
	
	/**
	 * Ids of the groups picked at each level. The group click listeners set them, and filterItems
	 * uses them to build its filter.
	 */
	long group1Id, group2Id, group3Id;
	
	/**
	 * noGroups means the group 1 query returned no rows. hasGroupN means level N was loaded with
	 * two or more entries and is not hidden.
	 */
	boolean noGroups, hasGroup1, hasGroup2, hasGroup3;
	boolean gridMode; // false = 1 kolom, true = grid (jumlah kolom dari setelan)
	
	/**
	 * Column counts used in grid mode, read from settings in the constructor.
	 */
	int columnsGroup, columnsItem;
	
	RelativeLayout pickGroupLayout;
	LinearLayout
	layoutGroup1, layoutGroup2, layoutGroup3, layoutItems, layoutSearch;
	
	private ImageButton
	backButtonGroup2, backButtonGroup3, backButtonItems, backButtonSearch;
	
	GridView
	gridGroup1, gridGroup2, gridGroup3, gridItems, gridSearch;
	
	/**
	 * Order matters. Views must be looked up before listeners are attached, and the grid toggle
	 * must run before showLayer(0) so that noGroups and hasGroup1 are already set.
	 */
	private TakingOrderPanel(TakingOrderDialog parent) {
		owner = parent;

		currentGroup = null;
		currentItem = null;

		group1Id = group2Id = group3Id = 0;

		noGroups = hasGroup1 = hasGroup2 = hasGroup3 = false;
		gridMode = false;

		// Both counts default to 3 when the setting is absent.
		columnsGroup = AppSettings.settingsPrefs.getInt("TO_ITEMMODEL_TOTALGRIDKOLOM_GRPITEM", 3);
		columnsItem = AppSettings.settingsPrefs.getInt("TO_ITEMMODEL_TOTALGRIDKOLOM_ITEM", 3);

		owner.gridToggleButton = (ImageButton)owner.dialog.findViewById(R.id.todis_gridcol_ibt);

		pickGroupLayout = (RelativeLayout)owner.dialog.findViewById(R.id.todis_listpilihgroup_rl);

		layoutGroup1 = (LinearLayout)owner.dialog.findViewById(R.id.todis_listgroupitem1_ll);
		layoutGroup2 = (LinearLayout)owner.dialog.findViewById(R.id.todis_listgroupitem2_ll);
		layoutGroup3 = (LinearLayout)owner.dialog.findViewById(R.id.todis_listgroupitem3_ll);
		layoutItems = (LinearLayout)owner.dialog.findViewById(R.id.todis_listitem_ll);
		layoutSearch = (LinearLayout)owner.dialog.findViewById(R.id.todis_listitemcari_ll);

		backButtonGroup2 = (ImageButton)owner.dialog.findViewById(R.id.todis_listgroupitem2back_ib);
		backButtonGroup3 = (ImageButton)owner.dialog.findViewById(R.id.todis_listgroupitem3back_ib);
		backButtonItems = (ImageButton)owner.dialog.findViewById(R.id.todis_listitemback_ib);
		backButtonSearch = (ImageButton)owner.dialog.findViewById(R.id.todis_listitemcariback_ib);

		gridGroup1 = (GridView)owner.dialog.findViewById(R.id.todis_listgroupitem1_gv);
		gridGroup2 = (GridView)owner.dialog.findViewById(R.id.todis_listgroupitem2_gv);
		gridGroup3 = (GridView)owner.dialog.findViewById(R.id.todis_listgroupitem3_gv);
		gridItems = (GridView)owner.dialog.findViewById(R.id.todis_listitem_gv);
		gridSearch = (GridView)owner.dialog.findViewById(R.id.todis_listitemcari_gv);

		owner.gridToggleButton.setOnClickListener(new GridToggleListener(this));
		// gridMode is false here, so this click switches to grid mode and loads group 1.
		owner.gridToggleButton.callOnClick();

		backButtonGroup2.setOnClickListener(new BackToGroup2ClickListener(this));
		backButtonGroup3.setOnClickListener(new BackToGroup3ClickListener(this));
		backButtonItems.setOnClickListener(new BackToItemsClickListener(this));
		backButtonSearch.setOnClickListener(new SearchCloseClickListener(this));

		gridGroup1.setOnItemClickListener(new Group1ItemClickListener(this));
		gridGroup2.setOnItemClickListener(new Group2ItemClickListener(this));
		gridGroup3.setOnItemClickListener(new Group3ItemClickListener(this));

		// At this point hasGroup2 and hasGroup3 are still false, so this shows group 1 or goes
		// straight to the item list.
		showLayer(0);
	}

	/**
	 * The byte argument is not read; the call delegates to the private constructor.
	 */
	TakingOrderPanel(TakingOrderDialog parent, byte unused) {
		this(parent);
	}
	
	/**
	 * layer is the level just passed: 0 at start, and 1, 2 or 3 after a pick at that group level.
	 * The method shows the next loaded level below it, or loads the item list when none is left.
	 * Example: after a group 1 pick with only one group 2 row, hasGroup2 and hasGroup3 are false,
	 * so showLayer(1) calls filterItems(null).
	 */
	void showLayer(int layer) {
		LinearLayout layoutToShow = null;
		if (layer == 0) {
			if (!noGroups) {
				if (hasGroup1) layoutToShow = layoutGroup1;
				else if (hasGroup2) layoutToShow = layoutGroup2;
				else if (hasGroup3) layoutToShow = layoutGroup3;
			}
		} else if (layer == 1) {
			if (!noGroups) {
				if (hasGroup2) layoutToShow = layoutGroup2;
				else if (hasGroup3) layoutToShow = layoutGroup3;
			}
		} else if (layer == 2) {
			if (!noGroups) {
				if (hasGroup3) layoutToShow = layoutGroup3;
			}
		}
		// tidak ada grup lagi: tampilkan daftar item
		if (layoutToShow == null) filterItems(null);
		else {
			pickGroupLayout.bringChildToFront(layoutToShow);
			pickGroupLayout.invalidate();
		}
	}

	/**
	 * Queries T_Stock with the given filter, sorted by NAMA_ITEM, and adds one ItemRecord per row
	 * to adapter.items. It then attaches the adapter and a new ItemClickListener bound to it. An
	 * empty where adds no WHERE clause in SQLiteDatabase.query, so every stock row is loaded.
	 */
	private void loadItems(GridView gridView, ProductGridAdapter adapter, String where) {
		owner.cursor = owner.database.query("T_Stock",
		new String[]{"_ID", "GROUP1_ID", "GROUP2_ID", "GROUP3_ID", "KODE_ITEM", "NAMA_ITEM", "HARGA_JUAL", "HARGA_JUAL1", "HARGA_JUAL2", "HARGA_JUAL3", "HARGA_JUAL4", "HARGA_JUAL5", "SUB_INFO1", "SUB_INFO2", "SUB_INFO3", "SUB_INFO4", "PICTURE", "PIC_EXIST", "NOT_AVAILABLE"},
		where, null, null, null, "NAMA_ITEM");
		if (owner.cursor.moveToFirst()) {
			do {
				currentItem = new ItemRecord();
				currentItem.id = owner.cursor.getInt(owner.cursor.getColumnIndex("_ID"));
				currentItem.name = owner.cursor.getString(owner.cursor.getColumnIndex("NAMA_ITEM"));
				// The price comes from whichever column the owner's priceColumn names.
				currentItem.price = owner.cursor.getString(owner.cursor.getColumnIndex(owner.priceColumn));
				// Sub info joins the SUB_INFO columns whose #n# token appears in subInfoFilter, in
				// order 1 to 4, with <br> turned into newlines. Example: a filter of "#2##4#"
				// gives SUB_INFO2 followed by SUB_INFO4. A blank filter gives an empty string.
				currentItem.subInfo = owner.subInfoFilter.trim().equals("") ? ""
				: ((owner.subInfoFilter.contains("#1#") ? owner.cursor.getString(owner.cursor.getColumnIndex("SUB_INFO1")).replace("<br>", "\n") : "")
					+ (owner.subInfoFilter.contains("#2#") ? owner.cursor.getString(owner.cursor.getColumnIndex("SUB_INFO2")).replace("<br>", "\n") : "")
					+ (owner.subInfoFilter.contains("#3#") ? owner.cursor.getString(owner.cursor.getColumnIndex("SUB_INFO3")).replace("<br>", "\n") : "")
					+ (owner.subInfoFilter.contains("#4#") ? owner.cursor.getString(owner.cursor.getColumnIndex("SUB_INFO4")).replace("<br>", "\n") : ""));
				currentItem.imageName = owner.cursor.getString(owner.cursor.getColumnIndex("PICTURE"));
				currentItem.hasImage = owner.cursor.getInt(owner.cursor.getColumnIndex("PIC_EXIST"));
				currentItem.notAvailable = owner.cursor.getInt(owner.cursor.getColumnIndex("NOT_AVAILABLE"));
				adapter.items.add(currentItem);
				currentItem = null;
			} while (owner.cursor.moveToNext());
		}
		owner.cursor.close();
		gridView.setAdapter(adapter);
		// A new listener is created per load so that taps read from the adapter that was just
		// filled.
		gridView.setOnItemClickListener(new ItemClickListener(this, adapter));
	}

	/**
	 * A non-null query searches item names and codes and shows the search layout over the picker.
	 * A null query loads the items for the chosen groups into the item grid.
	 */
	final void filterItems(String filterQuery) {
		owner.searchField.clearFocus();
		if (filterQuery != null) {
			adapterSearch = null;
			adapterSearch = new ProductGridAdapter(owner.context);
			adapterSearch.showPrice = owner.showPriceColumn;
			adapterSearch.showSubInfo = !gridMode;
			adapterSearch.items = new ArrayList<ItemRecord>();
			// Single quotes are doubled so the text stays inside the SQL string literal. For
			// example, it's becomes it''s. The same text is matched against NAMA_ITEM or
			// KODE_ITEM.
			String where = "NAMA_ITEM LIKE '%" + filterQuery.replace("'", "''") + "%' or KODE_ITEM LIKE '%" + filterQuery.replace("'", "''") + "%'";
			loadItems(gridSearch, adapterSearch, where);
			// The picker is hidden while results show; SearchCloseClickListener reverses this.
			layoutSearch.setVisibility(View.VISIBLE);
			pickGroupLayout.setVisibility(View.INVISIBLE);
		} else {
			adapterItems = null;
			adapterItems = new ProductGridAdapter(owner.context);
			adapterItems.showPrice = owner.showPriceColumn;
			adapterItems.showSubInfo = !gridMode;
			adapterItems.items = new ArrayList<ItemRecord>();
			String where = "";
			// Conditions are joined with " and ", and a level is included only when it was loaded
			// and the owner does not hide it. Example: hasGroup1 with id 5 and hasGroup2 with id 8
			// give GROUP1_ID=5 and GROUP2_ID=8.
			if (hasGroup1) where += (where == "" ? "" : " and ") + "GROUP1_ID=" + group1Id;
			if (!owner.hideGroup2 && hasGroup2) where += (where == "" ? "" : " and ") + "GROUP2_ID=" + group2Id;
			if (!owner.hideGroup3 && hasGroup3) where += (where == "" ? "" : " and ") + "GROUP3_ID=" + group3Id;
			loadItems(gridItems, adapterItems, where);
			// The item layout is raised above the group layouts and the container is redrawn.
			pickGroupLayout.bringChildToFront(layoutItems);
			pickGroupLayout.invalidate();
		}
	}
}
