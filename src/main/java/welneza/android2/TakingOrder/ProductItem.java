package welneza.android2.TakingOrder;

/**
 * Plain product record. unitPosition and bonusUnitPosition start at 1; the other numbers start at 0
 * and the strings at "".
 */
public final class ProductItem {
	
	protected int id;
	protected String code = "";
	protected String title = "";
	protected String price = "";
	protected String imageName = "";
	protected int hasImage = 0;
	protected int notAvailable = 0;
	protected int entryId = 0;
	protected double quantity = 0;
	protected int unitPosition = 1;
	protected String unit = "";
	protected double bonus = 0;   
	protected int bonusUnitPosition = 1;
	protected String bonusUnit = "";
	protected String note = "";
}
