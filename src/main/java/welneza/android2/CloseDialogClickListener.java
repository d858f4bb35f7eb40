/*
 * Closes the activity's current dialog, then returns to the menu, or in login mode finishes the
 * whole activity instead.
 */
package welneza.android2;

import android.view.View;

final class CloseDialogClickListener implements View.OnClickListener
{
    final GFMain activity;

    // ========================================================================

    CloseDialogClickListener(final GFMain main)
    {
        activity = main;
    }

    // ========================================================================

	@Override
	public final void onClick(final View view) 
	{
		// Dismissed in both branches, before either of them runs.
		activity.dialog.dismiss();
		
		if (!activity.loginMode)
			activity.initMenu();
		else
			activity.finish();
	}
}
