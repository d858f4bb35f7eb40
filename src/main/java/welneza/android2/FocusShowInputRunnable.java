/*
 * Moves focus to the given text field and then asks the input method manager to show the soft
 * keyboard for it. Focus is requested first because the keyboard is shown for the focused field.
 */
package welneza.android2;

import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

final class FocusShowInputRunnable implements Runnable {

	final SalesActivity activity;
	private final EditText input;
	private final InputMethodManager inputManager;
	
	FocusShowInputRunnable(SalesActivity s, EditText e, InputMethodManager i){
		activity = s;
		input = e;
		inputManager = i;
	}
	
	@Override
	public void run() {
		input.requestFocus();
		inputManager.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
	}
	
}
