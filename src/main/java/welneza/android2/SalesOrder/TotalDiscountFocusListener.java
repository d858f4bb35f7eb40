/*
 * Focus handler that couples the owner's totalDiscountChanged flag to TotalDiscountWatcher and, on
 * gaining focus, makes the same showNumberInput call as TotalDiscountClickListener.
 */
package welneza.android2.SalesOrder;

import android.view.View;
import android.widget.EditText;

final class TotalDiscountFocusListener implements android.view.View.OnFocusChangeListener
{
    public void onFocusChange(View v, boolean hasFocus)
    {
    	// totalDiscountChanged follows this focus, set on gain and cleared on loss; TotalDiscountWatcher
    	// recalculates only while it is true.
    	owner.totalDiscountChanged = hasFocus;
        // The flag is written first, so it is already true when showNumberInput runs.
        if (hasFocus)
        	owner.showNumberInput(field, false, discount3Field);
    }

    TotalDiscountFocusListener(SalesOrderItemDialog owner, EditText field, EditText discount3Field)
    {
    	this.owner = owner;
    	this.field = field;
    	this.discount3Field = discount3Field;
    }

    final private EditText field;
    final private EditText discount3Field;
	final SalesOrderItemDialog owner;
}
