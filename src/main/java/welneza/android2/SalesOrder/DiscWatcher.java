/*
 * Watches the discount amount field from onTextChanged. Emptied text is reset to "0" in discInput,
 * and while discFocused is set every change makes the entry recalculate with code 7. No upper
 * bound is applied, unlike the percentage watchers that clamp at 100.
 */
package welneza.android2.SalesOrder;

import android.text.Editable;
import android.text.TextWatcher;

final class DiscWatcher implements TextWatcher {
  final Mdl_StockEntry entry;
  
  DiscWatcher(Mdl_StockEntry entry) {
    this.entry = entry;
  }
  
  @Override
  public final void afterTextChanged(Editable s) {}
  
  @Override
  public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}
  
  @Override
  public final void onTextChanged(CharSequence s, int start, int before, int count) {
    try {
      if (s.toString().isEmpty())
        entry.discInput.setText("0"); 
      // Recalculates with code 7 only while discFocused is true, which DiscFocusListener sets on
      // gaining focus; exceptions are swallowed.
      if (!s.equals(null) && entry.discFocused) {
        entry.recalculate(7);
        return;
      } 
    } catch (Exception exception) {}
  }
}
