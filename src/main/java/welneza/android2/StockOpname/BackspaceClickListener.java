/*
 * Keypad backspace for the entry popup: removes the last character of the popup text, or clears it
 * while the owner's replace mode is on.
 */
package welneza.android2.StockOpname;

import android.view.View;
import android.widget.EditText;

final class BackspaceClickListener implements View.OnClickListener {

    final QuantityInputDialog owner;
    private final EditText field;

    BackspaceClickListener(QuantityInputDialog owner, EditText field) {
        this.owner = owner;
        this.field = field;
    }

    @Override
    public final void onClick(View view) {
        String str = this.field.getText().toString().trim();
        // With replaceNext false, "12.5" becomes "12." and an empty text stays "". With
        // replaceNext true, the text becomes "" whatever it held.
        str = owner.replaceNext? "" : str.equals("") ?  "" : str.substring(0, str.length() - 1);
        this.field.setText(str);
        owner.replaceNext = false;
    }
}
