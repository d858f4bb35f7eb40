/*
 * Opens the dialog's number input for the bonus field, with the note field as companion, whenever
 * that bonus field gains focus. The field pair is set once in the constructor, so each instance
 * belongs to one bonus field of one dialog.
 */
package welneza.android2.SalesOrder;

import android.view.View;
import android.widget.EditText;

final class BonusQtyNoPriceFocusListener implements android.view.View.OnFocusChangeListener
{
    public void onFocusChange(View v, boolean hasFocus)
    {
        // Selects only on focus gain; losing focus leaves selection alone, matching a click on the
        // same field.
        if (hasFocus)
            owner.showNumberInput(field, false, noteField);
    }
    
    BonusQtyNoPriceFocusListener(SalesOrderItemDialog owner, EditText field, EditText noteField) 
    {
    	this.owner = owner;
    	this.field = field;
    	this.noteField = noteField;
    }
    
    final private EditText field;
    final private EditText noteField;
	final welneza.android2.SalesOrder.SalesOrderItemDialog owner;
}
