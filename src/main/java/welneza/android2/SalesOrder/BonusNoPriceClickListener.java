/*
 * Click handler for the bonus field that differs from BonusClickListener only in pairing
 * bonusInput with catatanInput rather than hargaInput.
 */
package welneza.android2.SalesOrder;

import android.view.View;

final class BonusNoPriceClickListener implements View.OnClickListener {
  final Mdl_StockEntry entry;
  
  BonusNoPriceClickListener(Mdl_StockEntry entry) {
    this.entry = entry;
  }
  
  @Override
  public final void onClick(View view) {
    // Tapping opens number entry for bonusInput, paired with catatanInput.
    entry.showNumberInput(entry.bonusInput, false, entry.catatanInput);
  }
}
