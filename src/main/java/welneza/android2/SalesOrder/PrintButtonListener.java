package welneza.android2.SalesOrder;

import android.view.View;

/**
 * Setup button of the print dialog; opens the printer setup dialog.
 */
final class PrintButtonListener implements View.OnClickListener {
	final SalesOrderPrintBase owner;

	PrintButtonListener(SalesOrderPrintBase owner) {
		this.owner = owner;
	}

    @Override
	public final void onClick(View view) {
		owner.showPrinterSetupDialog();
	}

}
