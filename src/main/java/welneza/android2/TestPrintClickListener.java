/*
 * Turns a fixed test line of letters and digits into printer bytes and joins the buffers into one
 * array. It stores the array in the activity's pendingData and then calls requestReconnect.
 */
package welneza.android2;

import android.view.View;

import java.util.ArrayList;

final class TestPrintClickListener implements View.OnClickListener {

	final SalesActivity activity;
	
	TestPrintClickListener(SalesActivity a){
		activity = a;
	}
	
	@Override
	public void onClick(View v) {
		ArrayList<byte[]> dataBuf = new ArrayList<byte[]>();
		dataBuf.add(activity.printBuffer.toPrinterBytesAligned("ABCDEFGHIJKLMNOPQRSTUVWZ0123456789\n", (byte) 48));
		// Two passes: the first sums the lengths, and the second copies each chunk at the running
		// offset kursor. For example, chunks of 10 and 5 bytes land at offsets 0 and 10.
		int jmlByte=0;
		int jmlBaris = dataBuf.size();
		for(int i=0; i<jmlBaris; i++){
			jmlByte+=dataBuf.get(i).length;
		}
		byte[] outputBuffer = new byte[jmlByte];
		int kursor=0;
		for(int i=0; i<jmlBaris; i++){
			System.arraycopy(dataBuf.get(i), 0, outputBuffer, kursor, dataBuf.get(i).length);
			kursor+=dataBuf.get(i).length;
		}
		activity.pendingData = outputBuffer;
		activity.requestReconnect();
	}
	
}
