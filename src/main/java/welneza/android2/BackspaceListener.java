/*
 * Removes the last character of the trimmed text in an EditText on each click, but empties it when
 * the owner's inputDialogOpen flag is set, then clears that flag so later presses edit normally.
 */
package welneza.android2;

import android.view.View;
import android.widget.EditText;

final class BackspaceListener implements View.OnClickListener {
	final SalesActivity owner;

    private final EditText field;

    BackspaceListener(SalesActivity owner,
    		final EditText field
    ) {
    	this.owner = owner;
    	this.field = field;
    }

	@Override
	public final void onClick(View p) {
		String fieldVal = field.getText().toString().trim();
		// The empty check keeps substring from being called with an end of -1. Example: "12.5"
		// becomes "12.", and "" stays "".
		field.setText(	owner.inputDialogOpen ? "" : (
			fieldVal.equals("") ? fieldVal :
				fieldVal.substring(0, fieldVal.length() - 1)
		));
		owner.inputDialogOpen = false;
	}
}
