/*
 * Opens a new DivisiDefaultDialog on each click and routes its result through a TextResultHandler,
 * which gets this listener with the text view and button given at construction.
 */
package welneza.android2;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

final class ShowDivisiDialogListener implements View.OnClickListener {

	final GFMain activity;
	private final TextView textView;
	private final Button button;

	ShowDivisiDialogListener(GFMain m, TextView tv, Button b) {
		activity = m;
		textView = tv;
		button = b;
	}

	@Override
	public void onClick(View v) {
		DivisiDefaultDialog d = new DivisiDefaultDialog(activity, activity.database);
		// The handler is attached before show, so it is in place before the user can pick
		// anything.
		d.listener = new TextResultHandler(this, textView, button);
		d.dialog.show();			
	}

}
