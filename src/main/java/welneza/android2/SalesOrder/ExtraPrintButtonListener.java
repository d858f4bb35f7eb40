/*
 * Forwards print button taps to owner.onExtraPrint, which does nothing in SalesOrderPrintBase
 * unless a subclass overrides it.
 */
package welneza.android2.SalesOrder;

import android.view.View;

final class ExtraPrintButtonListener implements View.OnClickListener {
	final SalesOrderPrintBase owner;

	ExtraPrintButtonListener(SalesOrderPrintBase owner) {
		this.owner = owner;
	}

    @Override
	public final void onClick(View view) {
    	owner.onExtraPrint();
	}
}
