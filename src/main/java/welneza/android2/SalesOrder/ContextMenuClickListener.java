package welneza.android2.SalesOrder;

import android.view.View;

import welneza.android2.AppSettings;

/**
 * Opens the context menu of the price label when the access mode allows it.
 */
final class ContextMenuClickListener implements View.OnClickListener {

  private final Mdl_StockEntry owner;

  ContextMenuClickListener(final Mdl_StockEntry owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View view) {
    // Only access mode 0 gets the menu; other modes ignore the click. The label is registered
    // right before the menu opens.
    if (AppSettings.accessMode == 0) {
      owner.registerForContextMenu(owner.hargaLabel);
      owner.openContextMenu(owner.hargaLabel);
    }
  }
}
