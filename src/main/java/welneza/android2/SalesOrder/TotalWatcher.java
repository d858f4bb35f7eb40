/*
 * Watches the total field's text and, while the owning dialog's totalPriceChanged flag is set,
 * asks the dialog to recalculate in mode 3 from quantity, price, total, three discount fields, the
 * nominal discount, total discount and grand total. All work happens in onTextChanged; the other
 * two hooks are empty.
 */
package welneza.android2.SalesOrder;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

final class TotalWatcher implements TextWatcher
{
    public void afterTextChanged(Editable s) {}
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        // Every exception is caught and dropped, so a failed reset or recalculation leaves the
        // fields as they stand with no report.
        try
        {
            // Empty text resets priceField and totalField, the watched field itself, to "0".
            if (s.toString().isEmpty())
            {
            	priceField.setText("0");
            	// Writing "0" into the watched field fires this method again with non-empty text,
            	// so that nested call can itself run the mode 3 recalculation when the flag is
            	// set.
            	totalField.setText("0");
            }

            // Mode 3 recalculation runs only while totalPriceChanged is set, which TotalFocusListener
            // sets on focus gain and clears on loss.
            if (!s.equals(null) && owner.totalPriceChanged)
            	owner.recalculate(3, qtyField, priceField, totalField, discountField, discountField2, discountField3, discountNominalField, totalDiscountField, grandTotalField);
        }
        catch (Exception localException) {} 
    }
    
    /**
     * The same dialog and field set are passed straight to recalculate, so their order here must
     * match what recalculate expects for mode 3.
     */
    TotalWatcher(SalesOrderItemDialog owner, EditText priceField, EditText totalField, EditText qtyField, EditText discountField, EditText discountField2, EditText discountField3, EditText discountNominalField, EditText totalDiscountField, EditText grandTotalField) 
    {
    	this.owner = owner;
    	this.priceField = priceField;
    	this.totalField = totalField;
    	this.qtyField = qtyField;
    	this.discountField = discountField;
    	this.discountField2 = discountField2;
    	this.discountField3 = discountField3;
    	this.discountNominalField = discountNominalField;
    	this.totalDiscountField = totalDiscountField;
    	this.grandTotalField = grandTotalField;
    }

    final private EditText priceField;
    final private EditText totalField;
    final private EditText qtyField;
    final private EditText discountField;
    final private EditText discountField2;
    final private EditText discountField3;
    final private EditText discountNominalField;
    final private EditText totalDiscountField;
    final private EditText grandTotalField;
	final SalesOrderItemDialog owner;
}
