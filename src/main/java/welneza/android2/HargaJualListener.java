/*
 * Callback that receives the name of the price choice saved as TO_HARGAJUALKE.
 */
package welneza.android2;

public interface HargaJualListener {
	public void onSelected(String harga);
}
