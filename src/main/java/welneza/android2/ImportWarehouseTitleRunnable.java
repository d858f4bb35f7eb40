/*
 * Sets ImportTask's progress dialog title to the m_imp_gdg text, wrapped as a Runnable to hand to
 * the dialog's thread.
 */
package welneza.android2;

final class ImportWarehouseTitleRunnable implements Runnable {

	final ImportTask importer;

	ImportWarehouseTitleRunnable(ImportTask importerRef) {
		
		this.importer = importerRef;
	}

	@Override
	public final void run(){
		
		importer.progressDialog.setTitle(importer.activity.getResources().getString(R.string.m_imp_gdg));
	}
}
