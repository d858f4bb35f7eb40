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
            // An emptied extra field is set back to "0".
            if (s.toString().isEmpty())
                extraField.setText("0");

            // Mode 7 recalculation runs only while totalChanged is set, tied to
            // DiscountNominalFocusListener's focus, so text set while that field is unfocused does nothing
            // more.
            if (!s.equals(null) && owner.totalChanged)
                owner.recalculate(7, qtyField, priceField, bonusField, discount2Field, discount3Field, taxField, extraField, noteField, remarkField);
        }
        catch (Exception localException) {} 
    }
    
    DiscountNominalWatcher(SalesOrderItemDialog owner, EditText extraField, EditText qtyField, EditText priceField, EditText bonusField, EditText discount2Field, EditText discount3Field, EditText taxField, EditText noteField, EditText remarkField)
    {
    	this.owner = owner;
    	this.extraField = extraField;
    	this.qtyField = qtyField;
    	this.priceField = priceField;
    	this.bonusField = bonusField;
    	this.discount2Field = discount2Field;
    	this.discount3Field = discount3Field;
    	this.taxField = taxField;
    	this.noteField = noteField;
    	this.remarkField = remarkField;
    }

    final private EditText extraField;
    final private EditText qtyField;
    final private EditText priceField;
    final private EditText bonusField;
    final private EditText discount2Field;
    final private EditText discount3Field;
    final private EditText taxField;
    final private EditText noteField;
    final private EditText remarkField;
	final SalesOrderItemDialog owner;
}
