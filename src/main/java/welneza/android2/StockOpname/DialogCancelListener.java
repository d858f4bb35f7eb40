package welneza.android2.StockOpname;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

final class DialogCancelListener implements DialogInterface.OnCancelListener {

    final QuantityInputDialog owner;
    private final boolean useKeypad;
    private final InputMethodManager inputManager;

    DialogCancelListener(QuantityInputDialog owner, boolean useKeypad, InputMethodManager inputManager) {
        this.owner = owner;
        this.useKeypad = useKeypad;
        this.inputManager = inputManager;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // Only the system-keyboard path opened a soft keyboard,
        // so only that path toggles it on cancel.
        if (!this.useKeypad)
        {
            this.inputManager.toggleSoftInput(0, 0);
        }
    }
}
