/*
 * Opens number entry for the entry's third discount percentage on tap, with catatanInput as the
 * companion field, the same call DiscPersen3FocusListener makes on focus gain.
 */
package welneza.android2.SalesOrder;

import android.view.View;

final class DiscPersen3ClickListener implements View.OnClickListener {
  final Mdl_StockEntry entry;
  
  DiscPersen3ClickListener(Mdl_StockEntry entry) {
    this.entry = entry;
  }
  
  @Override
  public final void onClick(View view) {
    // Last discount percentage field; always paired with catatanInput, with true like the other
    // discPersen fields.
    entry.showNumberInput(entry.discPersen3Input, true, entry.catatanInput);
  }
}
