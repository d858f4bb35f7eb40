/*
 * Holds one detail line of a taking order, filled by DetailLoadTask from a "Detail" JSON entry.
 */
package welneza.android2.TakingOrder;

public final class TakingOrderDetail {
	
	public int stockId;
	public String label = "";
	public double quantity = 0;
	public int unit = 0;
	public double bonusQuantity = 0;
	public int bonusUnit = 0;
	public String note = "";
	public int ready = 0;
	public int delivery = 0;
}
