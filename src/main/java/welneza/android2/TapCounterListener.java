package welneza.android2;

import android.os.Handler;
import android.view.View;

/**
 * Five quick taps open the configuration dialog, then the location dialog with its login locked.
 */
final class TapCounterListener implements View.OnClickListener 
{
    final GFMain activity;

    // ========================================================================

    TapCounterListener(final GFMain main)
    {
        activity = main;
    }

    // ========================================================================
	
	@Override
	public final void onClick(final View view) 
	{
		// Each tap schedules its own reset, so the first reset fires 3 seconds after the first
		// tap. All five taps must land within that window.
		activity.tapCount++;

		// reset the tap count after 3 seconds
		new Handler().postDelayed(new TapCounterResetRunnable(this), 3000);

		if (activity.tapCount == 5) 
		{
			activity.tapCount = 0;
			activity.showConfigDialog();

			activity.loginMode = false;
			activity.showLocationDialog(false);
		}
	}
}
