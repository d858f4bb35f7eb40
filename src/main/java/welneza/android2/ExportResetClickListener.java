/*
 * Dialog button handler that zeroes the activity's success and fail counts and empties both logs,
 * so the next export summary starts fresh, then dismisses activity.dialog.
 */
package welneza.android2;

import android.content.DialogInterface;

final class ExportResetClickListener implements DialogInterface.OnClickListener {

	final SalesOrderExportTask task;
	
	ExportResetClickListener(SalesOrderExportTask task) {
		this.task = task;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		task.activity.failCount = 0;
		task.activity.successCount = 0;
		task.activity.errorLog = "";
		task.activity.successLog = "";
		task.activity.dialog.dismiss();
	}
	
}
