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
    /**
     * Exceptions are swallowed; a throw in the reset skips the recalculation.
     */
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        try
        {
            // Empty remark text resets priceField and qtyField to "0"; the remark field itself
            // stays empty.
            if (s.toString().isEmpty())
            {
            	priceField.setText("0");
            	qtyField.setText("0");
            }

            // Mode 3 recalculation runs only while totalPriceChanged is set, which TotalFocusListener
            // sets on focus gain and clears on loss.
            if (!s.equals(null) && owner.totalPriceChanged)
            	owner.recalculate(3, remarkField, priceField, qtyField, bonusField, discount2Field, discount3Field, taxField, noteField, extraField);
        }
        catch (Exception localException) {} 
    }
    
    TotalWatcher(SalesOrderItemDialog owner, EditText priceField, EditText qtyField, EditText remarkField, EditText bonusField, EditText discount2Field, EditText discount3Field, EditText taxField, EditText noteField, EditText extraField) 
    {
    	this.owner = owner;
    	this.priceField = priceField;
    	this.qtyField = qtyField;
    	this.remarkField = remarkField;
    	this.bonusField = bonusField;
    	this.discount2Field = discount2Field;
    	this.discount3Field = discount3Field;
    	this.taxField = taxField;
    	this.noteField = noteField;
    	this.extraField = extraField;
    }

    final private EditText priceField;
    final private EditText qtyField;
    final private EditText remarkField;
    final private EditText bonusField;
    final private EditText discount2Field;
    final private EditText discount3Field;
    final private EditText taxField;
    final private EditText noteField;
    final private EditText extraField;
	final SalesOrderItemDialog owner;
}
