/*
 * Handles the positive answer of the delete confirmation built in ItemLongClickListener. It
 * removes the T_Tempd row by its _ID, resets the list line through onItemSubmitted, and shows a
 * long toast naming the item.
 */
package welneza.android2.SalesOrder;

import android.content.DialogInterface;
import android.widget.Toast;

import welneza.android2.R;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final ItemLongClickListener owner;
	private final int rowId;
	private final int groupPosition;
	private final int childPosition;
	private final String itemName;

	DeleteConfirmListener(ItemLongClickListener itemLongClickListener, int rowId, int groupPosition, int childPosition, String itemName) {
		owner = itemLongClickListener;
		this.rowId = rowId;
		this.groupPosition = groupPosition;
		this.childPosition = childPosition;
		this.itemName = itemName;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int which) {

		owner.entry.database.delete("T_Tempd", "_ID=" + rowId, null);
		// Runs only after the delete, so the line submitted with zero and empty values matches a
		// row that is no longer in T_Tempd.
		owner.entry.onItemSubmitted(groupPosition, childPosition, "0", 0, "", "0",
				0, "", "0", "0", "0", "0", "0", "0", "");
	    Toast.makeText(owner.entry.getApplicationContext(), 
	    		itemName + "\n" + owner.entry.getResources().getString(R.string.m_sudahdihapus), 
	    		Toast.LENGTH_LONG).show();
	}
}
