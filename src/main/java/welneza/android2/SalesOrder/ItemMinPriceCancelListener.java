/*
 * Cancel button of the minimum-price warning. Like ItemBuyPriceCancelListener, it only clears the
 * flag through the AddItemClickListener's owner and calls nothing else.
 */
package welneza.android2.SalesOrder;

import android.content.DialogInterface;

/**
 * Cancel on price warning code 1. It resets acceptedPriceWarning so the next add checks from scratch.
 */
final class ItemMinPriceCancelListener implements DialogInterface.OnClickListener {

	final AddItemClickListener parent;

	ItemMinPriceCancelListener(
			AddItemClickListener parent) {
		this.parent=parent;
	}
	
	@Override 
    public void onClick(DialogInterface dialog, int which) {
    	parent.owner.acceptedPriceWarning=0;
    }
}
