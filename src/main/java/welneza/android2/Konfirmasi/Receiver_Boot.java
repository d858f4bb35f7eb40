/*
 * Starts Serv_Alarm with no extras on every broadcast it receives. With no extras, Serv_Alarm
 * enables a repeating alarm that starts at the current time.
 */
package welneza.android2.Konfirmasi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Receiver_Boot extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent serviceIntent = new Intent(context, Serv_Alarm.class);
		context.startService(serviceIntent);
	}

}
