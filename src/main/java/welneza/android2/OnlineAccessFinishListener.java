/*
 * Closes the GFOnlineAccess activity when any dialog button is pressed; which button it was is
 * ignored.
 */
package welneza.android2;

import android.content.DialogInterface;

final class OnlineAccessFinishListener implements DialogInterface.OnClickListener {

	final GFOnlineAccess activity;

	OnlineAccessFinishListener(GFOnlineAccess activityRef) {
		
		this.activity = activityRef;
	}
	
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		
		activity.finish();
	}
}
