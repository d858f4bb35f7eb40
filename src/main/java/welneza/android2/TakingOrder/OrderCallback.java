package welneza.android2.TakingOrder;

/**
 * Notifies when the order's contents change and when a barcode scan is asked for.
 */
public interface OrderCallback {
    void onOrderChanged();
    void onScanRequested();
}
