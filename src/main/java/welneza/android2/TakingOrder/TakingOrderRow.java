/*
 * Holds one order-list row; inputBy and inputDateTime start as null, unlike note.
 */
package welneza.android2.TakingOrder;

public final class TakingOrderRow {
	
	public int takingOrderId;
	public int ecrListId;
	public String note = "";
	public String inputBy;
	public String inputDateTime;
}
