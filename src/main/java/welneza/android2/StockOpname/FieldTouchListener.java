package welneza.android2.StockOpname;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

final class FieldTouchListener implements View.OnTouchListener {

    final QuantityInputDialog owner;
    private final EditText field;
    private final InputMethodManager inputManager;

    FieldTouchListener(QuantityInputDialog owner, EditText field, InputMethodManager inputManager) {
        this.owner = owner;
        this.field = field;
        this.inputManager = inputManager;
    }

    @Override
    @SuppressWarnings("deprecation")
    public final boolean onTouch(View view, MotionEvent event) {
        // The caret moves to the end so typing appends. Returning true consumes the touch, so the
        // field takes focus and the keyboard is requested explicitly here.
        this.field.requestFocus();
        this.field.setSelection(
                this.field.getText().length()
        );
        this.inputManager.showSoftInput(this.field, InputMethodManager.SHOW_IMPLICIT);
        return true;
    }
}
