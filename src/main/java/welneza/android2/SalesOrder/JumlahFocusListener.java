/*
 * Focus handler for jumlahInput on Mdl_StockEntry that makes the same showNumberInput call as
 * JumlahClickListener, so reaching the field by focus or by tap gives the same call.
 */
package welneza.android2.SalesOrder;

import android.view.View;

final class JumlahFocusListener implements View.OnFocusChangeListener {

    final Mdl_StockEntry entry;

    JumlahFocusListener(Mdl_StockEntry entry) {
        this.entry = entry;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Only gaining focus acts. It opens number input on jumlahInput with bonusInput as the
        // third argument.
        if (hasFocus)
            entry.showNumberInput(entry.jumlahInput, false, entry.bonusInput);
    }
}
