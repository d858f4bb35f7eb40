/*
 * Refills a SalesOrderItemDialog bonus quantity field with "0" when its text is cleared, the same
 * rule BonusQtyNoPriceWatcher applies. Nothing is calculated from the value. Text that is only
 * edited, such as "25" becoming "2", passes through untouched, and only the step to empty is
 * rewritten.
 */
package welneza.android2.SalesOrder;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

final class BonusQtyWatcher implements TextWatcher
{
    public void afterTextChanged(Editable s) {}
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        try
        {
            // A cleared bonus field is set back to "0"; if attached to field, the nested change is
            // non-empty and stops. Exceptions are swallowed.
            if (s.toString().isEmpty())
                field.setText("0");
        }
        catch (Exception localException) {} 
    }
    
    BonusQtyWatcher(SalesOrderItemDialog owner, EditText field) 
    {
    	this.owner = owner;
    	this.field = field;
    }

    final private EditText field;
	final welneza.android2.SalesOrder.SalesOrderItemDialog owner;
}
