/*
 * Applies the empty-means-zero bonus rule of Mdl_StockEntry, acting only on the change to empty.
 * Deleting the last digit of "5" leaves "" and the field becomes "0", while "50" becoming "5" is
 * untouched. If this watcher is on bonusInput, setting "0" fires onTextChanged again with
 * non-empty text, so it stops there.
 */
package welneza.android2.SalesOrder;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Resets the bonus field to 0 when the text is emptied.
 */
final class BonusWatcher implements TextWatcher {

  private final Mdl_StockEntry owner;

  BonusWatcher(final Mdl_StockEntry owner) {
    this.owner = owner;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count,
                                int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    try {
      // An emptied bonus field is set to "0". Exceptions are ignored, so a failed reset leaves the
      // text unchanged.
      if (s.toString().isEmpty()) {
        owner.bonusInput.setText("0");
      }
    } catch (Exception e) {

    }
  }

  @Override
  public void afterTextChanged(Editable s) {

  }
}
