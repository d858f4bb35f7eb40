package welneza.android2;

final class ImportUnitTitleRunnable implements Runnable {

	final ImportTask importer;

	ImportUnitTitleRunnable(ImportTask importerRef) {
		
		this.importer = importerRef;
	}

	@Override
	public void run(){
		
		importer.progressDialog.setTitle(importer.activity.getResources().getString(R.string.m_imp_mu));
	}
}
