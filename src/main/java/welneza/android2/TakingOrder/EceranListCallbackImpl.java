package welneza.android2.TakingOrder;

import android.content.SharedPreferences;

/**
 * Handles the regroup dialog's results. Every path hides that dialog's soft keyboard
 * first.
 */
final class EceranListCallbackImpl implements EceranListener {
	
	final TakingOrderBaseActivity activity;
	
	protected EceranListCallbackImpl(TakingOrderBaseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onRefresh() {
		activity.hideKeyboardFor( activity.regroupSelector.dialog );
		// Unlike onClose, refreshing also calls refreshEceranList.
		activity.refreshEceranList();
	}

	@Override
	public final void onSelect(int id, String name) {
		activity.hideKeyboardFor( activity.regroupSelector.dialog );
		SharedPreferences.Editor editor = activity.prefs.edit();
		editor.putInt("Eceran List ID", id);
		editor.putString("Eceran List Current", name);
		// commit finishes before initPreferences runs, so prefs already hold the new id and name
		// when it reads them.
		editor.commit();
		activity.initPreferences();
	}

	@Override
	public final void onClose() {
		activity.hideKeyboardFor( activity.regroupSelector.dialog );
	}
}
