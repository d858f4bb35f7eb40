/*
 * Turns an Enter key press on a stock opname view into a click on that screen's search button,
 * which EnterKeyRunnable performs.
 */
package welneza.android2.StockOpname;

import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

final class EnterKeyListener implements View.OnKeyListener {

    final Mdl_StockOpname opname;

    EnterKeyListener(Mdl_StockOpname opname) {
        this.opname = opname;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean handled = false;
        // The search click is posted 50 ms later and the
        // key is consumed.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
            // A Handler built without arguments posts to the current thread's looper, which is the
            // thread that dispatched the key event.
            new Handler().postDelayed(new EnterKeyRunnable(this), 50L);
            handled = true;
        }
        return handled;
    }
}
