/*
 * Lets the Enter key in a field run the same search as tapping entry.searchButton.
 */
package welneza.android2.SalesOrder;

import android.view.KeyEvent;
import android.view.View;

final class EnterKeyListener implements View.OnKeyListener {
	final Mdl_StockEntry2 entry;

	EnterKeyListener(Mdl_StockEntry2 entry) {
		this.entry = entry;
	}

	@Override
	public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
	    boolean handled = false;
	    // key down on the Enter key
	    if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
	        entry.searchButton.callOnClick();
	        handled = true;
	    }
	    // Other keys and the Enter key-up event return false and fall through to the view's
	    // default handling.
	    return handled;
	}
}
