/*
 * Callbacks that BluetoothConnection makes as a connection starts, is cancelled, succeeds, fails
 * or is closed.
 */
package welneza.android2.bluetooth;

/** Told on the main thread how a printer connection goes. */
public interface ConnectionListener {
	void onConnectStart();

	void onConnectCancelled();

	void onConnected();

	void onConnectFailed();

	void onDisconnected();
}
