/*
 * Opens the number-entry popup each time the quantity field gains focus; losing focus does
 * nothing.
 */
package welneza.android2.StockOpname;

import android.view.View;

final class FocusKeypadListener implements View.OnFocusChangeListener {

    final QuantityInputDialog owner;

    FocusKeypadListener(QuantityInputDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus)
            this.owner.showKeypadDialog(this.owner.context, this.owner.inputField);
    }
}
