/*
 * Receives the trimmed text when the fast-key dialog's search button is tapped.
 */
package welneza.android2.TakingOrder;

public interface SearchCallback {
    void onSearch(String query);
}
