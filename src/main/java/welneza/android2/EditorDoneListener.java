/*
 * Reacts to the keyboard's Done action in a dialog's text field. It either moves focus to a given
 * EditText or toggles the keyboard, and then dismisses the dialog.
 */
package welneza.android2;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

final class EditorDoneListener implements TextView.OnEditorActionListener {

	final SalesActivity activity;
	private final EditText input;
	private final InputMethodManager inputManager;
	private final Dialog dialog;
	
	EditorDoneListener(SalesActivity a, EditText i,
			InputMethodManager im, Dialog d){
		activity = a;
		input = i;
		inputManager = im;
		dialog = d;
	}
	
	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		if(actionId == EditorInfo.IME_ACTION_DONE){

			// If the target input is enabled it takes focus. If it is disabled, the keyboard is
			// toggled, which normally hides it since Done was just pressed.
			if(input.isEnabled()){
				if(input!=null)
					input.requestFocus();
			}else{
				inputManager.toggleSoftInput(0, 0);
			}
			dialog.dismiss();
		}
		// Returning false leaves the event unconsumed, so the editor's default Done handling still
		// runs after this.
		return false;
	}
	
	
}
