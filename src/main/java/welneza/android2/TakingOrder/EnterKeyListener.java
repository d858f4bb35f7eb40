/*
 * Turns an Enter key press in the search field into a tap on the search button and consumes it.
 * Other keys and Enter key-up events go on to the field.
 */
package welneza.android2.TakingOrder;

import android.view.KeyEvent;
import android.view.View;

final class EnterKeyListener implements View.OnKeyListener {

    final EceranListDialog owner;

    EnterKeyListener(EceranListDialog owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN
                && keyCode == KeyEvent.KEYCODE_ENTER) {
            owner.searchGoButton.callOnClick();
            return true;
        }
        return false;
    }
}
