/*
 * Guards the second discount percentage in a SalesOrderItemDialog and feeds its edits into the
 * dialog's shared recalculation. afterTextChanged is used because it receives the Editable, so an
 * out-of-range value can be replaced in place; the other two callbacks are empty. All nine line
 * fields are captured at construction and passed on unchanged, so the watcher holds views, not
 * values.
 */
package welneza.android2.SalesOrder;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import welneza.android2.CommonUtils;

/**
 * Keeps the percent field within 0 to 100 and reruns the owner's recalculation, but only while
 * owner.totalChanged is set.
 */
final class Discount2Watcher implements TextWatcher {
	/**
	 * The field reset to "0" when emptied; it is kept apart from the eight fields that are only
	 * forwarded to recalculate.
	 */
	final private EditText discountField2;
	final private EditText qtyField,priceField,totalField,discountField,discountField3,discountNominalField,totalDiscountField,grandTotalField;
	/**
	 * Dialog that holds the totalChanged flag and performs the recalculation.
	 */
	final SalesOrderItemDialog owner;
	Discount2Watcher(SalesOrderItemDialog owner,
			EditText discountField2,
			EditText qtyField,
			EditText priceField,
			EditText totalField,
			EditText discountField,
			EditText discountField3,
			EditText discountNominalField,
			EditText totalDiscountField,
			EditText grandTotalField){
		this.owner=owner;
		this.discountField2=discountField2;
		this.qtyField=qtyField;
		this.priceField=priceField;
		this.totalField=totalField;
		this.discountField=discountField;
		this.discountField3=discountField3;
		this.discountNominalField=discountNominalField;
		this.totalDiscountField=totalDiscountField;
		this.grandTotalField=grandTotalField;
	}
	@Override 
	public void onTextChanged(final CharSequence s, int start, int before, final int count) {
	}
	
	@Override 
	public void beforeTextChanged(final CharSequence s, int start, int count, int after) {
	}
	
	@Override 
	public void afterTextChanged(final Editable s) { 
		// Any exception, including one from parseNumber on text it cannot read, ends the callback
		// with no recalculation.
		try {
	    	  // An emptied field is rewritten to "0", which fires this watcher again with
	    	  // non-empty text.
	    	  if (s.toString().isEmpty()) discountField2.setText("0");
		      if (!s.equals(null) && owner.totalChanged) { // only react while the field has focus
		    	  // Values above 100 are clamped in place, which re-enters afterTextChanged with
		    	  // "100", and that run recalculates.
		    	  if (CommonUtils.parseNumber((s.toString())) > 100) { s.replace(0, s.length(), "100"); return; }
		    	  // Mode 5. discountField2 goes in the fifth slot here, so keep the argument order.
		    	  owner.recalculate(5,qtyField,priceField,totalField,discountField,discountField2,discountField3,discountNominalField,totalDiscountField,grandTotalField);
		      }
		    } catch(final Exception e) {
		    }
	  }
}
