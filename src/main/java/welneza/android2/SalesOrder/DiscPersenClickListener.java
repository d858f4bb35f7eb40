/*
 * Opens number entry for the entry's first discount percentage on tap. The companion is chosen at
 * each click, so if discPersen2Input is enabled or disabled later, the next tap passes a different
 * field.
 */
package welneza.android2.SalesOrder;

import android.view.View;

final class DiscPersenClickListener implements View.OnClickListener {
  final Mdl_StockEntry entry;
  
  DiscPersenClickListener(Mdl_StockEntry entry) {
    this.entry = entry;
  }
  
  @Override
  public final void onClick(View view) {
    // Pairs discPersenInput with discPersen2Input when that is enabled, otherwise with
    // catatanInput, skipping the disabled second discount.
    entry.showNumberInput(entry.discPersenInput, true, entry.discPersen2Input.isEnabled() ? entry.discPersen2Input : entry.catatanInput);
  }
}
