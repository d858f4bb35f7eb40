/*
 * Plain mutable holder with public fields and no behaviour; each trailing comment gives a matching
 * key name. The numbers start at 0 and note starts as an empty string, while stockId has no
 * initializer and so defaults to 0 until it is set.
 */
package welneza.android2.SalesOrder;

/**
 * One "Detail" line of an order from salesorderget.php, filled by FetchOrderDetailTask and drawn
 * by ListRowAdapter.
 */
public final class SalesOrderDetail {
	
	public int stockId;				// StockID, T_Stock._ID
	public double quantity = 0;		// Jumlah
	public int unit = 0;			// Satuan, unit position 1-10
	public double bonusQuantity = 0;	// BonJumlah
	public int bonusUnit = 0;		// BonSatuan, unit position 1-10
	public double price = 0;		// Harga, line total before discount
	public double discountPercent = 0;	// Disc_Pers
	public double discountPercent2 = 0;	// Disc_Pers2
	public double discountPercent3 = 0;	// Disc_Pers3
	public double discountValue = 0;	// Disc_Nilai, discount amount of the line
	public String note = "";		// Catatan
}
