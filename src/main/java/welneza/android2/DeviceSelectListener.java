/*
 * Handles a tap on a row of the paired-device dialog built by BluetoothPickClickListener. It reads
 * that row's name and address from the activity's adapter and saves them to the print preferences.
 * It shows them in the two TextViews, hides the dialog and asks the activity to connect.
 */
package welneza.android2;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

final class DeviceSelectListener implements AdapterView.OnItemClickListener {

	final BluetoothPickClickListener parent;
	private final TextView nameView;
	private final TextView addressView;

	DeviceSelectListener(BluetoothPickClickListener p, TextView n, TextView a){
		parent = p;
		nameView = n;
		addressView = a;
	}

	@Override
	public void onItemClick(AdapterView adapterView, View view, int position, long id) {
		// The position indexes the adapter that BluetoothPickClickListener filled, so it matches
		// the row order of that click's device list.
		parent.activity.deviceName = parent.activity.deviceListAdapter.getTitle(position);
		parent.activity.deviceAddress = parent.activity.deviceListAdapter.getDetail(position);
		SharedPreferences.Editor edit = AppSettings.printPrefs.edit();
		edit.putString("Nama Device", parent.activity.deviceName);
		edit.putString("MAC Device", parent.activity.deviceAddress);
		// The choice is persisted under the same keys ClearDeviceClickListener blanks.
		edit.commit();
		nameView.setText(parent.activity.deviceName);
		addressView.setText(parent.activity.deviceAddress);
		parent.activity.deviceDialog.hide();
		// The connection is started only after deviceName and deviceAddress are set, so
		// connectPrinter sees the new selection.
		parent.activity.connectPrinter();
	}

}
