/*
 * Click handler that opens the number input for jumlahEdit. jumlah2Edit's enabled state is read at
 * click time, so the listener follows changes made after setup.
 */
package welneza.android2.StockOpname;

import android.view.View;

final class JumlahClickListener implements View.OnClickListener {
    final Mdl_StockOpname opname;

    JumlahClickListener(Mdl_StockOpname opname) {
        this.opname = opname;
    }

    @Override
    public final void onClick(View view) {
        // The third argument is jumlah2Edit while it is enabled, otherwise itemCatatanEdit.
        this.opname.showNumberInput(
                this.opname.jumlahEdit,
                false,
                this.opname.jumlah2Edit.isEnabled()? this.opname.jumlah2Edit : this.opname.itemCatatanEdit
        );
    }
}
