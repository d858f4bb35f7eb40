/*
 * Dialog button handler that closes the dialog and stops any Bluetooth device discovery running on
 * SalesActivity's shared static adapter.
 */
package welneza.android2;

import android.content.DialogInterface;

final class CancelDiscoveryListener implements DialogInterface.OnClickListener {
	final SalesActivity owner;

	CancelDiscoveryListener(SalesActivity owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		SalesActivity.bluetoothAdapter.cancelDiscovery();
	}
}
