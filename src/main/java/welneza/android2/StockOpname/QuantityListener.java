/*
 * Receives the confirmed total: the base quantity plus the amount entered.
 */
package welneza.android2.StockOpname;

public interface QuantityListener {
    void onQuantityConfirmed(double quantity);
}
