/*
 * Key listener for SalesActivity. On key-down of Enter it calls onSetup and returns true to
 * consume the event; other keys and actions return false.
 */
package welneza.android2;

import android.view.KeyEvent;
import android.view.View;

final class EnterKeyListener implements View.OnKeyListener {
	final SalesActivity parent;
	EnterKeyListener(final SalesActivity a) {
		parent = a;
	}
	@Override
	public final boolean onKey(final View v, final int keyCode, final KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_ENTER:
				parent.onSetup();
				return true;
			}
		}
		return false;
	}
}
