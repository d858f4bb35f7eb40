/*
 * Exit confirmation action that calls SalesActivity's static disconnectPrinter and then finishes
 * the GFMain activity.
 */
package welneza.android2;

import android.content.DialogInterface;

final class ExitConfirmListener implements DialogInterface.OnClickListener {
	final GFMain activity;

	ExitConfirmListener(GFMain activity_) {
		this.activity = activity_;
	}

	@Override
	public final void onClick(DialogInterface dialog, int piece) {
		SalesActivity.disconnectPrinter();
		activity.finish();
	}
}
