/*
 * Posted by NumberInputDialog 10 ms after its dialog is shown; it focuses the input field and asks
 * for the soft keyboard implicitly.
 */
package welneza.android2;

import android.view.inputmethod.InputMethodManager;

final class InputFocusRunnable implements Runnable {
	final NumberInputDialog parent;
	InputFocusRunnable(final NumberInputDialog nid) {
		parent = nid;
	}
	@Override
	public final void run() {
		parent.input.requestFocus();
		parent.imi.showSoftInput(parent.input, InputMethodManager.SHOW_IMPLICIT);
	}
}
