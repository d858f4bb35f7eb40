/*
 * Watches the discount total field from onTextChanged and, unlike the percentage watchers, applies
 * no upper limit. An empty value resets both discount amount fields to "0". While the field has
 * focus, every change asks the shared Mdl_StockEntry to recalculate with code 8.
 */
package welneza.android2.SalesOrder;

import android.text.Editable;
import android.text.TextWatcher;

final class DiscTotalWatcher implements TextWatcher {
  final Mdl_StockEntry entry;
  
  DiscTotalWatcher(Mdl_StockEntry entry) {
    this.entry = entry;
  }
  
  @Override
  public final void afterTextChanged(Editable s) {}
  
  @Override
  public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}
  
  @Override
  public final void onTextChanged(CharSequence s, int start, int before, int count) {
    try {
      // Clearing this field zeroes both discInput and discTotalInput.
      if (s.toString().isEmpty()) {
        entry.discInput.setText("0");
        entry.discTotalInput.setText("0");
      } 
      // Recalculates with code 8 only while discTotalFocused is set by DiscTotalFocusListener;
      // exceptions are ignored.
      if (!s.equals(null) && entry.discTotalFocused) {
        entry.recalculate(8);
        return;
      } 
    } catch (Exception exception) {}
  }
}
