/*
 * Keeps the entry's hargaFocused flag in step with the price field. On focus gain it opens number
 * entry, pairing hargaInput with hargaTotalInput as a tap does.
 */
package welneza.android2.SalesOrder;

import android.view.View;

/**
 * Tracks focus on the price field and opens its number input when focus is
 * gained.
 */
final class HargaFocusListener implements View.OnFocusChangeListener {

  private final Mdl_StockEntry owner;

  HargaFocusListener(final Mdl_StockEntry owner) {
    this.owner = owner;
  }

  @Override
  public void onFocusChange(View v, boolean hasFocus) {
    // hargaFocused mirrors focus on the price field. HargaWatcher recalculates only while it is
    // set.
    owner.hargaFocused = hasFocus;
    if (hasFocus) {
      owner.showNumberInput(owner.hargaInput, false, owner.hargaTotalInput);
    }
  }
}
