/*
 * Shows the phone's paired Bluetooth devices in a dialog so the user can pick a printer. It runs
 * only when activity.initBluetooth() returns true. It drops any current printer connection first.
 * It then rebuilds the activity's shared deviceDialog and deviceListAdapter. Each paired device
 * becomes a name/address row. The list's item clicks go to DeviceSelectListener, which receives
 * this listener and the two TextViews.
 */
package welneza.android2;

import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import welneza.android2.bluetooth.PairListAdapter;
import welneza.android2.bluetooth.StringPair;

import java.util.ArrayList;
import java.util.Set;

final class BluetoothPickClickListener implements View.OnClickListener {

	/**
	 * Package-visible so DeviceSelectListener can reach the activity's dialog, adapter and device
	 * fields through its parent reference.
	 */
	final SalesActivity activity;
	private final TextView nameView;
	private final TextView addressView;
	
	BluetoothPickClickListener(SalesActivity a, TextView n, TextView d){
		activity = a;
		nameView = n;
		addressView = d;
	}
	
	@Override
	public void onClick(View v) {
		if(activity.initBluetooth()){
			SalesActivity.disconnectPrinter();
			
			Set<BluetoothDevice> pairedDevices = SalesActivity.bluetoothAdapter.getBondedDevices();
			// If getBondedDevices() returns null, nothing is shown and the click does nothing
			// further.
			if (pairedDevices != null) {
				ArrayList<BluetoothDevice> deviceList = new ArrayList<BluetoothDevice>();
				deviceList.addAll(pairedDevices);
				// A fresh dialog and adapter are built on every click, so rows from an earlier
				// pick never carry over.
				activity.deviceDialog = null;
				activity.deviceDialog = new Dialog(activity);
				activity.deviceDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				activity.deviceDialog.setContentView(R.layout.btp_listview);
				ListView list = (ListView) activity.deviceDialog.findViewById(R.id.bpl_listbluetooth);
				activity.deviceListAdapter=null;
				activity.deviceListAdapter = new PairListAdapter(activity);
				int jml = deviceList.size();
				for (int i = 0; i < jml; i++) {
					// Rows follow the iteration order of the bonded-device Set, so their order is
					// not guaranteed between clicks.
					activity.deviceListAdapter.items.add(new StringPair(deviceList.get(i).getName(),deviceList.get(i).getAddress()));
				}
				list.setAdapter(activity.deviceListAdapter);
				list.setClickable(true);
				list.setOnItemClickListener(new DeviceSelectListener(this, nameView, addressView));
				
				activity.deviceDialog.show();
			}
		}
	}
	
}
