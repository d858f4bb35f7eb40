/*
 * Counterpart of HargaWatcher for the total price field. Its focus gate comes from
 * HargaTotalFocusListener, and clearing the total also clears the unit price, whereas HargaWatcher
 * zeroes only hargaInput.
 */
package welneza.android2.SalesOrder;

import android.text.Editable;
import android.text.TextWatcher;

final class HargaTotalWatcher implements TextWatcher {
  /**
   * Entry holding both price inputs, the focus flag and recalculate.
   */
  final Mdl_StockEntry entry;
  
  HargaTotalWatcher(Mdl_StockEntry entry) {
    this.entry = entry;
  }
  
  @Override
  public final void afterTextChanged(Editable s) {}
  
  @Override
  public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}
  
  @Override
  public final void onTextChanged(CharSequence s, int start, int before, int count) {
    // Empty text zeroes hargaInput and hargaTotalInput; recalculation with code 3 runs only while
    // hargaTotalFocused is set, and any exception here is swallowed.
    try {
      if (s.toString().isEmpty()) {
        entry.hargaInput.setText("0");
        entry.hargaTotalInput.setText("0");
      } 
      if (!s.equals(null) && entry.hargaTotalFocused) {
        entry.recalculate(3);
        return;
      } 
    } catch (Exception exception) {}
  }
}
