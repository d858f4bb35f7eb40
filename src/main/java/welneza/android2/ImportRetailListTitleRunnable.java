/*
 * Sets ImportTask's progress dialog title to the m_imp_eceranlist text, wrapped as a Runnable to
 * hand to the dialog's thread.
 */
package welneza.android2;

final class ImportRetailListTitleRunnable implements Runnable {

	final ImportTask importer;

	ImportRetailListTitleRunnable(ImportTask importerRef) {
		
		importer = importerRef;
	}

	@Override
	public final void run(){
		
		importer.progressDialog.setTitle(importer.activity.getResources().getString(R.string.m_imp_eceranlist));
	}
}
