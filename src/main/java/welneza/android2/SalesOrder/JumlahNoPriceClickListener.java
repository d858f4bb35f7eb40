/*
 * Click handler on Mdl_StockEntry whose body is identical to JumlahClickListener's and which keeps
 * no state besides the entry.
 */
package welneza.android2.SalesOrder;

import android.view.View;

final class JumlahNoPriceClickListener implements View.OnClickListener {
  final Mdl_StockEntry entry;
  
  JumlahNoPriceClickListener(Mdl_StockEntry entry) {
    this.entry = entry;
  }
  
  @Override
  public final void onClick(View view) {
    // Tapping opens number entry for jumlahInput, paired with bonusInput.
    entry.showNumberInput(entry.jumlahInput, false, entry.bonusInput);
  }
}
