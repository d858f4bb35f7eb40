/*
 * Toggles the soft keyboard when a dialog is cancelled, unless the listener was built with
 * keepOpen true.
 */
package welneza.android2;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

final class CancelHideInputListener implements DialogInterface.OnCancelListener {

	final SalesActivity activity;
	private final boolean keepOpen;
	private final InputMethodManager inputManager;
	
	CancelHideInputListener(SalesActivity a, boolean k, InputMethodManager i){
		activity = a;
		keepOpen = k;
		inputManager = i;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		if (keepOpen)
		{
			
		}else
		{
			// toggleSoftInput flips the keyboard's current state, so it hides the keyboard only if
			// the keyboard is showing at that moment.
			inputManager.toggleSoftInput(0, 0);
			
		}
		
	}
	
}
