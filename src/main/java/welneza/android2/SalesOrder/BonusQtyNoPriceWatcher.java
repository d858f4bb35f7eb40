/*
 * Watches a bonus quantity field of SalesOrderItemDialog and refills it with "0" whenever its text
 * becomes empty, so the field never stays blank. Only onTextChanged acts, and it computes nothing
 * from the value. Ordinary edits such as "12" becoming "1" are left alone.
 */
package welneza.android2.SalesOrder;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

 final class BonusQtyNoPriceWatcher implements TextWatcher
{
    public void afterTextChanged(Editable s) {}
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        try
        {
            // Clearing the bonus puts "0" back; if attached to field, the nested change is
            // non-empty and ends there. Exceptions are swallowed.
            if (s.toString().isEmpty())
                field.setText("0");
        }
        catch (Exception localException) {} 
    }
    
    BonusQtyNoPriceWatcher(SalesOrderItemDialog owner, EditText field) 
    {
    	this.owner = owner;
    	this.field = field;
    }

    final private EditText field;
	final welneza.android2.SalesOrder.SalesOrderItemDialog owner;
}
