/*
 * Handles the process button of the import/export screen: serverAction 1 imports, 2 exports, and
 * any other value makes the click do nothing. Import goes ahead only when GFMain reports both
 * sales orders and stock opname as exported, and it then copies the three checkboxes into the sync
 * flags. Export copies which radio is checked into exportSalesOrder and exportStockOpname. Both
 * paths set syncRunning before calling startLocationSync, and that flag is what rejects later
 * clicks.
 */
package welneza.android2;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;

/**
 * Starts an import or export sync depending on activity.serverAction.
 */
final class ImpExpProcessClickListener implements View.OnClickListener
{
	final GFMain activity;

	private final CheckBox utamaBox;
	private final CheckBox itemBox;
	private final CheckBox pelangganBox;
	private final RadioButton salesOrderRadio;
	private final RadioButton stockOpnameRadio;
	/**
	 * Both Empty flags are fixed when the listener is built, so pending data that changes
	 * afterwards is not seen.
	 */
	private final boolean salesOrderEmpty;
	private final boolean stockOpnameEmpty;

	// ========================================================================

	ImpExpProcessClickListener(
			final GFMain main, 
			final CheckBox utamaBox, final CheckBox itemBox, final CheckBox pelangganBox, 
			final RadioButton salesOrderRadio, final RadioButton stockOpnameRadio, 
			final boolean salesOrderEmpty, final boolean stockOpnameEmpty)
	{
	    activity = main;

	    this.utamaBox = utamaBox;
	    this.itemBox = itemBox;
	    this.pelangganBox = pelangganBox;
	    this.salesOrderRadio = salesOrderRadio;
	    this.stockOpnameRadio = stockOpnameRadio;
	    this.salesOrderEmpty = salesOrderEmpty;
	    this.stockOpnameEmpty = stockOpnameEmpty;
	}

	// ========================================================================

    @Override
    public final void onClick(final View view) 
    {
		// Guards against re-entry: while syncRunning is true, further clicks do nothing.
		if (activity.syncRunning) return;
		
		// For import, the checkbox choices are copied only after preferences load and a connection
		// is ready.
		if (activity.serverAction == 1) {
			// checkStockOpnameExported runs only after the sales order check passes, so a failed
			// first check skips the second entirely.
			if (activity.checkSalesOrderExported()) {
				if (activity.checkStockOpnameExported()) {
					activity.fullSync = utamaBox.isChecked();
					activity.stockSync = itemBox.isChecked();
					activity.pelangganSync = pelangganBox.isChecked();
				
					// Set before startLocationSync so a click during the sync hits the guard.
					// Nothing here clears it again.
					activity.syncRunning = true;
					activity.startLocationSync();
				}
			}
		}
			
		// Export needs sales order or stock opname chosen. A pending-data warning for the chosen
		// target blocks the sync, and sales order is checked before stock opname.
		if (activity.serverAction == 2) {
			// With neither radio checked the click ends silently, with no message.
			if (salesOrderRadio.isChecked() || stockOpnameRadio.isChecked()) {
				if (salesOrderEmpty && salesOrderRadio.isChecked())
					CommonUtils.showInfoMessage(activity, activity.getResources().getString(R.string.m_sotdkadapending));
				
				else if (stockOpnameEmpty && stockOpnameRadio.isChecked())
					CommonUtils.showInfoMessage(activity, activity.getResources().getString(R.string.m_stooptdkadapending));
				
				else {
					activity.exportSalesOrder = salesOrderRadio.isChecked();
					activity.exportStockOpname = stockOpnameRadio.isChecked();
					
					activity.syncRunning = true;
					activity.startLocationSync();
				}
			}
		}
	}
}
