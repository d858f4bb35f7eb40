package welneza.android2.TakingOrder;

/**
 * Plain item record. The strings start as "" and the counts as 0.
 */
public final class ItemRecord {
	
	protected int id;	
	protected String code = "";
	protected String name = "";
	protected String unit = "";  
	protected String note = "";
	protected int stock = 0;
	protected int minimum = 0;
}
