/*
 * On confirmation, returns the customer picked in CustomerClickListener to the calling activity.
 * It reads _ID and NAMA_PELANG from cursor3 at the row that listener moved to, puts them as
 * RESULT_OK extras id_pelang and nama_pelang (the name untrimmed), and closes the search screen.
 */
package welneza.android2;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

final class CustomerConfirmListener implements DialogInterface.OnClickListener {

	final CustomerClickListener parent;

	CustomerConfirmListener(CustomerClickListener parentRef) {
		
		this.parent = parentRef;
	}
	
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		
		final Intent conf = new Intent();
        conf.putExtra("id_pelang", parent.customerSearch.cursor3.getInt(parent.customerSearch.cursor3.getColumnIndex("_ID")));
        conf.putExtra("nama_pelang", parent.customerSearch.cursor3.getString(parent.customerSearch.cursor3.getColumnIndex("NAMA_PELANG")));
        parent.customerSearch.setResult(Activity.RESULT_OK, conf);
        parent.customerSearch.finish();
	}
}
