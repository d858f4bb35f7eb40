/*
 * Text watcher that only refills an emptied jumlahInput; JumlahWatcher is the variant that also
 * enables and fills the price fields.
 */
package welneza.android2.SalesOrder;

import android.text.Editable;
import android.text.TextWatcher;

final class JumlahNoPriceWatcher implements TextWatcher {
  final Mdl_StockEntry entry;
  
  JumlahNoPriceWatcher(Mdl_StockEntry entry) {
    this.entry = entry;
  }
  
  @Override
  public final void afterTextChanged(Editable s) {}
  
  @Override
  public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}
  
  @Override
  public final void onTextChanged(CharSequence s, int start, int before, int count) {
    try {
      // Empty text sets jumlahInput to "0"; this watcher never recalculates, and any exception is
      // ignored.
      if (s.toString().isEmpty())
        entry.jumlahInput.setText("0"); 
      // Reached whether or not the field was empty, since the if covers only the setText line.
      return;
    } catch (Exception exception) {
      return;
    } 
  }
}
