/*
 * Retry button of the failed-download dialog. A still-running loadTask is cancelled and replaced
 * by a fresh EceranListDownloadTask, because an AsyncTask instance can execute only once.
 */
package welneza.android2.TakingOrder;

import android.content.DialogInterface;
import android.os.AsyncTask;

final class RetryDownloadListener implements DialogInterface.OnClickListener {

	final EceranListDownloadTask task;

	RetryDownloadListener(final EceranListDownloadTask task) { this.task = task; }

	public final void onClick(DialogInterface dialog, int which) {
		if (task.order.loadTask != null && task.order.loadTask.getStatus() == AsyncTask.Status.RUNNING)
			task.order.loadTask.cancel(true);
		task.order.loadTask = null;
		task.order.loadTask = new EceranListDownloadTask(task.order);
		task.order.loadTask.execute();
	}

}
