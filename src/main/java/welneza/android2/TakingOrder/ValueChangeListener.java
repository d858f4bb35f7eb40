package welneza.android2.TakingOrder;

/**
 * Both callbacks take the rootOnly flag first; onCheckedChanged also says whether to reload.
 */
public interface ValueChangeListener {
    public void onRangeChanged(boolean rootOnly, int ConfirmedUntil, int LastViewed, int AlwaysShow);
    public void onCheckedChanged(boolean rootOnly, boolean reload);
}
