/*
 * Click handler that opens the opname screen's number input for jumlah2Edit. Like the other
 * quantity listeners, it passes false as the second argument.
 */
package welneza.android2.StockOpname;

import android.view.View;

final class Jumlah2ClickListener implements View.OnClickListener {

    final Mdl_StockOpname opname;

    Jumlah2ClickListener(Mdl_StockOpname opname) {
        this.opname = opname;
    }

    @Override
    public final void onClick(View view) {
        // Number input for jumlah2Edit, with itemCatatanEdit passed as the third argument.
        this.opname.showNumberInput(this.opname.jumlah2Edit, false, this.opname.itemCatatanEdit);
    }
}
