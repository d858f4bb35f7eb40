/*
 * Posted 10 ms after the entry popup is shown on the system-keyboard path. It focuses the popup's
 * field and asks the input method service to show the keyboard for it.
 */
package welneza.android2.StockOpname;

import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

final class ShowKeyboardRunnable implements Runnable {

    final QuantityInputDialog owner;
    private final EditText field;
    private final InputMethodManager inputManager;

    ShowKeyboardRunnable(QuantityInputDialog owner, EditText field, InputMethodManager inputManager) {
        this.owner = owner;
        this.field = field;
        this.inputManager = inputManager;
    }

    @Override
    public final void run() {
        // Focus first, because showSoftInput acts on the focused view.
        this.field.requestFocus();
        // SHOW_IMPLICIT marks this as a request the user did not make explicitly.
        this.inputManager.showSoftInput(this.field, InputMethodManager.SHOW_IMPLICIT);
    }
}
