package welneza.android2.SalesOrder;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import welneza.android2.AppSettings;
import welneza.android2.R;
import welneza.android2.CommonUtils;

/**
 * Switches the item to price tier 2. It updates the label and the global tier, and refills prices
 * only when a positive price is already shown.
 */
final class PriceTier2Listener implements View.OnClickListener{
	private final TextView tierButtonLabel;
	private final EditText priceField,discountField,discountField2,discountField3,totalField,taxField,noteField,qtyField,unitField;
	private final int stockId;
	final SalesOrderItemDialog owner;
	PriceTier2Listener(SalesOrderItemDialog owner, 
    		TextView tierButtonLabel,
    		EditText priceField,
    		int stockId,
		    EditText discountField,
			EditText discountField2,
			EditText discountField3,
			EditText totalField,
			EditText taxField,
			EditText noteField,
			EditText qtyField,
			EditText unitField){
		this.owner=owner;
		this.tierButtonLabel=tierButtonLabel;
		this.priceField=priceField;
		this.stockId=stockId;
		this.discountField=discountField;
		this.discountField2=discountField2;
		this.discountField3=discountField3;
		this.totalField=totalField;
		this.taxField=taxField;
		this.noteField=noteField;
		this.qtyField=qtyField;
		this.unitField=unitField;
	}
	@Override public void onClick(final View v) {
          tierButtonLabel.setText(owner.getResources().getString(R.string.t_harga2));
          AppSettings.priceLevel=2;
          // Skipped when the price is zero or empty, so an unpriced item keeps its fields as they
          // are.
          if (CommonUtils.parseNumber(priceField.getText().toString())>0) {
	          owner.fillPriceFields(stockId,priceField,discountField,discountField2);
			  // Mode 1 recalculation must run after fillPriceFields so it works on the new tier's
			  // values.
			  owner.recalculate(1,priceField,discountField,discountField2,discountField3,totalField,taxField,noteField,qtyField,unitField);
          }
          // Fires the label's own click handler once the tier is already set.
          tierButtonLabel.callOnClick();
      }
}
