/*
 * Plain record pairing an int code with a label and a filled flag.
 */
package welneza.android2.TakingOrder;

public final class OptionItem {
	
	protected int code = 0;
	protected String label = "";
	protected int filled = 0;
}
