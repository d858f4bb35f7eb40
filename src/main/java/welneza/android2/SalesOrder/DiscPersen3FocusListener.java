/*
 * Tracks focus on the entry's third discount percentage field, storing it in the flag
 * DiscPersen3Watcher checks, and opens number entry when focus arrives, as a tap does.
 */
package welneza.android2.SalesOrder;

import android.view.View;

final class DiscPersen3FocusListener implements View.OnFocusChangeListener {
  final Mdl_StockEntry entry;
  
  DiscPersen3FocusListener(Mdl_StockEntry entry) {
    this.entry = entry;
  }
  
  @Override
  public final void onFocusChange(View view, boolean hasFocus) {
    // discPersen3Focused mirrors focus and gates DiscPersen3Watcher; number entry opens only on
    // gaining focus.
    entry.discPersen3Focused = hasFocus;
    if (hasFocus)
      entry.showNumberInput(entry.discPersen3Input, true, entry.catatanInput); 
  }
}
