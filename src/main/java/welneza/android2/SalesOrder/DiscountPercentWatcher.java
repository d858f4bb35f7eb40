package welneza.android2.SalesOrder;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import welneza.android2.CommonUtils;

/**
 * Keeps the percent field within 0 to 100 and reruns the owner's recalculation, but only while
 * owner.discountPercentChanged is set.
 */
final class DiscountPercentWatcher implements TextWatcher {
	final private EditText percentField;
	final private EditText priceField,discountField,discountField2,discountField3,totalField,taxField,noteField,qtyField;
	final SalesOrderItemDialog owner;
	DiscountPercentWatcher(SalesOrderItemDialog owner,
			EditText percentField,
			EditText priceField,
			EditText discountField,
			EditText discountField2,
			EditText discountField3,
			EditText totalField,
			EditText taxField,
			EditText noteField,
			EditText qtyField){
		this.owner=owner;
		this.percentField=percentField;
		this.priceField=priceField;
		this.discountField=discountField;
		this.discountField2=discountField2;
		this.discountField3=discountField3;
		this.totalField=totalField;
		this.taxField=taxField;
		this.noteField=noteField;
		this.qtyField=qtyField;
	}
	@Override 
	public void onTextChanged(final CharSequence s, int start, int before, final int count) {
	}
	
	@Override 
	public void beforeTextChanged(final CharSequence s, int start, int count, int after) {
	}
	
	@Override 
	public void afterTextChanged(final Editable s) { 
		try {
	    	  // An emptied field is rewritten to "0", which fires this watcher again with
	    	  // non-empty text.
	    	  if (s.toString().isEmpty()) percentField.setText("0");
		      if (!s.equals(null) && owner.discountPercentChanged) { // only react while the field has focus
		    	  // Values above 100 are clamped in place, which re-enters afterTextChanged with
		    	  // "100", and that run recalculates.
		    	  if (CommonUtils.parseNumber((s.toString())) > 100) { s.replace(0, s.length(), "100"); return; }
		    	  // Mode 4. percentField goes in the fourth slot here, unlike the other watchers,
		    	  // so keep the argument order.
		    	  owner.recalculate(4,priceField,discountField,discountField2,percentField,discountField3,totalField,taxField,noteField,qtyField);
		      }
		    } catch(final Exception e) {
		    }
	  }
}
