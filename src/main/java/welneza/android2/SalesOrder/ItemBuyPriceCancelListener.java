/*
 * Cancel button of the below-buy-price warning, reached through the AddItemClickListener that
 * built it; it touches only the owner's flag.
 */
package welneza.android2.SalesOrder;

import android.content.DialogInterface;

/**
 * Cancel on price warning code 2. It resets acceptedPriceWarning so no warning stays accepted.
 */
final class ItemBuyPriceCancelListener implements DialogInterface.OnClickListener {

	final AddItemClickListener parent;

	ItemBuyPriceCancelListener(
			AddItemClickListener parent) {
		this.parent=parent;
	}
	
	 @Override 
	public void onClick(DialogInterface dialog, int which) {
    	parent.owner.acceptedPriceWarning=0;
    }
	 
}
