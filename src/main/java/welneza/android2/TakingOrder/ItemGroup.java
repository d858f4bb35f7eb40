package welneza.android2.TakingOrder;

import java.util.ArrayList;

/**
 * Named group of ProductItems. The list starts empty and is never null.
 */
public final class ItemGroup {
	
	protected String name = "";
	protected ArrayList<ProductItem> items = new ArrayList<ProductItem>();
}
