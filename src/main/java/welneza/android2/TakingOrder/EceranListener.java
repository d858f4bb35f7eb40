package welneza.android2.TakingOrder;

/**
 * Calls made by EceranListDialog. onRefresh comes from the refresh button, onSelect from an item
 * tap, and onClose on every close, after the other two.
 */
public interface EceranListener {
    void onRefresh();

    void onSelect(int id, String label);

    void onClose();
}
