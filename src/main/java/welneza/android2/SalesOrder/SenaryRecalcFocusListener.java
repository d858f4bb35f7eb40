package welneza.android2.SalesOrder;

import android.view.View;

final class SenaryRecalcFocusListener implements View.OnFocusChangeListener {
  final Mdl_StockEntry entry;
  
  SenaryRecalcFocusListener(Mdl_StockEntry entry) {
    this.entry = entry;
  }
  
  @Override
  public final void onFocusChange(View view, boolean hasFocus) {
    // isDiscountEnabled mirrors focus and gates SenaryValueTextWatcher; number entry opens only on
    // gaining focus.
    entry.isDiscountEnabled = hasFocus;
    if (hasFocus)
      entry.showNumberInput(entry.discPersen3Input, true, entry.catatanInput); 
  }
}
