/*
 * On a button click, dismisses the importing activity's own dialog field rather than the clicked
 * one, then calls resetLoginMode.
 */
package welneza.android2;

import android.content.DialogInterface;

final class ImportDismissListener implements DialogInterface.OnClickListener {

	final ImportTask importer;

	ImportDismissListener(ImportTask importerRef) {
		
		this.importer = importerRef;
	}
	
	@Override
	public final void onClick(final DialogInterface dialog, final int which){
		
		importer.activity.dialog.dismiss();
		importer.activity.resetLoginMode();
	}
}
