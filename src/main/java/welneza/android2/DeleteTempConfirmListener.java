/*
 * Dialog confirm action that deletes the T_Tempd row whose _ID equals kode, using the
 * SalesActivity's database. It toasts the given name with the deleted message and then calls
 * onSetup on the activity.
 */
package welneza.android2;

import android.content.DialogInterface;
import android.widget.Toast;

final class DeleteTempConfirmListener implements DialogInterface.OnClickListener {
	final SalesActivity owner;

    private final int kode;
    private final String namadanid;

    DeleteTempConfirmListener(SalesActivity owner,
    		final int kode, 
    		final String namadanid
    ) {
    	this.owner = owner;
    	this.kode = kode;
    	this.namadanid = namadanid;
    }

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// kode is an int written into the where clause with no bound arguments. Example: kode 42
		// gives "_ID=42".
		owner.database.delete("T_Tempd", "_ID=" + kode, null);
		Toast.makeText(
			owner.getApplicationContext(),
			namadanid + "\n" + owner.getResources().getString(R.string.m_sudahdihapus), 
			Toast.LENGTH_LONG
		).show();
		owner.onSetup();
	}
}
