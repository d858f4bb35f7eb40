/*
 * Keypad OK button of the entry popup: closes the popup. Its text was already mirrored into the
 * quantity field by KeypadTextWatcher, so no copy is needed here.
 */
package welneza.android2.StockOpname;

import android.app.Dialog;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

final class KeypadOkClickListener implements View.OnClickListener {

    final QuantityInputDialog owner;
    private final EditText field;
    private final InputMethodManager inputManager;
    /**
     * This is the popup from showKeypadDialog, not the owner's quantity dialog.
     */
    private final Dialog dialog;

    KeypadOkClickListener(QuantityInputDialog owner, InputMethodManager inputManager, Dialog dialog) {
        this.owner = owner;
        this.field = null;
        this.inputManager = inputManager;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        if (this.field != null)
        {
            if (this.field.isEnabled())
            {
                if (this.field != null)
                {
                    this.field.requestFocus();
                    owner.replaceNext = true;
                    if (this.field.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE))
                        this.inputManager.toggleSoftInput(0, 0);
                }
            }
            else
            {
                owner.replaceNext = false;
            }
        }
        // Dismissing rather than cancelling keeps DialogCancelListener from running for this
        // button.
        this.dialog.dismiss();
    }
}
