/*
 * Returns the tapped item to the caller of the item search. cursor2 is moved to the tapped list
 * position, and its _ID, KODE_ITEM and NAMA_ITEM are put as extras id, kode and nama with
 * RESULT_OK before the search screen finishes. The list position is used directly as the cursor
 * row, so the list must show cursor2's rows in the same order.
 */
package welneza.android2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class SearchItemClickListener implements AdapterView.OnItemClickListener {

	final GF_Search_Item searchItem;

	SearchItemClickListener(GF_Search_Item searchItemRef) {
		
		this.searchItem = searchItemRef;
	}
	
	@SuppressLint("NewApi")
	@Override
	public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
	      
		searchItem.cursor2.moveToPosition(position);
		final int dataId = searchItem.cursor2.getInt(searchItem.cursor2.getColumnIndex("_ID"));
		final String code = searchItem.cursor2.getString(searchItem.cursor2.getColumnIndex("KODE_ITEM"));
		final String name = searchItem.cursor2.getString(searchItem.cursor2.getColumnIndex("NAMA_ITEM"));
               
		final Intent result = new Intent();
		result.putExtra("id", dataId);
		result.putExtra("kode", code);
		result.putExtra("nama", name);
		searchItem.setResult(Activity.RESULT_OK,result);
		searchItem.finish();
	}
}
