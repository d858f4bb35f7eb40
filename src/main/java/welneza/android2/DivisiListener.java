/*
 * Callback that receives the name of the row saved as DIVISI_DEFAULT.
 */
package welneza.android2;

public interface DivisiListener {
    public void onSelected(String name);
}
