/*
 * Click handler that passes its field and discount3Field to SalesOrderItemDialog.showNumberInput.
 * Unlike TotalDiscountFocusListener, it leaves totalDiscountChanged alone, so a tap by itself does
 * not enable recalculation in TotalDiscountWatcher.
 */
package welneza.android2.SalesOrder;

import android.view.View;
import android.widget.EditText;

final class TotalDiscountClickListener implements android.view.View.OnClickListener
{
    public void onClick(View v)
    {
        // discount3Field is the companion field; the flag is false as for every non-lookup field.
        owner.showNumberInput(field, false, discount3Field);
    }
    
    TotalDiscountClickListener(SalesOrderItemDialog owner, EditText field, EditText discount3Field)
    {
    	this.owner = owner;
    	this.field = field;
    	this.discount3Field = discount3Field;
    }

    final private EditText field;
    final private EditText discount3Field;
	final welneza.android2.SalesOrder.SalesOrderItemDialog owner;
}
