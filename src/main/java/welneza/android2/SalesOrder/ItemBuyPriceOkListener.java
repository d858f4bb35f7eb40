/*
 * Decides whether a confirmed below-buy-price warning may go ahead: either the global
 * belowBuyPriceAccess setting or the owner's minPriceRule allows it. The flag is set before
 * callOnClick, so the repeated add starts with acceptedPriceWarning already at 2.
 */
package welneza.android2.SalesOrder;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;

import welneza.android2.AppSettings;
import welneza.android2.R;
import welneza.android2.CommonUtils;

/**
 * OK handler for price warning code 2. With access, it sets acceptedPriceWarning to 2 and clicks OK again
 * to rerun the add.
 */
final class ItemBuyPriceOkListener implements DialogInterface.OnClickListener {

	/**
	 * Button whose click handler runs again when access is granted.
	 */
	private final Button okButton;
	/**
	 * Used only to show the no-access message.
	 */
	private final Context context;
	final AddItemClickListener parent;

	ItemBuyPriceOkListener(
			AddItemClickListener parent,
			Button okButton,
			Context context) {
		this.parent=parent;
		this.okButton=okButton;
		this.context=context;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (AppSettings.belowBuyPriceAccess || parent.owner.minPriceRule){
			parent.owner.acceptedPriceWarning=2;
			okButton.callOnClick();
		} else {
			// Without either permission, only a message is shown and the accepted warning returns to 0.
			CommonUtils.showInfoMessage(context,parent.owner.getResources().getString(R.string.m_tdkhakases));
			parent.owner.acceptedPriceWarning=0;
		}
	}

}
