/*
 * Offers to delete an entered stock line when a child row gets a long press. The flat list
 * position is turned into a group position and a child position. The child's item id is then
 * looked up in T_Tempd by ID_ITEM. If a row exists, a confirmation dialog is shown, and its
 * DeleteConfirmListener carries that row's _ID and the two positions.
 */
package welneza.android2.SalesOrder;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

import welneza.android2.CommonUtils;
import welneza.android2.R;

import java.util.ArrayList;
import java.util.HashMap;

final class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final Mdl_StockEntry2 entry;

	ItemLongClickListener(Mdl_StockEntry2 entry) {
		this.entry = entry;
	}

	@Override
	public final boolean onItemLongClick(AdapterView adapterView, View view, int position, long id) {
		long packedPosition = entry.expandableList.getExpandableListPosition(position);
		boolean handled = false;
		// Only child rows are handled; a long press on a group header returns false, so it is not
		// consumed.
		if (ExpandableListView.getPackedPositionType(packedPosition) == ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
			int groupPosition = ExpandableListView.getPackedPositionGroup(packedPosition);
			int childPosition = ExpandableListView.getPackedPositionChild(packedPosition);
			@SuppressWarnings("unchecked")
			HashMap<String, String> hashMap = (HashMap<String, String>) ((ArrayList<?>) entry.childrenByGroup
					.get(entry.groupNames.get(groupPosition))).get(childPosition);
			
			String itemIdText = (String)hashMap.get("0ID");
			hashMap.get("1KODE");
			String itemName = (String)hashMap.get("2NAMA");
			int itemId = Integer.parseInt(itemIdText.toString());
			
			Cursor query = entry.database.query("T_Tempd", null, "ID_ITEM=" + itemId, 
					null, null, null, null);
			// Only the first matching T_Tempd row is offered. If no row matches, no dialog
			// appears, but the press is still consumed.
			if (query.getCount() != 0 && query.moveToFirst()) {
				int rowId = query.getInt(query.getColumnIndex("_ID"));
				CommonUtils.showConfirmDialog(
						adapterView.getContext(),
						entry.getResources().getString(R.string.m_yakinhapus) + 
						"\n" + itemName,
						new DeleteConfirmListener(this, rowId, groupPosition, childPosition, itemName), null);	
			}
			query.close();
			handled = true;
		}	
		return handled;
	}
}
