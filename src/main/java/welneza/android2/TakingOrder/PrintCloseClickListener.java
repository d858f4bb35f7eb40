/*
 * Click listener for the print dialog's close button. It calls the activity's closeDialog, which
 * dismisses the current print dialog.
 */
package welneza.android2.TakingOrder;

import android.view.View;

final class PrintCloseClickListener implements View.OnClickListener {
	
	final TakingOrderBaseActivity activity;
	
	protected PrintCloseClickListener(TakingOrderBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.closeDialog();		
	}
}
