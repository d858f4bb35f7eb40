package welneza.android2;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class InputTouchListener implements View.OnTouchListener {
	final NumberInputDialog parent;
	InputTouchListener(final NumberInputDialog nid) {
		parent = nid;
	}
	/**
	 * Returning true consumes the touch, so the field takes focus here. The caret goes to the end
	 * instead of where it was tapped, and the keyboard is requested.
	 */
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		parent.input.requestFocus();
		parent.input.setSelection(parent.input.getText().length());
		parent.imi.showSoftInput(parent.input, InputMethodManager.SHOW_IMPLICIT);
		return true;
	}
}
