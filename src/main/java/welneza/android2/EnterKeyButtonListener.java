/*
 * Lets the keyboard's Done action press a button: on IME_ACTION_DONE it calls the button's click
 * handler and reports the event handled, while other actions return false so default handling
 * continues.
 */
package welneza.android2;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

final class EnterKeyButtonListener implements TextView.OnEditorActionListener {

	final DevPasscodeTapListener parent;
	private final Button button;
	
	EnterKeyButtonListener(DevPasscodeTapListener dptl, Button b) {
		parent = dptl;
		button = b;
	}
	
	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		boolean result = false;
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			button.callOnClick();
			result = true;
		}
		return result;
	}
	
}
