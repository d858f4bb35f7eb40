/*
 * Focus handler that opens the same number input as Jumlah2ClickListener, so the input also
 * appears when focus reaches jumlah2Edit without a click.
 */
package welneza.android2.StockOpname;

import android.view.View;

final class Jumlah2FocusListener implements View.OnFocusChangeListener {

    final Mdl_StockOpname opname;

    Jumlah2FocusListener(Mdl_StockOpname opname) {
        this.opname = opname;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Focus-gain counterpart of Jumlah2ClickListener. Losing focus does nothing.
        if (hasFocus)
            this.opname.showNumberInput(this.opname.jumlah2Edit, false, this.opname.itemCatatanEdit);
    }
}
