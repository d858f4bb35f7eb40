/*
 * Counts taps on a view and, on the tenth counted tap, opens a non-cancelable passcode dialog. The
 * count lives in GFMain.tapCount, which TapCounterListener also increments, and the new dialog
 * replaces activity.dialog so the shared dismiss listeners act on it.
 */
package welneza.android2;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

final class DevPasscodeTapListener implements View.OnClickListener 
{
    final GFMain activity;

    // ========================================================================

    DevPasscodeTapListener(final GFMain main)
    {
        activity = main;
    }

    // ========================================================================

	@Override
	public final void onClick(final View view) 
	{
		activity.tapCount++;

		// reset the tap count after 5 seconds
		new Handler().postDelayed(new TapResetRunnable(this), 5000);

		// Equality test: the count must land on exactly 10, and it is zeroed here so another ten
		// taps are needed for the next dialog.
		if (activity.tapCount == 10) 
        {
            activity.tapCount = 0;
            activity.dialog = new Dialog(activity);

            activity.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            activity.dialog.setContentView(R.layout.dev_passcode);
            activity.dialog.setCancelable(false);

            final EditText et = (EditText) activity.dialog.findViewById(R.id.devpsscd_et);
            final Button btn = (Button) activity.dialog.findViewById(R.id.devpsscd_ok);

            et.setOnEditorActionListener(new EnterKeyButtonListener(this, btn));
            btn.setOnClickListener(new PasscodeOkListener(this, et));
            
            activity.dialog.show();
        }
	}
}
