package welneza.android2.SalesOrder;

/**
 * Adds three print flags, all false by default, with no behaviour here.
 */
public class SalesOrderPrintOptions extends SalesOrderPrintBase {
    	
	protected boolean printHeader = false;
	protected boolean printFooter = false;
	protected boolean printCopy = false;
	
}
