/*
 * Confirm handler for logging out: it clears the stored login, reloads the settings, and reopens
 * the location dialog in login mode.
 */
package welneza.android2;

import android.content.DialogInterface;
import android.content.SharedPreferences;

/**
 * Logs the user out: the saved user name and password are cleared and the login dialog opens
 * again, as onResume does when they are blank.
 */
final class LogoutConfirmListener implements DialogInterface.OnClickListener {
	final GFMain activity;

	LogoutConfirmListener(GFMain activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		SharedPreferences.Editor login = AppSettings.locationPrefs.edit();
		login.putString("username", "");
		login.putString("password", "");
		// commit writes synchronously, so the following load already reads the blank login.
		login.commit();
		AppSettings.load(activity.database);
		activity.loginMode = true;
		activity.forceSetup = true;
		activity.showLocationDialog(true);
	}
}
