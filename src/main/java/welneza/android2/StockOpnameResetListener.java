/*
 * When the export summary is dismissed, clears the activity's success and fail counters and both
 * logs so the next export's totals start from zero, then dismisses the activity's dialog.
 */
package welneza.android2;

import android.content.DialogInterface;

final class StockOpnameResetListener implements DialogInterface.OnClickListener {

	final StockOpnameExportTask task;

	StockOpnameResetListener(StockOpnameExportTask taskRef) {
		
		this.task = taskRef;
	}
	
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		
		task.activity.failCount = 0;
		task.activity.successCount = 0;
		task.activity.errorLog = "";
		task.activity.successLog = "";
		
		task.activity.dialog.dismiss();
	}
}
