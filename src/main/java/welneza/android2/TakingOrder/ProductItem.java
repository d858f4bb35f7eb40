package welneza.android2.TakingOrder;

/**
 * Plain product record. ratio and multiplier start at 1; the other numbers start at 0 and the
 * strings at "".
 */
public final class ProductItem {
	
	protected int id;
	protected String code = "";
	protected String title = "";
	protected String unit = "";
	protected String note = "";
	protected int stock = 0;
	protected int minimum = 0;
	protected int status = 0;
	protected double price = 0;
	protected int ratio = 1;
	protected String category = "";
	protected double discount = 0;   
	protected int multiplier = 1;
	protected String barcode = "";
	protected String imagePath = "";
}
