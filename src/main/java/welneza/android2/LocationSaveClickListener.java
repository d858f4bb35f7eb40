/*
 * Saves the server location and login entries: blank locations are refused, unchanged values just
 * close the dialog, and changed values start a DataIdValidationTask, first asking for confirmation
 * when a login is already stored.
 */
package welneza.android2;

import android.view.View;
import android.widget.Toast;

final class LocationSaveClickListener implements View.OnClickListener 
{
	final GFMain activity;
	
	LocationSaveClickListener(final GFMain main) 
	{
	    activity = main;
	}

	@Override
	public final void onClick(final View v) 
	{
		String locTx = activity.locationEdit.getText().toString();
		String locWebTx = activity.locationWebEdit.getText().toString();
		String usrTx = activity.userEdit.getText().toString();
		String pasTx = activity.passEdit.getText().toString();
		String locTxCfg = AppSettings.primaryServer;
		String locWebTxCfg = AppSettings.secondaryServer;
		String usrTxCfg = AppSettings.loginUser;
		String pasTxCfg = AppSettings.loginPassword;
		
		if (locTx.trim().equals("") && locWebTx.trim().equals(""))
			Toast.makeText(activity, activity.getResources().getString(R.string.m_isilokasi), Toast.LENGTH_LONG).show();
		else {
			// Only the entered text is trimmed; e.g. " srv " matches a stored "srv", but a stored
			// value with leading or trailing spaces never matches.
			if (locTx.trim().equals(locTxCfg) && locWebTx.trim().equals(locWebTxCfg) && usrTx.trim().equals(usrTxCfg) && pasTx.trim().equals(pasTxCfg)) {
				if (!activity.loginMode)
					activity.dialog.dismiss();
			}
			else {
				if (!AppSettings.loginUser.isEmpty() && !AppSettings.loginPassword.isEmpty()) {
					CommonUtils.showConfirmDialog(activity, 
												  activity.getResources().getString(R.string.m_telahubahseting), 
												  new ConfirmUpdateListener(this), null);
				}
				else new DataIdValidationTask(activity).execute();
			}
			// Runs for every nonblank entry, right after whichever branch above ran.
			activity.initMenu();
		}
	}
}
