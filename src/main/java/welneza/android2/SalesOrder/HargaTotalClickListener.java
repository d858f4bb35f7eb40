/*
 * Opens number entry for the total price field on tap, with false as the flag and discInput as the
 * companion field.
 */
package welneza.android2.SalesOrder;

import android.view.View;

/**
 * Opens the number input for the total price field.
 */
final class HargaTotalClickListener implements View.OnClickListener {

  private final Mdl_StockEntry owner;

  HargaTotalClickListener(final Mdl_StockEntry owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View view) {
    // Opens the same input with the same next field as HargaTotalFocusListener does on focus gain.
    owner.showNumberInput(owner.hargaTotalInput, false, owner.discInput);
  }
}
