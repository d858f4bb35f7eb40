/*
 * Confirm handler for the stock recheck on Mdl_StockEntry. The entry serves as both the owner and
 * the context of the task, with sisaStockButton, sisaStockProgress and itemId as the remaining
 * arguments.
 */
package welneza.android2.SalesOrder;

import android.content.DialogInterface;

final class SisaStockRecheckListener implements DialogInterface.OnClickListener {
  final Mdl_StockEntry entry;
  
  SisaStockRecheckListener(Mdl_StockEntry entry) {
    this.entry = entry;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which) {
    // Marks the stock refresh as running before starting a fresh SisaStockRefreshTask on each
    // confirmation.
    entry.stockCheckRunning = true;
    (new SisaStockRefreshTask(entry, entry, entry.sisaStockButton, entry.sisaStockProgress, entry.itemId)).execute(new String[0]);
  }
}
