package welneza.android2.TakingOrder;

import java.util.ArrayList;

/**
 * Named group of OptionItems. The list starts empty and is never null.
 */
public final class ItemGroup {
	
	protected String name = "";
	protected ArrayList<OptionItem> items = new ArrayList<OptionItem>();
}
