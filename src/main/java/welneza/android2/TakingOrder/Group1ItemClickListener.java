/*
 * Handles a tap on a group 1 cell. It stores that group's id, rebuilds the group 2 grid from
 * T_GroupStk2 rows that belong to this group or have parent 0, then calls showLayer(1). The call
 * shows group 2 if it loaded; otherwise it goes on to the item list.
 */
package welneza.android2.TakingOrder;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

final class Group1ItemClickListener implements AdapterView.OnItemClickListener {
	final TakingOrderPanel panel;

	Group1ItemClickListener(TakingOrderPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The adapter's id for the tapped position is kept in group1Id, which both the level 2
		// query below and filterItems use.
		panel.group1Id = panel.adapterGroup1.getItemId(position);
        panel.adapterGroup2 = null;
        // A fresh, empty adapter replaces the old one, so no group 2 entries from an earlier pick
        // stay behind.
        panel.adapterGroup2 = new ImageGridAdapter(panel.owner.context);
        panel.adapterGroup2.items = new ArrayList<GridItem>();
        panel.gridGroup2.setAdapter(panel.adapterGroup2);
        panel.hasGroup2 = false;
        // Level 3 of an earlier pick no longer applies.
        panel.hasGroup3 = false;
        // Rows with GROUPSTK1_ID 0 are listed for any chosen group 1, next to the rows of the
        // chosen one; hidden rows are skipped and the list is sorted by NAMA_GROUP2.
        panel.owner.cursor = panel.owner.database.query("T_GroupStk2", null,
        												"(GROUPSTK1_ID=0 OR GROUPSTK1_ID=" + panel.group1Id + ") AND HIDE_TAKING_ORDER=0",
        												null, null, null,
        												"NAMA_GROUP2");
        // Level 2 is used only when there are two or more rows and the owner does not hide it. One
        // row, or a hidden level, leaves hasGroup2 false and the grid empty.
        if (panel.owner.cursor.getCount() > 1 && !panel.owner.hideGroup2) {
            panel.owner.cursor.moveToFirst();
            panel.hasGroup2 = true;
            do {
                panel.currentGroup = new GridItem();
                panel.currentGroup.id = panel.owner.cursor.getInt(panel.owner.cursor.getColumnIndex("_ID"));
                panel.currentGroup.name = panel.owner.cursor.getString(panel.owner.cursor.getColumnIndex("NAMA_GROUP2"));
                panel.currentGroup.imageName = panel.owner.cursor.getString(panel.owner.cursor.getColumnIndex("PICTURE"));
                panel.currentGroup.hasImage = panel.owner.cursor.getInt(panel.owner.cursor.getColumnIndex("PICTURE_EXIST"));
                // For level 2, parentId holds the parent group 1 id.
                panel.currentGroup.parentId = panel.owner.cursor.getInt(panel.owner.cursor.getColumnIndex("GROUPSTK1_ID"));
                panel.adapterGroup2.items.add(panel.currentGroup);
                panel.currentGroup = null;
            } while (panel.owner.cursor.moveToNext());
        }
        // The cursor is closed before the adapter is attached; the rows have already been copied
        // into GridItem objects.
        panel.owner.cursor.close();
        panel.gridGroup2.setAdapter(panel.adapterGroup2);
        // Group 2 is GONE whenever it was not loaded.
        panel.layoutGroup2.setVisibility(panel.hasGroup2 ? View.VISIBLE : View.GONE);
        // showLayer(1) shows group 2 if loaded; otherwise it loads the items, because hasGroup3
        // was just cleared.
        panel.showLayer(1);
	}
}
