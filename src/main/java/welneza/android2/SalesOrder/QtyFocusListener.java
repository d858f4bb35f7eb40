/*
 * Opens the owning dialog's number input when the quantity field gains focus, with the bonus field
 * as companion, the same call QtyClickListener makes on click.
 */
package welneza.android2.SalesOrder;

import android.view.View;
import android.widget.EditText;

final class QtyFocusListener implements android.view.View.OnFocusChangeListener
{
    public void onFocusChange(View v, boolean hasFocus)
    {
        // Focus loss does nothing, and unlike PriceFocusListener no flag on the owner is touched.
        if (hasFocus)
            owner.showNumberInput(field, false, bonusField);
    }
    
    QtyFocusListener(SalesOrderItemDialog owner, EditText field, EditText bonusField)
    {
    	this.owner = owner;
    	this.field = field;
    	this.bonusField = bonusField;
    }

    final private EditText field;
    final private EditText bonusField;
	final welneza.android2.SalesOrder.SalesOrderItemDialog owner;
}
