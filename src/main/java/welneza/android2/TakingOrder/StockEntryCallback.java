/*
 * The contract through which the stock entry screen reports its closing to the taking order
 * activity.
 */
package welneza.android2.TakingOrder;

/**
 * Both callbacks come when the stock entry closes; keepOpen asks for the item dialog to be shown again.
 */
public interface StockEntryCallback {
    public void onListEntryClosed(boolean keepOpen, int stockId, int groupPosition, int childPosition);
    public void onEntryClosed(boolean edited, boolean keepOpen);
}
