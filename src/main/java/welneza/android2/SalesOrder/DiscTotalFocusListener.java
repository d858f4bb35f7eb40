/*
 * Tracks focus on the discount total field for DiscTotalWatcher. On gaining focus it opens number
 * entry with false as the flag and discPersenInput as the companion, as a tap does.
 */
package welneza.android2.SalesOrder;

import android.view.View;

final class DiscTotalFocusListener implements View.OnFocusChangeListener {
  final Mdl_StockEntry entry;
  
  DiscTotalFocusListener(Mdl_StockEntry entry) {
    this.entry = entry;
  }
  
  @Override
  public final void onFocusChange(View view, boolean hasFocus) {
    // discTotalFocused mirrors focus and gates DiscTotalWatcher's recalculation; number entry
    // opens only on gaining focus.
    entry.discTotalFocused = hasFocus;
    if (hasFocus)
      entry.showNumberInput(entry.discTotalInput, false, entry.discPersenInput); 
  }
}
