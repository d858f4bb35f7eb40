/*
 * Saves the trimmed input as activity.adminPin and sets serverAction to 3, then starts a
 * VersionCheckTask only when no sync is running; the dialog is dismissed either way.
 */
package welneza.android2;

import android.view.View;
import android.widget.EditText;

final class ConfirmInputClickListener implements View.OnClickListener {

	final GFMain activity;
	private final EditText text;

	ConfirmInputClickListener(GFMain m, EditText et) {
		activity = m;
		text = et;
	}

	@Override
	public void onClick(View v) {
		activity.adminPin = text.getText().toString().trim();
		activity.serverAction = 3;
		if (!activity.syncRunning) {
			activity.syncRunning = true;
			VersionCheckTask async = new VersionCheckTask(activity);
			async.execute(new String[] { });
		}
		activity.dialog.dismiss();		
	}

}
