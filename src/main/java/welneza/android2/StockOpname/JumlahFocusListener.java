/*
 * Focus handler for jumlahEdit that mirrors JumlahClickListener, so the number input opens on a
 * click and also on focus gain. Change the two listeners together to keep them consistent.
 */
package welneza.android2.StockOpname;

import android.view.View;

final class JumlahFocusListener implements View.OnFocusChangeListener {

    final Mdl_StockOpname opname;

    JumlahFocusListener(Mdl_StockOpname opname) {
        this.opname = opname;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Only gaining focus acts. This is the same call as JumlahClickListener, using
        // jumlah2Edit when enabled, else itemCatatanEdit.
        if (hasFocus) {
            // isEnabled is read each time focus arrives, not when the listener is created.
            this.opname.showNumberInput(
                    this.opname.jumlahEdit,
                    false,
                    this.opname.jumlah2Edit.isEnabled()? this.opname.jumlah2Edit : this.opname.itemCatatanEdit
            );
        }
    }
}
