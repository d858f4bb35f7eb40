/*
 * Sets the ImportTask progress dialog's title to R.string.m_imp_mu. As a dialog change, it belongs
 * on the UI thread.
 */
package welneza.android2;

final class ImportCurrencyTitleRunnable implements Runnable {

	final ImportTask importer;

	ImportCurrencyTitleRunnable(ImportTask importerRef) {
		
		this.importer = importerRef;
	}

	@Override
	public void run(){
		
		importer.progressDialog.setTitle(importer.activity.getResources().getString(R.string.m_imp_mu));
	}
}
