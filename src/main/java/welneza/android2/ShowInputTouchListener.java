/*
 * Makes a touch on an EditText focus it, put the cursor at the end of its text and ask for the
 * soft keyboard.
 */
package welneza.android2;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

final class ShowInputTouchListener implements View.OnTouchListener {

	final SalesActivity activity;
	private final EditText input;
	private final InputMethodManager inputManager;
	
	ShowInputTouchListener(SalesActivity a, EditText e, InputMethodManager i){
		activity = a;
		input = e;
		inputManager = i;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The touch is consumed, so the field takes focus here, before the keyboard is asked for.
		input.requestFocus();
		// The caret always lands after the last character. For example, with "123" the selection
		// index is 3.
		input.setSelection(input.getText().length());
		inputManager.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
		// Returning true keeps the EditText from handling the touch itself, so tapping inside the
		// text never moves the caret to the tapped spot.
		return true;
	}
	
}
