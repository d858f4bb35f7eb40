package welneza.android2.SalesOrder;

import android.view.View;

final class PrimaryClickListener implements View.OnClickListener {
  final Mdl_StockEntry entry;
  
  PrimaryClickListener(Mdl_StockEntry entry) {
    this.entry = entry;
  }
  
  @Override
  public final void onClick(View view) {
    // Same target and pairing as QuaternaryRecalcClickListener: jumlahInput with bonusInput.
    entry.showNumberInput(entry.jumlahInput, false, entry.bonusInput);
  }
}
