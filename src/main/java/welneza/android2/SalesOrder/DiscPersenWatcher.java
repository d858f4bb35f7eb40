/*
 * Keeps the entry's first discount percentage field usable while it is edited. An emptied field is
 * refilled with "0", a value over 100 is rewritten as "100", and any other value makes the shared
 * Mdl_StockEntry recalculate with code 4. The work sits in afterTextChanged, the only callback
 * here that gets the Editable it can rewrite.
 */
package welneza.android2.SalesOrder;

import android.text.Editable;
import android.text.TextWatcher;

import welneza.android2.CommonUtils;

final class DiscPersenWatcher implements TextWatcher {
  final Mdl_StockEntry entry;
  
  DiscPersenWatcher(Mdl_StockEntry entry) {
    this.entry = entry;
  }
  
  @Override
  public final void onTextChanged(CharSequence s, int start, int before, int count) {}
  
  @Override
  public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}
  
  @Override
  public final void afterTextChanged(Editable s) {
    try {
      // The reset writes to discPersenInput rather than to s and does not return, so the same run
      // still reaches the focus test below.
      if (s.toString().isEmpty())
        entry.discPersenInput.setText("0"); 
      // Clamping and code 4 recalculation run only while discPersenFocused is set; any exception,
      // parsing included, is swallowed.
      if (!s.equals(null) && entry.discPersenFocused) {
        // a percentage never goes above 100
        // Replacing the text, e.g. "150" with "100", fires this watcher again, and that run
        // recalculates with code 4.
        if (CommonUtils.parseNumber(s.toString()) > 100.0D) {
          s.replace(0, s.length(), "100");
          return;
        }
        entry.recalculate(4);
        return;
      } 
    } catch (Exception exception) {}
  }
}
