/*
 * Text watcher on the price field of SalesOrderItemDialog. Apart from keeping the field non-empty,
 * its only action is recalculate mode 2. The priceChanged flag it reads belongs to the dialog and
 * is set by a focus listener, so that flag decides whether typed prices reach the totals.
 */
package welneza.android2.SalesOrder;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

final class PriceWatcher implements TextWatcher
{
    /**
     * Nothing happens after the edit; all the work is in onTextChanged.
     */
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
            // An emptied price field is set back to "0".
            if (s.toString().isEmpty())
                priceField.setText("0");

            // Recalculation runs only while priceChanged is set, so text changes made while
            // PriceFocusListener's field is unfocused recalculate nothing.
            if (!s.equals(null) && owner.priceChanged)
                owner.recalculate(2, qtyField, priceField, totalField, discountField, discountField2, discountField3, discountNominalField, totalDiscountField, grandTotalField);
        }
        catch (Exception localException) {} 
    }
    
    /**
     * Takes priceField second and qtyField third, while QtyWatcher takes qtyField first; swapping
     * them would change which field is reset to "0".
     */
    PriceWatcher(SalesOrderItemDialog owner, EditText priceField, EditText qtyField, EditText totalField, EditText discountField, EditText discountField2, EditText discountField3, EditText discountNominalField, EditText totalDiscountField, EditText grandTotalField)
    {
    	this.owner = owner;
    	this.priceField = priceField;
    	this.qtyField = qtyField;
    	this.totalField = totalField;
    	this.discountField = discountField;
    	this.discountField2 = discountField2;
    	this.discountField3 = discountField3;
    	this.discountNominalField = discountNominalField;
    	this.totalDiscountField = totalDiscountField;
    	this.grandTotalField = grandTotalField;
    }

    final private EditText priceField;
    final private EditText qtyField;
    final private EditText totalField;
    final private EditText discountField;
    final private EditText discountField2;
    final private EditText discountField3;
    final private EditText discountNominalField;
    final private EditText totalDiscountField;
    final private EditText grandTotalField;
	/**
	 * Holds priceChanged, which is read on each change, and the recalculate method.
	 */
	final SalesOrderItemDialog owner;
}
