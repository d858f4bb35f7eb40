/*
 * When a customer row is tapped, moves the search screen's shared cursor3 to that row and asks for
 * confirmation, showing the trimmed name and address on two lines. CustomerConfirmListener later
 * reads cursor3 at that same position, so the cursor must not move between the tap and the
 * confirmation.
 */
package welneza.android2;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.AdapterView;

final class CustomerClickListener implements AdapterView.OnItemClickListener {

	final GF_Search_Pelang customerSearch;

	CustomerClickListener(GF_Search_Pelang customerSearchRef) {
		
		customerSearch = customerSearchRef;
	}
	
	@SuppressLint("NewApi")
	@Override
	public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		
		customerSearch.cursor3.moveToPosition(position);
		
		final String info = customerSearch.cursor3.getString(customerSearch.cursor3.getColumnIndex("NAMA_PELANG")).trim() + "\n" +
			customerSearch.cursor3.getString(customerSearch.cursor3.getColumnIndex("ALAMAT_PELANG")).trim();
		
		CommonUtils.showConfirmDialog(customerSearch, info, new CustomerConfirmListener(this), null);
	}
}
