/*
 * Sets the ImportTask progress dialog's title to R.string.m_imp_eceranlistgrp2. As a dialog
 * change, it belongs on the UI thread.
 */
package welneza.android2;

final class ImportRetailListGroup2TitleRunnable implements Runnable {

	final ImportTask importer;

	ImportRetailListGroup2TitleRunnable(ImportTask importerRef) {
		
		this.importer = importerRef;
	}

	@Override
	public final void run(){
		
		importer.progressDialog.setTitle(importer.activity.getResources().getString(R.string.m_imp_eceranlistgrp2));
	}
}
