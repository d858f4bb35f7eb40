/*
 * Same Done-key bridge as EnterKeyButtonListener but tied to GFMain: IME_ACTION_DONE triggers the
 * button's click handler and returns true, and any other action returns false.
 */
package welneza.android2;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

final class MainEnterButtonListener implements TextView.OnEditorActionListener {

	final GFMain activity;
	private final Button button;
	
	MainEnterButtonListener(GFMain main, Button b) {
		activity = main;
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
