/*
 * Click handler for the stock entry's discount field. It makes the same call as DiscFocusListener
 * but leaves discFocused alone, since only focus changes set that flag.
 */
package welneza.android2.SalesOrder;

import android.view.View;

final class DiscClickListener implements View.OnClickListener {
  final Mdl_StockEntry entry;
  
  DiscClickListener(Mdl_StockEntry entry) {
    this.entry = entry;
  }
  
  /**
   * Tapping opens number entry for discInput, paired with discTotalInput; false here, true only
   * for the discPersen fields.
   */
  @Override
  public final void onClick(View view) {
    entry.showNumberInput(entry.discInput, false, entry.discTotalInput);
  }
}
