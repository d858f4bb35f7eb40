/*
 * Sends a click on the price field to the owning dialog's number input, passing the tax field as
 * the companion field and false as the second argument.
 */
package welneza.android2.SalesOrder;

import android.view.View;
import android.widget.EditText;

final class PriceClickListener implements android.view.View.OnClickListener
{
    public void onClick(View v)
    {
        owner.showNumberInput(field, false, taxField);
    }
    
    PriceClickListener(SalesOrderItemDialog owner, EditText field, EditText taxField)
    {
    	this.owner = owner;
    	this.field = field;
    	this.taxField = taxField;
    }

    final private EditText field;
    final private EditText taxField;
	final welneza.android2.SalesOrder.SalesOrderItemDialog owner;
}
