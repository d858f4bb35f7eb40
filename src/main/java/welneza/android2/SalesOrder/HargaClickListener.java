/*
 * Reopens price number entry on tap, with false as the flag and hargaTotalInput as the companion
 * field.
 */
package welneza.android2.SalesOrder;

import android.view.View;

/**
 * Opens the number input for the price field.
 */
final class HargaClickListener implements View.OnClickListener {

  private final Mdl_StockEntry owner;

  HargaClickListener(final Mdl_StockEntry owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View view) {
    // A click opens the same input that gaining focus opens in HargaFocusListener.
    owner.showNumberInput(owner.hargaInput, false, owner.hargaTotalInput);
  }
}
