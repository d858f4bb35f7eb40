/*
 * Hides the sales screen's keyboard when Enter is pressed and consumes that press. Enter's release
 * and every other key return false, so the view handles them normally.
 */
package welneza.android2;

import android.view.KeyEvent;
import android.view.View;

final class EnterHidesKeyboardListener implements View.OnKeyListener {

	final SalesActivity activity;
	
	EnterHidesKeyboardListener(SalesActivity a){
		activity = a;
	}
	
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (keyCode == KeyEvent.KEYCODE_ENTER) {
				activity.hideKeyboard();
				return true;
			}
		}
		return false;
	}
	
}
