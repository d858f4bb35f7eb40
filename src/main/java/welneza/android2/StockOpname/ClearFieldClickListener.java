/*
 * Keypad clear button for the entry popup. It empties the popup text and ends replace mode, and
 * the popup's watcher then writes 0 into the quantity field.
 */
package welneza.android2.StockOpname;

import android.view.View;
import android.widget.EditText;

final class ClearFieldClickListener implements View.OnClickListener {

    final QuantityInputDialog owner;
    private final EditText field;

    ClearFieldClickListener(QuantityInputDialog owner, EditText field) {
        this.owner = owner;
        this.field = field;
    }

    @Override
    public final void onClick(View view) {
        this.field.setText("");
        owner.replaceNext = false;
    }
}
