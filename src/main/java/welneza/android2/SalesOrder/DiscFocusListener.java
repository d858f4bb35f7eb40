/*
 * Focus handler for the discount field. The flag is written before the input opens, so any text
 * change made while showNumberInput runs already sees discFocused as true.
 */
package welneza.android2.SalesOrder;

import android.view.View;

final class DiscFocusListener implements View.OnFocusChangeListener {
  final Mdl_StockEntry entry;
  
  DiscFocusListener(Mdl_StockEntry entry) {
    this.entry = entry;
  }
  
  @Override
  public final void onFocusChange(View view, boolean hasFocus) {
    // discFocused mirrors this focus and gates DiscWatcher, so text set while unfocused does not
    // recalculate.
    entry.discFocused = hasFocus;
    if (hasFocus)
      entry.showNumberInput(entry.discInput, false, entry.discTotalInput); 
  }
}
