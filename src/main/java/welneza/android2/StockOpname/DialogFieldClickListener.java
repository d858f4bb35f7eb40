/*
 * Opens the number-entry popup when the quantity field is clicked, passing the owner's context and
 * field so popup edits land in that field.
 */
package welneza.android2.StockOpname;

import android.view.View;

/**
 * Listener untuk membuka keypad saat field input diklik.
 */
final class DialogFieldClickListener implements View.OnClickListener {

    final QuantityInputDialog dialog;

    DialogFieldClickListener(QuantityInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.showKeypadDialog(this.dialog.context, this.dialog.inputField);
    }
}
