/*
 * Sets ImportTask's progress dialog title to the m_imp_eceranlistgrp1 text, wrapped as a Runnable
 * to hand to the dialog's thread.
 */
package welneza.android2;

final class ImportRetailListGroup1TitleRunnable implements Runnable {

	final ImportTask importer;

	ImportRetailListGroup1TitleRunnable(ImportTask importerRef) {
		
		this.importer = importerRef;
	}

	@Override
	public final void run(){
		
		importer.progressDialog.setTitle(importer.activity.getResources().getString(R.string.m_imp_eceranlistgrp1));
	}
}
