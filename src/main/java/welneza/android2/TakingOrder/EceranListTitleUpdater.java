/*
 * Runnable posted to the UI thread by the download task to retitle its progress dialog once a
 * valid reply has arrived.
 */
package welneza.android2.TakingOrder;

import welneza.android2.R;

final class EceranListTitleUpdater implements Runnable {

	final EceranListDownloadTask task;

	EceranListTitleUpdater(final EceranListDownloadTask task) { this.task = task; }

	public final void run() { task.progressDialog.setTitle(task.order.getResources().getString(R.string.m_upd_eceranlist)); }

}
