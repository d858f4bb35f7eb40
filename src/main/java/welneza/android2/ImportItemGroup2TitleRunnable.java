/*
 * Sets ImportTask's progress dialog title to the m_imp_itemgrp2 text, wrapped as a Runnable to
 * hand to the dialog's thread.
 */
package welneza.android2;

final class ImportItemGroup2TitleRunnable implements Runnable {

	final ImportTask importer;

	ImportItemGroup2TitleRunnable(ImportTask importerRef) {
		
		this.importer = importerRef;
	}

	@Override
	public final void run(){
		
		importer.progressDialog.setTitle(importer.activity.getResources().getString(R.string.m_imp_itemgrp2));
	}
}
