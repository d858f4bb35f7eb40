/*
 * Focus counterpart of JumlahNoPriceClickListener on Mdl_StockEntry; it holds only the entry and
 * passes the same three arguments to showNumberInput.
 */
package welneza.android2.SalesOrder;

import android.view.View;

final class JumlahNoPriceFocusListener implements View.OnFocusChangeListener {
  final Mdl_StockEntry entry;
  
  JumlahNoPriceFocusListener(Mdl_StockEntry entry) {
    this.entry = entry;
  }
  
  @Override
  public final void onFocusChange(View view, boolean hasFocus) {
    // Unlike the discount fields, no flag is tracked; only gaining focus opens jumlahInput entry.
    if (hasFocus)
      entry.showNumberInput(entry.jumlahInput, false, entry.bonusInput); 
  }
}
