/*
 * Click handler for the second percentage discount field. The companion is chosen afresh at each
 * click, so enabling discPersen3Input later takes effect at once.
 */
package welneza.android2.SalesOrder;

import android.view.View;

final class DiscPersen2ClickListener implements View.OnClickListener {
  final Mdl_StockEntry entry;
  
  DiscPersen2ClickListener(Mdl_StockEntry entry) {
    this.entry = entry;
  }
  
  @Override
  public final void onClick(View view) {
    // Pairs discPersen2Input with discPersen3Input when that is enabled, otherwise with
    // catatanInput.
    entry.showNumberInput(entry.discPersen2Input, true, entry.discPersen3Input.isEnabled() ? entry.discPersen3Input : entry.catatanInput);
  }
}
