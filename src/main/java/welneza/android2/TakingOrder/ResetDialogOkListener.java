/*
 * Runs when the reset confirmation is accepted, reaching the form through the parent
 * ResetConfirmListener and calling resetInputs on it.
 */
package welneza.android2.TakingOrder;

import android.content.DialogInterface;

final class ResetDialogOkListener implements DialogInterface.OnClickListener {

	final ResetConfirmListener parent;
	
	ResetDialogOkListener(ResetConfirmListener parentResetListener) {
		parent = parentResetListener;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		parent.form.resetInputs();		
	}
	
}
