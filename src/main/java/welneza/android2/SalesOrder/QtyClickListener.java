/*
 * Sends a click on the quantity field to the owning dialog's number input, passing the bonus field
 * alongside it; QtyFocusListener makes the same call on focus gain.
 */
package welneza.android2.SalesOrder;

import android.view.View;
import android.widget.EditText;

final class QtyClickListener implements android.view.View.OnClickListener
{
    public void onClick(View v)
    {
        owner.showNumberInput(field, false, bonusField); 
    }
    
    QtyClickListener(SalesOrderItemDialog owner, EditText field, EditText bonusField)
    {
    	this.owner = owner;
    	this.field = field;
    	this.bonusField = bonusField;
    }

    final private EditText field;
    final private EditText bonusField;
	final welneza.android2.SalesOrder.SalesOrderItemDialog owner;
}
