/*
 * Keypad key handler that appends the button's trimmed label to an EditText. When the owner's
 * inputDialogOpen flag is set it starts from empty, so the first key replaces the old value.
 */
package welneza.android2;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

final class DigitButtonListener implements View.OnClickListener {
	final SalesActivity owner;

    private final EditText field;
    private final Button button;

    DigitButtonListener(SalesActivity owner,
    		final EditText field, 
    		final Button button
    ) {
    	this.owner = owner;
    	this.field = field;
    	this.button = button;
    }

	@Override
	public final void onClick(View p) {
		String fieldVal = owner.inputDialogOpen ? "" : field.getText().toString().trim();
		String btnVal = button.getText().toString().trim();
		
		// A point is added only if the text has none yet. Example: "12" then "." gives "12.", and
		// a second "." leaves "12.".
		if(btnVal.equals(".")){
			if(!fieldVal.contains(".")) fieldVal += btnVal;
		}else fieldVal += btnVal;
		
		field.setText("" + fieldVal);
		owner.inputDialogOpen = false;
	}
}
