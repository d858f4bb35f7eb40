/*
 * Delayed half of EnterKeyListener: clicks the opname screen's cariButton through the listener's
 * reference.
 */
package welneza.android2.StockOpname;

final class EnterKeyRunnable implements java.lang.Runnable {

    final EnterKeyListener keyListener;

    EnterKeyRunnable(EnterKeyListener keyListener) {
        this.keyListener = keyListener;
    }

    @Override
    public final void run() {
        this.keyListener.opname.cariButton.callOnClick();
    }
}
