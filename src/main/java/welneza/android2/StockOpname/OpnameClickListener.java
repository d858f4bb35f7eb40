package welneza.android2.StockOpname;

import android.view.View;

final class OpnameClickListener implements View.OnClickListener {

    final Mdl_StockOpname opname;

    OpnameClickListener(Mdl_StockOpname opname) {
        this.opname = opname;
    }

    @Override
    public final void onClick(View view) {
        // Number input for jumlah2Edit, with itemCatatanEdit passed as the third argument.
        this.opname.showNumberInput(this.opname.jumlah2Edit, false, this.opname.itemCatatanEdit);
    }
}
