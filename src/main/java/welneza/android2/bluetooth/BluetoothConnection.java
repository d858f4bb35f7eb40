/*
 * Holds one socket and its output stream, guarded by the object's own lock. connect may be called
 * only while idle; it opens the socket on a new thread and reports the outcome through a Handler
 * on the main looper. send writes whole buffers while connected. disconnect closes the socket and
 * clears the state so connect can be used again.
 */
package welneza.android2.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

/**
 * A connection to a Bluetooth receipt printer over an RFCOMM socket to the serial port profile.
 * connect works on its own thread and reports to the listener on the main thread.
 */
public final class BluetoothConnection {
	private static final UUID SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
	private final ConnectionListener listener;
	private final Handler main = new Handler(Looper.getMainLooper());
	private BluetoothSocket socket;
	private OutputStream output;
	/**
	 * True from connect until the worker thread finishes, whether it succeeds or fails, and it
	 * blocks a second connect meanwhile.
	 */
	private boolean connecting;

	public BluetoothConnection(ConnectionListener listener) {
		this.listener = listener;
	}

	/**
	 * output is set only after the socket connects, so this returns false while a connection is
	 * still in progress.
	 */
	public synchronized boolean isConnected() {
		return output != null;
	}

	public synchronized void connect(final BluetoothDevice device) throws PrinterException {
		if (connecting || output != null) {
			throw new PrinterException("Printer is connecting or connected");
		}
		connecting = true;
		// Called directly on the caller's thread while the lock is held, unlike the posted
		// results.
		listener.onConnectStart();
		new Thread() {
			@Override
			public void run() {
				boolean connected;
				BluetoothSocket s = null;
				try {
					s = device.createRfcommSocketToServiceRecord(SERIAL_PORT);
					s.connect();
					// The lock is taken only for these assignments, because the blocking connect
					// above runs without it and so does not hold up other methods.
					synchronized (BluetoothConnection.this) {
						socket = s;
						output = s.getOutputStream();
					}
					connected = true;
				} catch (IOException e) {
					connected = false;
					try {
						if (s != null) s.close();	// a failed socket is released
					} catch (IOException e2) {
					}
				}
				synchronized (BluetoothConnection.this) {
					connecting = false;
				}
				final boolean ok = connected;
				main.post(new Runnable() {
					@Override
					public void run() {
						if (ok) listener.onConnected();
						else listener.onConnectFailed();
					}
				});
			}
		}.start();
	}

	public synchronized void disconnect() throws PrinterException {
		if (output == null) {
			// If a connect is still running, only onConnectCancelled is reported. The worker
			// thread keeps going and posts its own result later.
			if (connecting) listener.onConnectCancelled();
			return;
		}
		try {
			socket.close();
		} catch (IOException e) {
			throw new PrinterException(e.getMessage());
		} finally {
			socket = null;
			output = null;
			listener.onDisconnected();
		}
	}

	public synchronized void send(byte[] data) throws PrinterException {
		if (output == null) {
			throw new PrinterException("Printer is not connected");
		}
		try {
			// On a write failure the connection state is kept, and the caller gets a
			// PrinterException.
			output.write(data);
			output.flush();
		} catch (IOException e) {
			throw new PrinterException(e.getMessage());
		}
	}
}
