/*
 * Text watcher for a field of SalesOrderItemDialog that only refills an empty text with "0".
 * Unlike QtyWatcher it never enables fields, fills prices or recalculates, so it needs no stockId
 * and no other fields.
 */
package welneza.android2.SalesOrder;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

 final class QtyNoPriceWatcher implements TextWatcher
{
    public void afterTextChanged(Editable s) {}
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }
    /**
     * Fires for every edit; non-empty text passes through untouched.
     */
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        try
        {
            // A cleared field is set back to "0" so it never stays blank; if this watcher sits on
            // field, the nested change sees "0" and stops.
            if (s.toString().isEmpty())
                field.setText("0");
        }
        catch (Exception ex) {} 
    }
    
    QtyNoPriceWatcher(SalesOrderItemDialog owner, EditText field) 
    {
    	this.owner = owner;
    	this.field = field;
    }
    
    final private EditText field;
	final welneza.android2.SalesOrder.SalesOrderItemDialog owner;
}
