/*
 * OK handler of the minimum-price warning on Mdl_StockEntry and the counterpart of
 * ItemMinPriceOkListener; here the second permission is the entry's isBelowBuyPrice and the
 * replayed button is masukListButton.
 */
package welneza.android2.SalesOrder;

import android.content.DialogInterface;

import welneza.android2.AppSettings;
import welneza.android2.CommonUtils;
import welneza.android2.R;

final class MinPriceOkListener implements DialogInterface.OnClickListener {
  final Mdl_StockEntry entry;
  
  MinPriceOkListener(Mdl_StockEntry entry) {
    this.entry = entry;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which) {
    // acceptedPriceWarning is set to 1 before masukListButton's click runs so that handler sees it;
    // otherwise a message shows and it returns to 0.
    if (AppSettings.belowMinPriceAccess || entry.isBelowBuyPrice) {
      entry.acceptedPriceWarning = 1;
      entry.masukListButton.callOnClick();
      // Returning here keeps the refusal below from running after an accepted replay.
      return;
    } 
    CommonUtils.showInfoMessage(entry, entry.getResources().getString(R.string.m_tdkhakases));
    entry.acceptedPriceWarning = 0;
  }
}
