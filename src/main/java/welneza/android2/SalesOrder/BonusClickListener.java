/*
 * Click handler for the stock entry's bonus field. It makes the same call as BonusFocusListener,
 * so a tap and a focus move open an identical input.
 */
package welneza.android2.SalesOrder;

import android.view.View;

final class BonusClickListener implements View.OnClickListener {

    final Mdl_StockEntry entry;

    BonusClickListener(Mdl_StockEntry entry) {
        this.entry = entry;
    }

    @Override
    public final void onClick(View view) {
        // Opens number input on bonusInput, passing hargaInput as the third argument.
        entry.showNumberInput(entry.bonusInput, false, entry.hargaInput);
    }
}
