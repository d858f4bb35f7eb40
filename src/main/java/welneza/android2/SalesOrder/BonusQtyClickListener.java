/*
 * Opens SalesOrderItemDialog's number input for a bonus quantity field on click, pairing it with
 * the price field. Both fields are bound when the listener is built, so one instance serves one
 * fixed pair.
 */
package welneza.android2.SalesOrder;

import android.view.View;
import android.widget.EditText;

final class BonusQtyClickListener implements android.view.View.OnClickListener
{
    public void onClick(View v)
    {
        // priceField is the companion field for bonus, with the flag false like the other non-lookup
        // fields.
        owner.showNumberInput(field, false, priceField);
    }
    
    BonusQtyClickListener(SalesOrderItemDialog owner, EditText field, EditText priceField)
    {
    	this.owner = owner;
    	this.field = field;
    	this.priceField = priceField;
    }

    final private EditText field;
    final private EditText priceField;
	final welneza.android2.SalesOrder.SalesOrderItemDialog owner;
}
