/*
 * On click, shows a confirmation dialog with the m_reset message; only its OK action, through
 * ResetDialogOkListener, clears the form's inputs, and the other action is given null.
 */
package welneza.android2.TakingOrder;

import android.view.View;

import welneza.android2.CommonUtils;
import welneza.android2.R;

final class ResetConfirmListener implements View.OnClickListener {

	final StockEntryDialog form;
	
	ResetConfirmListener(StockEntryDialog parentForm) {
		form = parentForm;
	}
	
	@Override
	public final void onClick(View v) {
		
		ResetDialogOkListener okListener = new ResetDialogOkListener(this);
		
		String dialogMessage = form.context.getResources().getString(R.string.m_reset);
		CommonUtils.showConfirmDialog(form.context, dialogMessage, okListener, null);
		
	}

}
