/*
 * Plain record for one grid cell, read by ImageGridAdapter.
 */
package welneza.android2.TakingOrder;

public final class GridItem {
	
	protected int id;
	protected String name = "";
	protected String imageName = "";
	protected int hasImage = 0;
	protected int parentId = 0;
}
