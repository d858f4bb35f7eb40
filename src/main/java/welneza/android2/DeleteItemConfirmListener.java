/*
 * Confirm action for the long-press delete. Removes the T_Tempd row whose _ID equals kode, shows a
 * toast with the item name and the deleted message, then calls onSetup on the activity.
 */
package welneza.android2;

import android.content.DialogInterface;
import android.widget.Toast;

final class DeleteItemConfirmListener implements DialogInterface.OnClickListener {
	final CursorItemLongClickListener owner;

    private final int kode;
    private final String namadanid;

    DeleteItemConfirmListener(CursorItemLongClickListener owner,
    		final int kode_, 
    		final String namadanid_
    ) {
    	this.owner = owner;
    	this.kode = kode_;
    	this.namadanid = namadanid_;
    }

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// owner.owner is the SalesActivity held by the CursorItemLongClickListener that created
		// this listener.
		this.owner.owner.database.delete("T_Tempd", "_ID=" + kode, null);
		Toast.makeText(
			this.owner.owner.getApplicationContext(), 
			namadanid + "\n" + this.owner.owner.getResources().getString(R.string.m_sudahdihapus), 
			Toast.LENGTH_LONG
		).show();
		this.owner.owner.onSetup();
	}
}
