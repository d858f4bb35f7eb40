package welneza.android2;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;

/**
 * Starts an import or export sync depending on activity.serverAction.
 */
final class ConfirmSaveClickListener implements View.OnClickListener
{
	final GFMain activity;

	private final CheckBox gudangBox;
	private final CheckBox groupBox;
	private final CheckBox hargaBox;
	private final RadioButton localRadio;
	private final RadioButton webRadio;
	private final boolean warnSotd;
	private final boolean warnStooptd;

	// ========================================================================

	ConfirmSaveClickListener(
			final GFMain main, 
			final CheckBox gudangBox, final CheckBox groupBox, final CheckBox hargaBox, 
			final RadioButton localRadio, final RadioButton webRadio, 
			final boolean warnSotd, final boolean warnStooptd)
	{
	    activity = main;

	    this.gudangBox = gudangBox;
	    this.groupBox = groupBox;
	    this.hargaBox = hargaBox;
	    this.localRadio = localRadio;
	    this.webRadio = webRadio;
	    this.warnSotd = warnSotd;
	    this.warnStooptd = warnStooptd;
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
			if (activity.checkSalesOrderExported()) {
				if (activity.checkStockOpnameExported()) {
					activity.fullSync = gudangBox.isChecked();
					activity.stockSync = groupBox.isChecked();
					activity.pelangganSync = hargaBox.isChecked();
				
					activity.syncRunning = true;
					activity.startLocationSync();
				}
			}
		}
			
		// Export needs local or web chosen. A pending-data warning for the chosen target blocks
		// the sync, and local is checked before web.
		if (activity.serverAction == 2) {
			if (localRadio.isChecked() || webRadio.isChecked()) {
				if (warnSotd && localRadio.isChecked())
					CommonUtils.showInfoMessage(activity, activity.getResources().getString(R.string.m_sotdkadapending));
				
				else if (warnStooptd && webRadio.isChecked())
					CommonUtils.showInfoMessage(activity, activity.getResources().getString(R.string.m_stooptdkadapending));
				
				else {
					activity.exportSalesOrder = localRadio.isChecked();
					activity.exportStockOpname = (webRadio.isChecked());
					
					activity.syncRunning = true;
					activity.startLocationSync();
				}
			}
		}
	}
}
