/*
 * Reacts only to focus changes of the bonus field. Unlike DiscFocusListener it records no focus
 * flag on the entry, so losing focus has no effect.
 */
package welneza.android2.SalesOrder;

import android.view.View;

/**
 * Opens the number input for the bonus field when focus is gained.
 */
final class BonusFocusListener implements View.OnFocusChangeListener {

  private final Mdl_StockEntry owner;

  BonusFocusListener(final Mdl_StockEntry owner) {
    this.owner = owner;
  }

  @Override
  public void onFocusChange(View v, boolean hasFocus) {
    // Only gaining focus opens the input. The price field is passed as the third argument.
    if (hasFocus) {
      owner.showNumberInput(owner.bonusInput, false, owner.hargaInput);
    }
  }
}
