/*
 * Click handler for jumlahInput on Mdl_StockEntry that hands the field, with false and bonusInput,
 * to the entry's showNumberInput.
 */
package welneza.android2.SalesOrder;

import android.view.View;

final class JumlahClickListener implements View.OnClickListener {
  final Mdl_StockEntry entry;
  
  JumlahClickListener(Mdl_StockEntry entry) {
    this.entry = entry;
  }
  
  @Override
  public final void onClick(View view) {
    // Same target and pairing as JumlahNoPriceClickListener: jumlahInput with bonusInput.
    entry.showNumberInput(entry.jumlahInput, false, entry.bonusInput);
  }
}
