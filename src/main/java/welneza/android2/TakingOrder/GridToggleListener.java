/*
 * Switches the picker between a one-column list and a multi-column grid, flipping the panel's
 * gridMode on each tap. Both branches set the toggle icon and the column counts of all five grids.
 * They then reload group 1 from T_GroupStk1 and set noGroups and hasGroup1, which showLayer and
 * the back listeners read. Finally they tell any existing item adapters whether to show sub info.
 * The panel constructor calls this once with gridMode false, so the panel starts in grid mode.
 */
package welneza.android2.TakingOrder;

import android.view.View;

import welneza.android2.R;

import java.util.ArrayList;

final class GridToggleListener implements View.OnClickListener {
	final TakingOrderPanel panel;
	GridToggleListener(TakingOrderPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void onClick(View view) {
		// Both branches reload group 1 in the same way; they differ only in the icon, the column
		// counts and showSubInfo.
		if (panel.gridMode) {
			// 1 kolom
			panel.gridMode = false;

			panel.owner.gridToggleButton.setImageResource(R.drawable.bi_gridcol1);

			// In list mode every grid uses a single column.
			panel.gridGroup1.setNumColumns(1);
			panel.gridGroup2.setNumColumns(1);
			panel.gridGroup3.setNumColumns(1);
			panel.gridItems.setNumColumns(1);
			panel.gridSearch.setNumColumns(1);

			// A fresh adapter with an empty list is attached before the query, so no entries from
			// an earlier load remain.
			panel.adapterGroup1 = null;
			panel.adapterGroup1 = new ImageGridAdapter(panel.owner.context);
			panel.adapterGroup1.items = new ArrayList<GridItem>();
			panel.gridGroup1.setAdapter(panel.adapterGroup1);
			// Reset before the query, so noGroups and hasGroup1 reflect only this load.
			panel.noGroups = false;
			panel.hasGroup1 = false;
			// Only rows with HIDE_TAKING_ORDER=0 are read, sorted by NAMA_GROUP1.
			panel.owner.cursor = panel.owner.database.query("T_GroupStk1", null,
															"HIDE_TAKING_ORDER=0", null, null, null,
															"NAMA_GROUP1");
			// Zero rows set noGroups. One row leaves both flags false, so level 1 is skipped. Two
			// or more rows fill the grid. Example: with 1 visible row, hasGroup1 stays false and
			// layoutGroup1 becomes GONE.
			if (panel.owner.cursor.getCount() == 0) {
				panel.noGroups = true;
			} else if (panel.owner.cursor.getCount() > 1) {
				panel.owner.cursor.moveToFirst();
				panel.hasGroup1 = true;
				do {
					panel.currentGroup = new GridItem();
					panel.currentGroup.id = panel.owner.cursor.getInt(panel.owner.cursor.getColumnIndex("_ID"));
					panel.currentGroup.name = panel.owner.cursor.getString(panel.owner.cursor.getColumnIndex("NAMA_GROUP1"));
					panel.currentGroup.imageName = panel.owner.cursor.getString(panel.owner.cursor.getColumnIndex("PICTURE"));
					panel.currentGroup.hasImage = panel.owner.cursor.getInt(panel.owner.cursor.getColumnIndex("PICTURE_EXIST"));
					// Level 1 has no parent, so parentId is 0.
					panel.currentGroup.parentId = 0;
					panel.adapterGroup1.items.add(panel.currentGroup);
					panel.currentGroup = null;
				} while (panel.owner.cursor.moveToNext());
			}
			// The cursor can be closed here because each row was already copied into its own
			// GridItem.
			panel.owner.cursor.close();
			panel.gridGroup1.setAdapter(panel.adapterGroup1);
			// GONE removes group 1 from the layout when fewer than two groups were found.
			panel.layoutGroup1.setVisibility(panel.hasGroup1 ? View.VISIBLE : View.GONE);

			// The item adapters exist only after filterItems has run, which is why the null checks
			// are needed. In list mode they show sub info.
			if (panel.adapterSearch != null) {
				panel.adapterSearch.showSubInfo = true;
				panel.adapterSearch.refresh();
			}
			if (panel.adapterItems != null) {
				panel.adapterItems.showSubInfo = true;
				panel.adapterItems.refresh();
			}
		} else {
			// grid mode
			panel.gridMode = true;

			panel.owner.gridToggleButton.setImageResource(R.drawable.bi_gridcolkonfig);

			// Grid mode uses the column counts that the panel constructor reads from settings, 3
			// by default.
			panel.gridGroup1.setNumColumns(panel.columnsGroup);
			panel.gridGroup2.setNumColumns(panel.columnsGroup);
			panel.gridGroup3.setNumColumns(panel.columnsGroup);
			panel.gridItems.setNumColumns(panel.columnsItem);
			panel.gridSearch.setNumColumns(panel.columnsItem);

			// Group 1 is reloaded exactly as in the list branch, so the flags are refreshed on
			// every toggle.
			panel.adapterGroup1 = null;
			panel.adapterGroup1 = new ImageGridAdapter(panel.owner.context);
			panel.adapterGroup1.items = new ArrayList<GridItem>();
			panel.gridGroup1.setAdapter(panel.adapterGroup1);
			panel.noGroups = false;
			panel.hasGroup1 = false;
			panel.owner.cursor = panel.owner.database.query("T_GroupStk1", null,
															"HIDE_TAKING_ORDER=0", null, null, null,
															"NAMA_GROUP1");
			// Same rule as before: more than one row is needed before hasGroup1 is set.
			if (panel.owner.cursor.getCount() == 0) {
				panel.noGroups = true;
			} else if (panel.owner.cursor.getCount() > 1) {
				panel.owner.cursor.moveToFirst();
				panel.hasGroup1 = true;
				do {
					panel.currentGroup = new GridItem();
					panel.currentGroup.id = panel.owner.cursor.getInt(panel.owner.cursor.getColumnIndex("_ID"));
					panel.currentGroup.name = panel.owner.cursor.getString(panel.owner.cursor.getColumnIndex("NAMA_GROUP1"));
					panel.currentGroup.imageName = panel.owner.cursor.getString(panel.owner.cursor.getColumnIndex("PICTURE"));
					panel.currentGroup.hasImage = panel.owner.cursor.getInt(panel.owner.cursor.getColumnIndex("PICTURE_EXIST"));
					panel.currentGroup.parentId = 0;
					panel.adapterGroup1.items.add(panel.currentGroup);
					panel.currentGroup = null;
				} while (panel.owner.cursor.moveToNext());
			}
			panel.owner.cursor.close();
			panel.gridGroup1.setAdapter(panel.adapterGroup1);
			panel.layoutGroup1.setVisibility(panel.hasGroup1 ? View.VISIBLE : View.GONE);

			// In grid mode the item adapters hide sub info.
			if (panel.adapterSearch != null) {
				panel.adapterSearch.showSubInfo = false;
				panel.adapterSearch.refresh();
			}
			if (panel.adapterItems != null) {
				panel.adapterItems.showSubInfo = false;
				panel.adapterItems.refresh();
			}
		}
	}
}
