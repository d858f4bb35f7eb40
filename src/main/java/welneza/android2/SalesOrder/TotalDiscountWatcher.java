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
            // Empty text resets priceField and qtyField to "0", leaving the item field itself
            // empty.
            if (s.toString().isEmpty())
            {
            	priceField.setText("0");
            	qtyField.setText("0");
            }

            // Mode 8 recalculation needs totalDiscountChanged, which TotalDiscountFocusListener keeps true only
            // while its field has focus.
            if (!s.equals(null) && owner.totalDiscountChanged)
                owner.recalculate(8, itemField, bonusField, discount2Field, discount3Field, taxField, noteField, priceField, qtyField, extraField);
        }
        catch (Exception localException) {} 
    }
    
    TotalDiscountWatcher(SalesOrderItemDialog owner, EditText priceField, EditText qtyField, EditText itemField, EditText bonusField, EditText discount2Field, EditText discount3Field, EditText taxField, EditText noteField, EditText extraField) 
    {
    	this.owner = owner;
    	this.priceField = priceField;
    	this.qtyField = qtyField;
    	this.itemField = itemField;
    	this.bonusField = bonusField;
    	this.discount2Field = discount2Field;
    	this.discount3Field = discount3Field;
    	this.taxField = taxField;
    	this.noteField = noteField;
    	this.extraField = extraField;
    }
    
    final private EditText priceField;
    final private EditText qtyField;
    final private EditText itemField;
    final private EditText bonusField;
    final private EditText discount2Field;
    final private EditText discount3Field;
    final private EditText taxField;
    final private EditText noteField;
    final private EditText extraField;
	final SalesOrderItemDialog owner;
}
