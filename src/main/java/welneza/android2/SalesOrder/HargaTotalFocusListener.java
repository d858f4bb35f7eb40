/*
 * Sets hargaTotalFocused as the total price field gains and loses focus; HargaTotalWatcher checks
 * that flag before recalculating. On focus gain it opens number entry paired with discInput.
 */
package welneza.android2.SalesOrder;

import android.view.View;

/**
 * Tracks focus on the total price field and opens its number input when focus
 * is gained.
 */
final class HargaTotalFocusListener implements View.OnFocusChangeListener {

  private final Mdl_StockEntry owner;

  HargaTotalFocusListener(final Mdl_StockEntry owner) {
    this.owner = owner;
  }

  @Override
  public void onFocusChange(View v, boolean hasFocus) {
    // hargaTotalFocused is true exactly while the total price field holds focus.
    owner.hargaTotalFocused = hasFocus;
    if (hasFocus) {
      owner.showNumberInput(owner.hargaTotalInput, false, owner.discInput);
    }
  }
}
