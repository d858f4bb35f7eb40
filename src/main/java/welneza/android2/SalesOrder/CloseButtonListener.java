package welneza.android2.SalesOrder;

import android.view.View;

/**
 * Close button; calls closePrintDialog, which by default dismisses the dialog.
 */
final class CloseButtonListener implements View.OnClickListener {
	final SalesOrderPrintBase owner;

	CloseButtonListener(SalesOrderPrintBase owner) {
		this.owner = owner;
	}

    @Override
	public final void onClick(View view) {
		owner.closePrintDialog();
	}
}
