/*
 * Focus counterpart of BonusNoPriceClickListener. It makes the same showNumberInput call, so a
 * focus move opens the same bonus input a tap would.
 */
package welneza.android2.SalesOrder;

import android.view.View;

final class BonusNoPriceFocusListener implements View.OnFocusChangeListener {
  final Mdl_StockEntry entry;
  
  BonusNoPriceFocusListener(Mdl_StockEntry entry) {
    this.entry = entry;
  }
  
  @Override
  public final void onFocusChange(View view, boolean hasFocus) {
    // Opens bonusInput entry on gaining focus only; no gate flag is tracked for this field.
    if (hasFocus)
      entry.showNumberInput(entry.bonusInput, false, entry.catatanInput); 
  }
}
