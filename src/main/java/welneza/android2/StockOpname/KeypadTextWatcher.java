/*
 * Mirrors every change of the popup's text into the quantity field as a number formatted with
 * DecimalFormat. This setText triggers the quantity field's own watchers, which recompute the
 * total.
 */
package welneza.android2.StockOpname;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.text.NumberFormat;

final class KeypadTextWatcher implements TextWatcher {

    final QuantityInputDialog owner;
    private final EditText field;
    /**
     * This is the "#,##0.00" format created in showKeypadDialog.
     */
    private final NumberFormat format;
    private final boolean limitTo100;

    KeypadTextWatcher(QuantityInputDialog owner, EditText field, NumberFormat format) {
        this.owner = owner;
        this.field = field;
        this.format = format;
        this.limitTo100 = false;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        if (editable.length() == 0)
        {
            // An emptied popup writes "0" to the quantity field, while the popup text itself stays
            // empty.
            this.field.setText("0");
        }
        else if (editable.toString().substring(0, 1).equals("."))
        {
            // A leading point is padded with a zero before parsing, so ".5" reads as 0.5 and
            // becomes "0.50".
            this.field.setText(this.format.format(Double.parseDouble("0." + editable.toString().substring(1, editable.length()))));
        }
        else
        {
            if ((this.limitTo100) && (Double.parseDouble(editable.toString()) > 100.0D))
            {
                editable.replace(0, editable.length(), "100");
            }
            // "1234.5" becomes "1,234.50" where the default locale uses comma grouping and a point
            // decimal.
            this.field.setText(this.format.format(Double.parseDouble(editable.toString())));
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {}
}
