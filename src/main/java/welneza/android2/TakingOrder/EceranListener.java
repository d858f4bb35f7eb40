package welneza.android2.TakingOrder;

/**
 * Calls made by EceranListDialog. onCancel comes from the refresh button, onSelect from an item
 * tap, and onClose on every close, after the other two.
 */
public interface EceranListener {
    void onCancel();

    void onSelect(int id, String label);

    void onClose();
}
