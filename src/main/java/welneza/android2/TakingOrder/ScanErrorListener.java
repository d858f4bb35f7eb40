/*
 * Dialog button handler created by ScanCallbackImpl. It ignores which button was pressed and shows
 * the activity's itemDialog again.
 */
package welneza.android2.TakingOrder;

import android.content.DialogInterface;

/**
 * OK button of the missing-scanner message. The scan dialog was hidden before the scanner was
 * requested, so it is shown again, as after a cancelled scan.
 */
final class ScanErrorListener implements DialogInterface.OnClickListener {
	/**
	 * Kept only to reach callback.activity.itemDialog.
	 */
	final ScanCallbackImpl callback;
	ScanErrorListener(final ScanCallbackImpl callback) { this.callback = callback; }
	public final void onClick(DialogInterface dialog, int which) { callback.activity.itemDialog.dialog.show(); }
}
