/*
 * Button handler that only cancels its dialog, whichever button was pressed.
 */
package welneza.android2;

import android.content.DialogInterface;

final class YesNoClickListener implements DialogInterface.OnClickListener {

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
    			
		dialog.cancel();
	}
}
