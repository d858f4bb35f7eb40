package welneza.android2.SalesOrder;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import welneza.android2.AppSettings;
import welneza.android2.R;
import welneza.android2.CommonUtils;

/**
 * Switches the item to price tier 4. It updates the label and the global tier, and refills prices
 * only when a positive quantity is already shown.
 */
final class PriceTier4Listener implements View.OnClickListener{
	private final TextView tierButtonLabel;
	private final EditText qtyField,priceField,totalField,discountField,discountField2,discountField3,discountNominalField,totalDiscountField,grandTotalField;
	private final int stockId;
	final SalesOrderItemDialog owner;
	PriceTier4Listener(SalesOrderItemDialog owner,
    		TextView tierButtonLabel,
    		EditText qtyField,
    		int stockId,
		    EditText priceField,
			EditText totalField,
			EditText discountField,
			EditText discountField2,
			EditText discountField3,
			EditText discountNominalField,
			EditText totalDiscountField,
			EditText grandTotalField){
		this.owner=owner;
		this.tierButtonLabel=tierButtonLabel;
		this.qtyField=qtyField;
		this.stockId=stockId;
		this.priceField=priceField;
		this.totalField=totalField;
		this.discountField=discountField;
		this.discountField2=discountField2;
		this.discountField3=discountField3;
		this.discountNominalField=discountNominalField;
		this.totalDiscountField=totalDiscountField;
		this.grandTotalField=grandTotalField;
	}
	@Override public void onClick(final View v) {
          tierButtonLabel.setText(owner.getResources().getString(R.string.t_harga4));
          AppSettings.priceLevel=4;
          // Skipped when the quantity is zero or empty, so an unsold item keeps its fields as they
          // are.
          if (CommonUtils.parseNumber(qtyField.getText().toString())>0) {
	          owner.fillPriceFields(stockId,qtyField,priceField,totalField);
				// Mode 1 recalculation must run after fillPriceFields so it works on the new
				// tier's values.
				owner.recalculate(1,qtyField,priceField,totalField,discountField,discountField2,discountField3,discountNominalField,totalDiscountField,grandTotalField);
          }
          // Fires the label's own click handler once the tier is already set.
          tierButtonLabel.callOnClick();
      }
}
