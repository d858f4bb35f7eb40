/*
 * Handles editor actions from the popup's text field, which is registered only on the
 * system-keyboard path: a Done action closes the popup, and other actions pass through untouched.
 * The popup's text has already been mirrored into the quantity field by KeypadTextWatcher, so
 * closing needs no copy step.
 */
package welneza.android2.StockOpname;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

final class EditorActionListener implements TextView.OnEditorActionListener {

    final QuantityInputDialog owner;
    private final EditText field;
    private final InputMethodManager inputManager;
    /**
     * This is the popup built by showKeypadDialog, not the owner's quantity dialog, which stays
     * open.
     */
    private final Dialog dialog;

    EditorActionListener(QuantityInputDialog owner, InputMethodManager inputManager, Dialog dialog) {
        this.owner = owner;
        this.field = null;
        this.inputManager = inputManager;
        this.dialog = dialog;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Dismiss, unlike cancel, does not fire DialogCancelListener.
        // Returning false leaves the action unconsumed, so default handling still runs.
        if (actionId == EditorInfo.IME_ACTION_DONE)
        {
            if (this.field != null)
            {
                if (this.field.isEnabled())
                {
                    if (this.field != null) {
                        this.field.requestFocus();
                    }
                }
                else {
                    this.inputManager.toggleSoftInput(0, 0);
                }
            }
            // Only the popup closes here.
            this.dialog.dismiss();
        }
        return false;
    }
}
