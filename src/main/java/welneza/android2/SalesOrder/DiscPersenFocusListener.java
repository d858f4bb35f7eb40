/*
 * Keeps discPersenFocused equal to the first discount percentage field's focus state. On focus
 * gain it opens the same number entry as DiscPersenClickListener, choosing discPersen2Input or
 * catatanInput by whether the former is enabled at that moment.
 */
package welneza.android2.SalesOrder;

import android.view.View;

final class DiscPersenFocusListener implements View.OnFocusChangeListener {
  final Mdl_StockEntry entry;
  
  DiscPersenFocusListener(Mdl_StockEntry entry) {
    this.entry = entry;
  }
  
  @Override
  public final void onFocusChange(View view, boolean hasFocus) {
    // discPersenFocused mirrors focus and gates DiscPersenWatcher's clamp and recalculation;
    // number entry opens only on gaining focus.
    entry.discPersenFocused = hasFocus;
    if (hasFocus)
      entry.showNumberInput(entry.discPersenInput, true, entry.discPersen2Input.isEnabled() ? entry.discPersen2Input : entry.catatanInput); 
  }
}
