/*
 * Save handler for KonfirmasiDialog. It either turns the service off, or it validates the fields
 * and shows every problem in one long toast. Only when no problem is found does it store all
 * settings and start the service.
 */
package welneza.android2;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import welneza.android2.Konfirmasi.Serv_Alarm;

final class KonfirmasiSaveListener implements View.OnClickListener {
	final KonfirmasiDialog parent;
	KonfirmasiSaveListener(final KonfirmasiDialog kd) {
		parent = kd;
	}
	@Override
	public void onClick(View v) {
		boolean enabled = parent.enableCheck.isChecked();
		// Disabling stores only the flag and leaves the other settings as they were. The service
		// is started after the commit in both branches; when disabling, it cancels the alarm.
		if (!enabled) {
			SharedPreferences.Editor e = AppSettings.confirmationPrefs.edit();
			e.putBoolean("Service Enable", enabled);
			e.commit();
			Intent intent = new Intent(parent.context, Serv_Alarm.class);
			intent.putExtra("alarm", false);
			parent.context.startService(intent);
			parent.dialog.dismiss();
		} else {
			// m gathers one message per failed check, joined by newlines; the dialog stays open
			// while m is non-empty.
			String m = "";
			int loc1_sel = parent.location1Spinner.getSelectedItemPosition();
			int loc2_sel = parent.location2Spinner.getSelectedItemPosition();
			boolean is_loc2_sel = parent.location2Check.isChecked();
			int from, to, interval;
			// A blank or oversized number counts as 0, which the hour and interval checks below refuse.
			try {
				from = Integer.parseInt(parent.fromEdit.getText().toString());
				to = Integer.parseInt(parent.toEdit.getText().toString());
			} catch (NumberFormatException ex) {
				from = to = 0;
			}
			try {
				interval = Integer.parseInt(parent.intervalEdit.getText().toString());
			} catch (NumberFormatException ex) {
				interval = 0;
			}
			// Position 0 of either active spinner needs a stored lokasi string; the second spinner
			// counts only when its checkbox is ticked.
			if ((loc1_sel == 0) | (is_loc2_sel && loc2_sel == 0)) {
				m += (m.equals("") ? "" : "\n") + (parent.locationEmpty ? (parent.context.getResources().getString(R.string.m_localwifitdktemu)) : "");
			}
			// Position 1 needs a stored lokasiweb string and is checked the same way.
			if ((loc1_sel == 1) | (is_loc2_sel && loc2_sel == 1)) {
				m += (m.equals("") ? "" : "\n") + (parent.webLocationEmpty ? (parent.context.getResources().getString(R.string.m_webontdktemu)) : "");
			}
			// For example, from 17 to 8 adds the order message, and so does from 8 to 8.
			if (from >= to) {
				m += (m.equals("") ? "" : "\n") + (parent.context.getResources().getString(R.string.m_darihrslbhbsrsmp));
			}
			// An interval of 5 adds the minimum message; an interval of 10 passes.
			if (interval < 10) {
				m += (m.equals("") ? "" : "\n") + (parent.context.getResources().getString(R.string.m_minsetiap10mnt));
			}
			if (!m.trim().equals("")) {
				Toast.makeText(parent.context, m, Toast.LENGTH_LONG).show();
			} else {
				// Every field is written in one commit, so a failed check never leaves partly
				// saved settings.
				SharedPreferences.Editor e = AppSettings.confirmationPrefs.edit();
				e.putBoolean("Service Enable", enabled);
				e.putInt("Cek Lokasi Pertama", loc1_sel);
				e.putInt("Cek Lokasi Kedua", loc2_sel);
				e.putBoolean("IS Cek Lokasi Kedua", is_loc2_sel);
				e.putInt("Dari", from);
				e.putInt("Sampai", to);
				e.putInt("Setiap", interval);
				e.commit();
				Toast.makeText(parent.context, parent.context.getResources().getString(R.string.m_konfirmasirestdevice), Toast.LENGTH_LONG).show();
				Intent intent = new Intent(parent.context, Serv_Alarm.class);
				parent.context.startService(intent);
				parent.dialog.dismiss();
			}
		}
	}
}
