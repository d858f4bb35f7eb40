/*
 * Click handler that passes its field and priceField to the showNumberInput method of
 * SalesOrderItemDialog. It neither touches prices nor recalculates, and QtyNoPriceFocusListener
 * makes the same call on focus.
 */
package welneza.android2.SalesOrder;

import android.view.View;
import android.widget.EditText;

final class QtyNoPriceClickListener implements android.view.View.OnClickListener
{
    public void onClick(View v)
    {
        // The false flag matches the other field listeners; only the lookup listeners pass true.
        // priceField is the companion field.
        owner.showNumberInput(field, false, priceField);
    }
    
    QtyNoPriceClickListener(SalesOrderItemDialog owner, EditText field, EditText priceField) 
    {
    	this.owner = owner;
    	this.field = field;
    	this.priceField = priceField;
    }

    final private EditText field;
    final private EditText priceField;

	final welneza.android2.SalesOrder.SalesOrderItemDialog owner;
}
