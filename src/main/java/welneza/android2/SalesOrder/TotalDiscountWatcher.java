/*
 * Text watcher on totalDiscountField of SalesOrderItemDialog that recalculates in mode 8, where
 * PriceWatcher uses 2 and QtyWatcher uses 1. It holds all nine fields plus the owner because
 * recalculate takes them as one argument list. It relies on TotalDiscountFocusListener to set the
 * owner's totalDiscountChanged flag.
 */
package welneza.android2.SalesOrder;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

final class TotalDiscountWatcher implements TextWatcher
{
    public void afterTextChanged(Editable s) {}
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }
    /**
     * Exceptions are swallowed; a throw in the reset skips the recalculation.
     */
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        try
        {
            // Empty text resets discountNominalField and totalDiscountField, the watched field itself,
            // to "0".
            if (s.toString().isEmpty())
            {
            	// Both fields are set before any recalculation. The nested change on
            	// totalDiscountField then sees "0" rather than empty text, so the reset does not
            	// repeat.
            	discountNominalField.setText("0");
            	totalDiscountField.setText("0");
            }

            // Mode 8 recalculation needs totalDiscountChanged, which TotalDiscountFocusListener keeps true only
            // while its field has focus.
            if (!s.equals(null) && owner.totalDiscountChanged)
                owner.recalculate(8, qtyField, priceField, totalField, discountField, discountField2, discountField3, discountNominalField, totalDiscountField, grandTotalField);
        }
        catch (Exception localException) {} 
    }
    
    /**
     * Unlike PriceWatcher, the watched field and its partner come before qtyField in the
     * parameters.
     */
    TotalDiscountWatcher(SalesOrderItemDialog owner, EditText discountNominalField, EditText totalDiscountField, EditText qtyField, EditText priceField, EditText totalField, EditText discountField, EditText discountField2, EditText discountField3, EditText grandTotalField) 
    {
    	this.owner = owner;
    	this.discountNominalField = discountNominalField;
    	this.totalDiscountField = totalDiscountField;
    	this.qtyField = qtyField;
    	this.priceField = priceField;
    	this.totalField = totalField;
    	this.discountField = discountField;
    	this.discountField2 = discountField2;
    	this.discountField3 = discountField3;
    	this.grandTotalField = grandTotalField;
    }
    
    final private EditText discountNominalField;
    final private EditText totalDiscountField;
    final private EditText qtyField;
    final private EditText priceField;
    final private EditText totalField;
    final private EditText discountField;
    final private EditText discountField2;
    final private EditText discountField3;
    final private EditText grandTotalField;
	/**
	 * Supplies totalDiscountChanged, which is read on every change, and recalculate.
	 */
	final SalesOrderItemDialog owner;
}
