/*
 * Opens the item dialog for a tapped child row of the stock list. The row's string map is found in
 * two steps: entry.groupNames turns the group position into a key, and entry.childrenByGroup turns
 * that key into the group's child list. The stored line values are read from the map, the two unit
 * positions are written onto entry, and all values are passed to entry.showItemDialog.
 */
package welneza.android2.SalesOrder;

import android.view.View;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.HashMap;

final class ChildClickListener implements ExpandableListView.OnChildClickListener {
	final Mdl_StockEntry2 entry;

	ChildClickListener(Mdl_StockEntry2 entry) {
		this.entry = entry;
	}

	@Override
	public final boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
		// The cast is unchecked, so each child element must be a HashMap of strings with the keys
		// read below; any other element type fails with ClassCastException.
		@SuppressWarnings("unchecked")
		HashMap<String, String> hashMap = (HashMap<String, String>) ((ArrayList<?>) entry.childrenByGroup
				.get(entry.groupNames.get(groupPosition))).get(childPosition);
		
		String itemIdText = (String)hashMap.get("0ID");
		String itemCode = (String)hashMap.get("1KODE");
		String itemName = (String)hashMap.get("2NAMA");
			
		String quantity  = (String)hashMap.get("0tct_jml");
		String unitPositionText  = (String)hashMap.get("0tct_satpss");
		String bonusQuantity  = (String)hashMap.get("0tct_bonjml");
		String bonusUnitPositionText = (String)hashMap.get("0tct_bonsatpss");
		String priceText = (String)hashMap.get("0tct_hrgt");
		String discountPercent = (String)hashMap.get("0tct_discp");
		String discountPercent2 = (String)hashMap.get("0tct_discp2");
		String discountPercent3 = (String)hashMap.get("0tct_discp3");
		String discountValue = (String)hashMap.get("0tct_disct");
		String totalPrice = (String)hashMap.get("0tct_gtharga");
		String category = (String)hashMap.get("0tct_cat");
		
		// Integer.parseInt throws NumberFormatException for text that is not a whole number, and a
		// missing key gives null, so the toString call throws NullPointerException.
		int itemId = Integer.parseInt(itemIdText.toString());
		// The line's unit positions (SAT_POSISI, BON_SAT_POSISI) are stored on the entry before
		// showItemDialog is called, and keep these values afterwards.
		entry.unitIndex = Integer.parseInt(unitPositionText.toString());
		entry.unitIndex2 = Integer.parseInt(bonusUnitPositionText.toString());
		entry.showItemDialog(entry, groupPosition, childPosition, itemId, itemCode, itemName,
				Integer.parseInt(unitPositionText), quantity, Integer.parseInt(bonusUnitPositionText), bonusQuantity, priceText, 
					discountPercent, discountPercent2, discountPercent3, discountValue, totalPrice, category);
		// Returning false leaves the click unconsumed by this listener.
		return false;
	}
}
