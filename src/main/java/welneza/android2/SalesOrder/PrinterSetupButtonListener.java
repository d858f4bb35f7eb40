/*
 * Holds only its SalesOrderPrintBase owner and passes every tap, with no check or state, to the
 * owner's showPrinterSetupDialog.
 */
package welneza.android2.SalesOrder;

import android.view.View;

/**
 * Setup button of the print dialog; opens the printer setup dialog.
 */
final class PrinterSetupButtonListener implements View.OnClickListener {
	final SalesOrderPrintBase owner;

	PrinterSetupButtonListener(SalesOrderPrintBase owner) {
		this.owner = owner;
	}

    @Override
	public final void onClick(View view) {
		owner.showPrinterSetupDialog();
	}

}
