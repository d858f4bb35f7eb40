/*
 * Confirm handler that recreates the sales order tables through StockDbHelper in the owner's
 * database, then reruns the owner's onSetup so setup sees the tables as createSalesOrderTables
 * leaves them.
 */
package welneza.android2.SalesOrder;

import android.content.DialogInterface;

final class DeleteAllOrdersListener
 implements android.content.DialogInterface.OnClickListener
{
	public void onClick(DialogInterface dialog, int which)
	{
		// Every dialog button reaches here, since which is ignored; the tables are recreated, then
		// onSetup runs.
		welneza.android2.StockDbHelper.createSalesOrderTables(owner.database);
		owner.onSetup();
	}
	
	DeleteAllOrdersListener(Mdl_SalesOrder owner)
	{
		this.owner = owner;
	}
	
	final Mdl_SalesOrder owner;
}
