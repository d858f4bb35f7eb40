package welneza.android2.StockOpname;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

final class DialogCancelListener implements DialogInterface.OnCancelListener {

    final QuantityInputDialog owner;
    private final boolean keyboardShown;
    private final InputMethodManager inputManager;

    DialogCancelListener(QuantityInputDialog owner, boolean keyboardShown, InputMethodManager inputManager) {
        this.owner = owner;
        this.keyboardShown = keyboardShown;
        this.inputManager = inputManager;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // keyboardShown carries useKeypad. Only the system-keyboard path opened a soft keyboard,
        // so only that path toggles it on cancel.
        if (!this.keyboardShown)
        {
            this.inputManager.toggleSoftInput(0, 0);
        }
    }
}
