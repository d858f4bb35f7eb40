/*
 * Drives recalculation code 2 from edits to the entry's price field, reading the hargaFocused flag
 * that HargaFocusListener keeps. The work sits in onTextChanged; the other two callbacks do
 * nothing.
 */
package welneza.android2.SalesOrder;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Resets the price field to 0 when emptied and recalculates while the price
 * field has focus.
 */
final class HargaWatcher implements TextWatcher {

  private final Mdl_StockEntry owner;

  HargaWatcher(final Mdl_StockEntry owner) {
    this.owner = owner;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count,
                                int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    try {
      // An emptied price field becomes "0" before any recalculation runs.
      if (s.toString().isEmpty()) {
        owner.hargaInput.setText("0");
      }

      if (!s.equals(null)) {
        // Text set while the price field lacks focus does not trigger recalculate(2).
        if (owner.hargaFocused) {
          owner.recalculate(2);
        }
      }
    } catch (Exception e) {

    }
  }

  @Override
  public void afterTextChanged(Editable s) {

  }
}
