/*
 * Handles the cancel button of the failed eceran list download dialog by opening the order's
 * eceran list dialog without retrying.
 */
package welneza.android2.TakingOrder;

import android.content.DialogInterface;

final class CancelDownloadListener implements DialogInterface.OnClickListener {

	final EceranListDownloadTask task;

	CancelDownloadListener(final EceranListDownloadTask task) { this.task = task; }

	public final void onClick(final DialogInterface dialog, final int which) { task.order.showEceranListDialog(); }

}
