/*
 * Button handler for the export-success info shown after a direct receipt print; it ends the flow
 * through finishPrintFlow.
 */
package welneza.android2.TakingOrder;

import android.content.DialogInterface;

final class ExportOkListener implements DialogInterface.OnClickListener {

	final TakingOrderUploadTask task;

	ExportOkListener(final TakingOrderUploadTask task) { this.task = task; }

	public final void onClick(DialogInterface dialog, int which) { task.order.finishPrintFlow(); }

}
