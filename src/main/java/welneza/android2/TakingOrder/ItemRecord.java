/*
 * Plain item record; numbers start at 0 and strings at "".
 */
package welneza.android2.TakingOrder;

public final class ItemRecord {
	
	protected int id;	
	protected String name = "";
	protected String price = "";
	protected String subInfo = "";  
	protected String imageName = "";
	protected int hasImage = 0;
	protected int notAvailable = 0;
}
