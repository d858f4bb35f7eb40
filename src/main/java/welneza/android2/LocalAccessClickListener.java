/*
 * Starts a prepared Intent from GFMain with the current primary server attached, then closes
 * GFMain's dialog.
 */
package welneza.android2;

import android.content.Intent;
import android.view.View;

final class LocalAccessClickListener implements View.OnClickListener
{
    final GFMain activity;

    /**
     * Supplied by the creator and kept for the listener's whole life, so every click launches the
     * same target.
     */
    private final Intent intent;
    
    // ========================================================================

    LocalAccessClickListener(final GFMain main, final Intent intentToStart)
    {
        activity = main;
        
        intent = intentToStart;
    }

    // ========================================================================

	@Override
	public final void onClick(final View view) {
		// The same Intent is reused on every click. putExtra replaces "lokasi" with the current
		// location each time.
		intent.putExtra("lokasi", AppSettings.primaryServer);
        activity.startActivity(intent);
        // The dialog is dismissed after the start request, not before it.
        activity.dialog.dismiss();
	}
}
