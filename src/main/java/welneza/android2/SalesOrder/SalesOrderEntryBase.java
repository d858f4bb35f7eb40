package welneza.android2.SalesOrder;

/**
 * State shared by the two line-entry screens (Mdl_StockEntry and, through SalesOrderItemDialog,
 * Mdl_StockEntry2): the remaining-stock check and the price options. All false by default.
 */
public class SalesOrderEntryBase extends SalesOrderPrintBase {
    	
	/** True while a remaining-stock check (SisaStockRefreshTask/SisaStockTask) is running. */
	protected boolean stockCheckRunning = false;
	/** SO_TAMPIL_STOCK: the remaining-stock button is shown. */
	protected boolean showStock = false;
	/** True once a stock check has answered, so a further tap asks m_ulangceksisastok first. */
	protected boolean stockChecked = false;
	
	/** SO_HARGA: prices and discounts are entered and stored. */
	protected boolean priceEnabled = false;
	/** SO_PILIHHARGA: the price label opens the price-level picker. */
	protected boolean priceSelectEnabled = false;
	
}
