/*
 * When the user accepts a data ID mismatch found by the local check, sets importInProgress and
 * then calls onLocationSaved.
 */
package welneza.android2;

import android.content.DialogInterface;

final class ValidationProceedListener implements DialogInterface.OnClickListener {

	final DataIdValidationTask task;
	
	ValidationProceedListener(DataIdValidationTask taskRef) {
		
		this.task = taskRef;
	}
	
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		
		task.activity.importInProgress = true;
		task.activity.onLocationSaved();
	}
}
