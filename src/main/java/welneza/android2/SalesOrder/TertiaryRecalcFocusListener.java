package welneza.android2.SalesOrder;

import android.view.View;

final class TertiaryRecalcFocusListener implements View.OnFocusChangeListener {
  final Mdl_StockEntry entry;
  
  TertiaryRecalcFocusListener(Mdl_StockEntry entry) {
    this.entry = entry;
  }
  
  @Override
  public final void onFocusChange(View view, boolean hasFocus) {
    // hasStockCheck mirrors focus and gates TertiaryValueTextWatcher's clamp and recalculation;
    // number entry opens only on gaining focus.
    entry.hasStockCheck = hasFocus;
    if (hasFocus)
      entry.showNumberInput(entry.discPersenInput, true, entry.discPersen2Input.isEnabled() ? entry.discPersen2Input : entry.catatanInput); 
  }
}
