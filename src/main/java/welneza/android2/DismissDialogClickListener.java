/*
 * Closes the activity's setupDialog when the attached view is clicked.
 */
package welneza.android2;

import android.view.View;

final class DismissDialogClickListener implements View.OnClickListener {

	final SalesActivity activity;
	
	DismissDialogClickListener(SalesActivity a){
		activity = a;
	}
	
	@Override
	public void onClick(View v) {
		activity.setupDialog.dismiss();
	}
	
}
