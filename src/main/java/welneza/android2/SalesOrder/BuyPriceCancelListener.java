/*
 * Negative-button handler for the below-buy-price warning. It only resets the accepted level and,
 * unlike BuyPriceOkListener, never clicks masukListButton.
 */
package welneza.android2.SalesOrder;

import android.content.DialogInterface;

final class BuyPriceCancelListener implements DialogInterface.OnClickListener {
  final Mdl_StockEntry entry;
  
  BuyPriceCancelListener(Mdl_StockEntry entry) {
    this.entry = entry;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which) {
    // Dismissing clears acceptedPriceWarning to 0, the same reset the refusal path uses.
    entry.acceptedPriceWarning = 0;
  }
}
