/*
 * Forwards Bluetooth connection events to the sales screen. The shared static connectDialog is
 * shown when a connection starts and dismissed on cancel, success or failure. Connect and
 * disconnect are each reported to owner.
 */
package welneza.android2;

import welneza.android2.bluetooth.ConnectionListener;

final class PrinterConnectionListener implements ConnectionListener {
	SalesActivity owner;	// set by SalesActivity.initBluetooth to the activity using the printer

	PrinterConnectionListener(SalesActivity owner) {
		this.owner = owner;
	}

	@Override
	public final void onConnectStart() {
		SalesActivity.connectDialog.show();
	}

	@Override
	public final void onConnectCancelled() {
		SalesActivity.connectDialog.dismiss();
	}

	@Override
	public final void onConnected() {
		SalesActivity.connectDialog.dismiss();
		// The activity learns of the connection first, and only then is any print held back by
		// reconnectPending sent.
		owner.onPrinterConnected();
		if(owner.reconnectPending){
			owner.sendPendingData();
		}
	}

	@Override
	public final void onConnectFailed() {
		SalesActivity.connectDialog.dismiss();
		// The print that waited for this connection is dropped, so a later connect does not send it.
		owner.reconnectPending = false;
	}

	@Override
	public final void onDisconnected() {
		// A disconnect leaves connectDialog untouched.
		owner.onPrinterDisconnected();
	}
	
};
