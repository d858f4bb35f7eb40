/*
 * Text watcher on jumlahInput of Mdl_StockEntry that ties the price fields to the entered value:
 * it parses the text with CommonUtils.parseNumber, then either enables the fields, fills them for
 * itemId and recalculates in mode 1, or disables them. All the work is in onTextChanged; the other
 * two callbacks are empty.
 */
package welneza.android2.SalesOrder;

import android.text.Editable;
import android.text.TextWatcher;

import welneza.android2.CommonUtils;

final class JumlahWatcher implements TextWatcher {

    final Mdl_StockEntry entry;

    JumlahWatcher(Mdl_StockEntry entry) {
        this.entry = entry;
    }

    @Override
    public final void afterTextChanged(Editable editable) {}

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any exception is swallowed, so the later steps of that call are skipped.
        try
        {
            // An emptied quantity is reset to "0" rather than left blank.
            if (s.toString().isEmpty())
                entry.jumlahInput.setText("0");

            if (!s.equals(null)) {
                // A positive quantity refreshes the price fields and recalculates. Zero or less
                // only switches the status off.
                if (CommonUtils.parseNumber(s.toString()) > 0) {
                    // A parsed value of 5 takes this path; 0 or -2 goes to the else branch below.
                    entry.setPriceFieldsEnabled(true);
                    // Runs after the fields are enabled and before recalculate(1), passing itemId
                    // with the jumlah, harga and harga total inputs.
                    entry.fillPriceFields(entry.itemId, entry.jumlahInput, entry.hargaInput, entry.hargaTotalInput);
                    entry.recalculate(1);
                }
                else {
                    entry.setPriceFieldsEnabled(false);
                }
            } else {
                entry.setPriceFieldsEnabled(false);
            }
        }
        catch (Exception ignored) {}
    }
}
