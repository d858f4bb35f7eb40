package welneza.android2.TakingOrder;

/**
 * Notifies when the order's contents change and when data needs reloading.
 */
public interface OrderCallback {
    void onOrderChanged();
    void onDataRefresh();
}
