/*
 * On click, focuses a given EditText if it is enabled and records in activity.inputDialogOpen
 * whether input stays active, then dismisses the dialog.
 */
package welneza.android2;

import android.app.Dialog;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

final class FocusInputClickListener implements View.OnClickListener {

	final SalesActivity activity;
	private final EditText input;
	private final InputMethodManager inputManager;
	private final Dialog dialog;
	
	FocusInputClickListener(SalesActivity a, EditText i,
			InputMethodManager im, Dialog d){
		activity = a;
		input = i;
		inputManager = im;
		dialog = d;
	}
	
	@Override
	public void onClick(View v) {
		if(input.isEnabled()){
			if(input!=null){
				input.requestFocus();
				activity.inputDialogOpen = true;
				// The keyboard is toggled only for multi-line plain-text inputs. For example, a
				// numeric field gets focus without this toggle.
				if(input.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE)){
					inputManager.toggleSoftInput(0, 0);
				}
			}
		} else {
			// When the input is disabled the flag is cleared, so the activity sees no input dialog
			// as open.
			activity.inputDialogOpen = false;
		}
		dialog.dismiss();
	}
	
}
