package welneza.android2.SalesOrder;

import android.view.View;

final class DiscTotalFocusListener implements View.OnFocusChangeListener {
  final Mdl_StockEntry entry;
  
  DiscTotalFocusListener(Mdl_StockEntry entry) {
    this.entry = entry;
  }
  
  @Override
  public final void onFocusChange(View view, boolean hasFocus) {
    // isCalculating mirrors focus and gates DiscTotalWatcher's recalculation; number entry
    // opens only on gaining focus.
    entry.isCalculating = hasFocus;
    if (hasFocus)
      entry.showNumberInput(entry.discTotalInput, false, entry.discPersenInput); 
  }
}
