/*
 * Handles a tap on a group 2 cell. It stores the group's id, rebuilds the group 3 grid from
 * T_GroupStk3 rows that belong to it or have parent 0, then calls showLayer(2). The call shows
 * group 3 if that level loaded, or else the filtered item list.
 */
package welneza.android2.TakingOrder;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

final class Group2ItemClickListener implements AdapterView.OnItemClickListener {
	final TakingOrderPanel panel;

	Group2ItemClickListener(TakingOrderPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// group2Id is used by the level 3 query below and by the GROUP2_ID condition in
		// filterItems.
		panel.group2Id = panel.adapterGroup2.getItemId(position);
        panel.adapterGroup3 = null;
        // The group 3 adapter is replaced by an empty one before loading, so no entries from an
        // earlier pick remain.
        panel.adapterGroup3 = new ImageGridAdapter(panel.owner.context);
        panel.adapterGroup3.items = new ArrayList<GridItem>();
        panel.gridGroup3.setAdapter(panel.adapterGroup3);
        panel.hasGroup3 = false;
        // Rows with GROUPSTK2_ID 0 are listed for any chosen group 2; only visible rows are read,
        // sorted by NAMA_GROUP3.
        panel.owner.cursor = panel.owner.database.query("T_GroupStk3", null,
        												"(GROUPSTK2_ID=0 OR GROUPSTK2_ID=" + panel.group2Id + ") AND HIDE_TAKING_ORDER=0",
        												null, null, null,
        												"NAMA_GROUP3");
        // Level 3 needs at least two rows and must not be hidden by the owner. Otherwise hasGroup3
        // stays false and the level is skipped.
        if (panel.owner.cursor.getCount() > 1 && !panel.owner.hideGroup3) {
            panel.owner.cursor.moveToFirst();
            panel.hasGroup3 = true;
            do {
                panel.currentGroup = new GridItem();
                panel.currentGroup.id = panel.owner.cursor.getInt(panel.owner.cursor.getColumnIndex("_ID"));
                panel.currentGroup.name = panel.owner.cursor.getString(panel.owner.cursor.getColumnIndex("NAMA_GROUP3"));
                panel.currentGroup.imageName = panel.owner.cursor.getString(panel.owner.cursor.getColumnIndex("PICTURE"));
                panel.currentGroup.hasImage = panel.owner.cursor.getInt(panel.owner.cursor.getColumnIndex("PICTURE_EXIST"));
                // For level 3, parentId holds the parent group 2 id.
                panel.currentGroup.parentId = panel.owner.cursor.getInt(panel.owner.cursor.getColumnIndex("GROUPSTK2_ID"));
                panel.adapterGroup3.items.add(panel.currentGroup);
                panel.currentGroup = null;
            } while (panel.owner.cursor.moveToNext());
        }
        panel.owner.cursor.close();
        panel.gridGroup3.setAdapter(panel.adapterGroup3);
        // Group 3 is hidden when it was not loaded.
        panel.layoutGroup3.setVisibility(panel.hasGroup3 ? View.VISIBLE : View.GONE);
        // showLayer(2) brings group 3 to the front when hasGroup3 is set; otherwise it calls
        // filterItems(null).
        panel.showLayer(2);
	}
}
