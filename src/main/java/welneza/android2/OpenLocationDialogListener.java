/*
 * Dialog button handler that calls resetLoginMode, forces setup and reopens the location dialog,
 * whatever button was pressed.
 */
package welneza.android2;

import android.content.DialogInterface;

final class OpenLocationDialogListener implements DialogInterface.OnClickListener {

	final GFMain activity;
	
	OpenLocationDialogListener(GFMain m) {
		activity = m;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
			activity.resetLoginMode();
			activity.forceSetup = true;
			activity.showLocationDialog(true);
	}

}
