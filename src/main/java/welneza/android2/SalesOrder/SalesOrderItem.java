/*
 * Holds one sales order's header fields for SalesOrderListAdapter rows; po and category start
 * empty, and the other strings start null.
 */
package welneza.android2.SalesOrder;

public final class SalesOrderItem {
	public int customerId;
	public String po;
	public String category;
	public int currency;
	public String entryBy;
	public String entryDate;
	public int salesOrderId;
	
	public SalesOrderItem() {
		po = "";
		category = "";
	}
}
