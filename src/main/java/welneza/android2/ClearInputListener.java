/*
 * Click handler that empties the given EditText and resets the owner's inputDialogOpen flag, so
 * the next keypad press appends to an empty field.
 */
package welneza.android2;

import android.view.View;
import android.widget.EditText;

final class ClearInputListener implements View.OnClickListener {
	final SalesActivity owner;

    private final EditText field;

    ClearInputListener(SalesActivity owner,
    		final EditText field
    ) {
    	this.owner = owner;
    	this.field = field;
    }

	@Override
	public final void onClick(View p) {
		field.setText("");
		owner.inputDialogOpen = false;
	}
}
