/*
 * Watches a SalesOrderItemDialog's discount amount field from onTextChanged. While totalChanged is
 * set, it reruns the dialog's recalculation in mode 7 with all nine line fields. No upper bound is
 * applied, unlike Discount2Watcher. The fields are captured at construction, and the order
 * matters: discountNominalField comes first in the constructor but goes seventh in the recalculate
 * call.
 */
package welneza.android2.SalesOrder;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

final class DiscountNominalWatcher implements TextWatcher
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
            // An emptied discount nominal field is set back to "0".
            if (s.toString().isEmpty())
                discountNominalField.setText("0");

            // Mode 7 recalculation runs only while totalChanged is set, tied to
            // DiscountNominalFocusListener's focus, so text set while that field is unfocused does nothing
            // more.
            if (!s.equals(null) && owner.totalChanged)
                owner.recalculate(7, qtyField, priceField, totalField, discountField, discountField2, discountField3, discountNominalField, totalDiscountField, grandTotalField);
        }
        catch (Exception localException) {} 
    }
    
    DiscountNominalWatcher(SalesOrderItemDialog owner, EditText discountNominalField, EditText qtyField, EditText priceField, EditText totalField, EditText discountField, EditText discountField2, EditText discountField3, EditText totalDiscountField, EditText grandTotalField)
    {
    	this.owner = owner;
    	this.discountNominalField = discountNominalField;
    	this.qtyField = qtyField;
    	this.priceField = priceField;
    	this.totalField = totalField;
    	this.discountField = discountField;
    	this.discountField2 = discountField2;
    	this.discountField3 = discountField3;
    	this.totalDiscountField = totalDiscountField;
    	this.grandTotalField = grandTotalField;
    }

    /**
     * Reset to "0" when emptied; it goes in the seventh slot of recalculate, after the three
     * percentage fields.
     */
    final private EditText discountNominalField;
    final private EditText qtyField;
    final private EditText priceField;
    final private EditText totalField;
    final private EditText discountField;
    final private EditText discountField2;
    final private EditText discountField3;
    final private EditText totalDiscountField;
    final private EditText grandTotalField;
	/**
	 * Holds totalChanged, which Discount2FocusListener also writes, so recalculation here runs
	 * only if that flag is true when this field's text changes.
	 */
	final SalesOrderItemDialog owner;
}
