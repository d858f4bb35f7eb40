/*
 * Opens number entry for the discount total field on tap, passing false as the flag unlike the
 * percentage fields, the same call DiscTotalFocusListener makes on focus gain.
 */
package welneza.android2.SalesOrder;

import android.view.View;

final class DiscTotalClickListener implements View.OnClickListener {
  final Mdl_StockEntry entry;
  
  DiscTotalClickListener(Mdl_StockEntry entry) {
    this.entry = entry;
  }
  
  @Override
  public final void onClick(View view) {
    // Tapping opens number entry for discTotalInput, paired with discPersenInput.
    entry.showNumberInput(entry.discTotalInput, false, entry.discPersenInput);
  }
}
