/*
 * Opens SalesOrderItemDialog's number input for a bonus field on click, pairing it with a note
 * field instead of a price field; otherwise it matches BonusQtyClickListener. The fields are bound
 * in the constructor and never replaced.
 */
package welneza.android2.SalesOrder;

import android.view.View;
import android.widget.EditText;

final class BonusQtyNoPriceClickListener implements android.view.View.OnClickListener
{
    public void onClick(View v)
    {
        // Same showNumberInput call as BonusQtyNoPriceFocusListener, with noteField as the companion and the
        // flag false.
        owner.showNumberInput(field, false, noteField);
    }
    
    BonusQtyNoPriceClickListener(SalesOrderItemDialog owner, EditText field, EditText noteField) 
    {
    	this.owner = owner;
    	this.field = field;
    	this.noteField = noteField;
    }

    final private EditText field;
    final private EditText noteField;
	final welneza.android2.SalesOrder.SalesOrderItemDialog owner;
}
