/*
 * On-screen keypad key for the entry popup: appends its button's label to the popup text, or
 * starts new text while replace mode is on.
 */
package welneza.android2.StockOpname;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

final class KeypadDigitListener implements View.OnClickListener {

    final QuantityInputDialog owner;
    private final EditText field;
    private final Button digitButton;

    KeypadDigitListener(QuantityInputDialog owner, EditText field, Button digitButton) {
        this.owner = owner;
        this.field = field;
        this.digitButton = digitButton;
    }

    @Override
    public final void onClick(View view) {
        String strField = "";
        // In replace mode the old text is ignored, so field "5" followed by pressing "3" gives "3"
        // rather than "53".
        if (!owner.replaceNext)
        {
            strField = this.field.getText().toString().trim();
        }
        String strTmp = this.digitButton.getText().toString().trim();

        // A second decimal point is dropped, so "12." stays "12.". On an empty field, "." gives
        // "." alone.
        if (strTmp.equals("."))
        {
            if (!strField.contains("."))
                strField = strField + strTmp;
        }
        else
        {
            strField = strField + strTmp;
        }
        this.field.setText(strField + "");

        owner.replaceNext = false;
    }
}
