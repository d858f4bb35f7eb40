package welneza.android2.StockOpname;

import android.view.View;

final class OpnameFieldFocusListener implements View.OnFocusChangeListener {

    final Mdl_StockOpname opname;

    OpnameFieldFocusListener(Mdl_StockOpname opname) {
        this.opname = opname;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Focus-gain counterpart of OpnameClickListener. Losing focus does nothing.
        if (hasFocus)
            this.opname.showNumberInput(this.opname.jumlah2Edit, false, this.opname.itemCatatanEdit);
    }
}
