/*
 * Opens a new EceranGroupDialog on each click, seeded with the saved TO_ECERANLIST_REGROUP
 * setting.
 */
package welneza.android2;

import android.view.View;

final class ShowEceranGroupDialogListener implements View.OnClickListener {
	final GFMain activity;

	ShowEceranGroupDialogListener(GFMain activity_) {
		this.activity = activity_;
	}

	@Override
	public final void onClick(View v) {
		// When that setting has never been saved, the dialog gets the text "[]".
		final EceranGroupDialog dialog = new EceranGroupDialog(activity, activity.database, 
			AppSettings.settingsPrefs.getString(
				"TO_ECERANLIST_REGROUP", 
				"[]"
			));
		dialog.dialog.show();
	}
}
