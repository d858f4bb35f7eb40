/*
 * Plus-button handler: each click appends one row to EceranGroupDialog, with its count field
 * starting at 0.
 */
package welneza.android2;

import android.view.View;

final class EceranAddListener implements View.OnClickListener {
	final EceranGroupDialog parent;
	EceranAddListener(final EceranGroupDialog egd) {
		parent = egd;
	}
	@Override
	public final void onClick(View v) {
		parent.addRow(0);
	}
}
