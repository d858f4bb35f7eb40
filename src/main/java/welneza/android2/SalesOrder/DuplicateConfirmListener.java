/*
 * Dialog button handler that saves the current stock entry line when confirmed; the button index
 * is ignored.
 */
package welneza.android2.SalesOrder;

import android.content.DialogInterface;

final class DuplicateConfirmListener implements DialogInterface.OnClickListener {
  final Mdl_StockEntry entry;
  
  DuplicateConfirmListener(Mdl_StockEntry entry) {
    this.entry = entry;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which) {
    // Adds the line again through saveLine; no flag is touched here.
    entry.saveLine();
  }
}
