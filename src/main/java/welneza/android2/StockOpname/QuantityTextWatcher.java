/*
 * Recomputes the total in the quantity dialog on every change to its amount field, and puts "0"
 * back into a field that becomes empty.
 */
package welneza.android2.StockOpname;

import android.text.Editable;
import android.text.TextWatcher;

import welneza.android2.CommonUtils;

/**
 * Listener untuk perubahan teks pada field input.
 */
final class QuantityTextWatcher implements TextWatcher {

    final QuantityInputDialog owner;

    QuantityTextWatcher(QuantityInputDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void afterTextChanged(Editable editable) {}

    @Override
    public final void beforeTextChanged(CharSequence s,
            int start, int count, int after) {}

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any exception from parsing or updating is swallowed, leaving the previously shown total
        // in place.
        try
        {
            if (s.toString().isEmpty())
            {
                // This setText re-enters the watcher with "0", and that call updates the total.
                this.owner.inputField.setText("0");
            }
            if (!s.equals(null))
            {
                if (CommonUtils.parseNumber(s.toString()) > 0.0D)
                    this.owner.updateTotal();
                else {
                    this.owner.updateTotal();
                }
            }
        }
        catch (Exception ignored) {}
    }
}
