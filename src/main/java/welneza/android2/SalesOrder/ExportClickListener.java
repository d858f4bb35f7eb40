/*
 * Starts export validation on click; exportRunning blocks further clicks while ValidateExportTask
 * runs, and that task clears the flag when it ends.
 */
package welneza.android2.SalesOrder;

import android.view.View;

final class ExportClickListener implements View.OnClickListener {
	final Mdl_SalesOrder_New mson;
	
	ExportClickListener(Mdl_SalesOrder_New mson) {
		this.mson = mson;
	}
	
	@Override
	public final void onClick(View v) {
		if (!mson.exportRunning) {
			mson.exportRunning = true;
			new ValidateExportTask(mson).execute();
		}
	}
}
