/*
 * Minus-button handler. When both row lists have the same non-zero size, it removes the last
 * group's views from both containers and both lists. With no rows, a click does nothing.
 */
package welneza.android2;

import android.view.View;

final class EceranRemoveListener implements View.OnClickListener {
	final EceranGroupDialog parent;
	EceranRemoveListener(final EceranGroupDialog egd) {
		parent = egd;
	}
	@Override
	public final void onClick(View v) {
		if (parent.buttons.size() == parent.edits.size() && (parent.buttons.size() > 0 | parent.edits.size() > 0)) {
			parent.buttonContainer.removeViewAt(parent.buttons.size() - 1);
			parent.editContainer.removeViewAt(parent.edits.size() - 1);
			parent.buttons.remove(parent.buttons.size() - 1);
			parent.edits.remove(parent.edits.size() - 1);
		}
	}
}
