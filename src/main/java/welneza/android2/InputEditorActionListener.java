package welneza.android2;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

final class InputEditorActionListener implements TextView.OnEditorActionListener {
	final NumberInputDialog parent;
	private final EditText nextField;
	InputEditorActionListener(final NumberInputDialog nid, final EditText p) {
		parent = nid;
		nextField = p;
	}
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// On Done, focus moves to nextField when it is enabled; otherwise the keyboard is toggled. The
		// dialog closes in both cases, and returning false leaves default handling in place.
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			if (nextField.isEnabled()) {
				if (nextField != null) {
					nextField.requestFocus();
				}
			} else {
				parent.dimi.toggleSoftInput(0, 0);
			}
			parent.dialog.dismiss();
		}
		return false;
	}
}
