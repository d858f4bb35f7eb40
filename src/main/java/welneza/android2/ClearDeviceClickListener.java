/*
 * Forgets the saved printer. It writes empty strings over the "Nama Device" and "MAC Device" print
 * preferences, then blanks the activity's device fields, the two TextViews and the connection
 * status text.
 */
package welneza.android2;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

final class ClearDeviceClickListener implements View.OnClickListener {

	final SalesActivity activity;
	private final TextView nameView;
	private final TextView addressView;
	
	ClearDeviceClickListener(SalesActivity a, TextView n, TextView d){
		activity = a;
		nameView = n;
		addressView = d;
	}
	
	@Override
	public void onClick(View v) {
		SharedPreferences.Editor e = AppSettings.printPrefs.edit();
		e.putString("Nama Device", "");
		e.putString("MAC Device", "");
		// commit() writes synchronously, so the cleared values are stored before the views change.
		e.commit();
		// The assignment expression clears activity.deviceName and then passes the same empty
		// string to setText.
		nameView.setText(activity.deviceName="");
		addressView.setText(activity.deviceAddress="");
		activity.connectStatusView.setText("");
	}
	
}
