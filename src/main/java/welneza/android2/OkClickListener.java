/*
 * Button handler that only cancels the dialog it belongs to.
 */
package welneza.android2;

import android.content.DialogInterface;

final class OkClickListener implements DialogInterface.OnClickListener {

	@Override
	public final void onClick(final DialogInterface dialog, final int id) {
		
		dialog.cancel();
	}
}
