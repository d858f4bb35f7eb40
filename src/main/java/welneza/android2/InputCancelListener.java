/*
 * Cancel callback for NumberInputDialog that dismisses its dialog when it is cancelled.
 */
package welneza.android2;

import android.content.DialogInterface;

final class InputCancelListener implements DialogInterface.OnCancelListener {
	final NumberInputDialog parent;
	InputCancelListener(final NumberInputDialog nid) {
		parent = nid;
	}
	@Override
	public void onCancel(DialogInterface dialog) {
		parent.dialog.dismiss();
	}
}
