/*
 * Focus handler for the second percentage discount field that makes the same showNumberInput call
 * as DiscPersen2ClickListener. The enabled state of discPersen3Input is checked at each focus
 * gain, so with the third discount disabled the companion becomes catatanInput.
 */
package welneza.android2.SalesOrder;

import android.view.View;

final class DiscPersen2FocusListener implements View.OnFocusChangeListener {
  final Mdl_StockEntry entry;
  
  DiscPersen2FocusListener(Mdl_StockEntry entry) {
    this.entry = entry;
  }
  
  @Override
  public final void onFocusChange(View view, boolean hasFocus) {
    // discPersen2Focused mirrors focus and gates DiscPersen2Watcher's clamp and recalculation;
    // number entry opens only on gaining focus.
    entry.discPersen2Focused = hasFocus;
    if (hasFocus)
      entry.showNumberInput(entry.discPersen2Input, true, entry.discPersen3Input.isEnabled() ? entry.discPersen3Input : entry.catatanInput); 
  }
}
