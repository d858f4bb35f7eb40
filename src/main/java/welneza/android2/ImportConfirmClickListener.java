/*
 * Dialog button handler that starts the import by calling startImportTask on the activity held by
 * the given VersionCheckTask.
 */
package welneza.android2;

import android.content.DialogInterface;

final class ImportConfirmClickListener implements DialogInterface.OnClickListener {

	final VersionCheckTask task;
	
	ImportConfirmClickListener(VersionCheckTask task) {
		this.task = task;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		task.activity.startImportTask();
	}
	
}
