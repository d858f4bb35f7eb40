package welneza.android2.SalesOrder;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

final class PriceWatcher implements TextWatcher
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
            // An emptied note field is set back to "0".
            if (s.toString().isEmpty())
                noteField.setText("0");

            // Recalculation runs only while priceChanged is set, so text changes made while
            // PriceFocusListener's field is unfocused recalculate nothing.
            if (!s.equals(null) && owner.priceChanged)
                owner.recalculate(2, priceField, noteField, qtyField, bonusField, discount2Field, discount3Field, taxField, remarkField, extraField);
        }
        catch (Exception localException) {} 
    }
    
    PriceWatcher(SalesOrderItemDialog owner, EditText noteField, EditText priceField, EditText qtyField, EditText bonusField, EditText discount2Field, EditText discount3Field, EditText taxField, EditText remarkField, EditText extraField)
    {
    	this.owner = owner;
    	this.noteField = noteField;
    	this.priceField = priceField;
    	this.qtyField = qtyField;
    	this.bonusField = bonusField;
    	this.discount2Field = discount2Field;
    	this.discount3Field = discount3Field;
    	this.taxField = taxField;
    	this.remarkField = remarkField;
    	this.extraField = extraField;
    }

    final private EditText noteField;
    final private EditText priceField;
    final private EditText qtyField;
    final private EditText bonusField;
    final private EditText discount2Field;
    final private EditText discount3Field;
    final private EditText taxField;
    final private EditText remarkField;
    final private EditText extraField;
	final SalesOrderItemDialog owner;
}
