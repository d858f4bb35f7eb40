/*
 * Click handler for the passcode dialog's OK button, which hands the typed text on to
 * ConfirmInputClickListener.
 */
package welneza.android2;

import android.view.View;
import android.widget.EditText;

/**
 * The passcode of the hidden tap gesture is checked as the admin PIN on the server; when it is
 * right the configuration dialog opens (pendingAction 2).
 */
final class PasscodeOkListener implements View.OnClickListener {
	final DevPasscodeTapListener owner;
	private final EditText text;

	PasscodeOkListener(DevPasscodeTapListener owner, EditText text) {
		this.owner = owner;
		this.text = text;
	}

	@Override
	public void onClick(View v) {
		// Set before delegating, so the confirm step runs with pendingAction already at 2.
		owner.activity.pendingAction = 2;
		new ConfirmInputClickListener(owner.activity, text).onClick(v);
	}
}
