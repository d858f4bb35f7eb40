/*
 * Positive-button handler for the confirmation that LocationSaveClickListener shows when the
 * entries differ from the stored settings and a login user and password are already stored; it
 * starts a DataIdValidationTask on that listener's activity.
 */
package welneza.android2;

import android.content.DialogInterface;

final class ConfirmUpdateListener implements DialogInterface.OnClickListener
{
	final LocationSaveClickListener parent;

	// ========================================================================

	ConfirmUpdateListener(final LocationSaveClickListener parentListener) 
	{
		parent = parentListener;
	}
	
	// ========================================================================

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		new DataIdValidationTask(parent.activity).execute();
	}
}
