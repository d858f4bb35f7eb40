package welneza.android2;

import welneza.android2.bluetooth.ConnectionListener;

final class DiscoveryStateListener implements ConnectionListener {
	final SalesActivity owner;

	DiscoveryStateListener(SalesActivity owner) {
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
		owner.onPrinterConnected();
		if(owner.reconnectPending){
			owner.sendPendingData();
		}
	}

	@Override
	public final void onConnectFailed() {
		SalesActivity.connectDialog.dismiss();
	}

	@Override
	public final void onDisconnected() {
		owner.onPrinterDisconnected();
	}
	
};
