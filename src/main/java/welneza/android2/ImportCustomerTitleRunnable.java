/*
 * Sets ImportTask's progress dialog title to the m_imp_pelang text, wrapped as a Runnable to hand
 * to the dialog's thread.
 */
package welneza.android2;

final class ImportCustomerTitleRunnable implements Runnable {

	final ImportTask importer;

	ImportCustomerTitleRunnable(ImportTask importerRef) {
		
		this.importer = importerRef;
	}

	@Override
	public final void run(){
		
		importer.progressDialog.setTitle(importer.activity.getResources().getString(R.string.m_imp_pelang));
	}
}
