/*
 * Tracks focus on a SalesOrderItemDialog's discount amount field and, on focus gain, opens number
 * entry as DiscountNominalClickListener does. Discount2FocusListener also writes totalChanged, so
 * the flag follows whichever of those two fields last changed focus.
 */
package welneza.android2.SalesOrder;

import android.view.View;
import android.widget.EditText;

final class DiscountNominalFocusListener implements android.view.View.OnFocusChangeListener
{
    public void onFocusChange(View v, boolean hasFocus)
    {
    	// totalChanged follows this focus, set on gain and cleared on loss; DiscountNominalWatcher
    	// recalculates only while it is true.
    	owner.totalChanged = hasFocus;
        if (hasFocus)
            owner.showNumberInput(field, false, totalField);
    }
    
    DiscountNominalFocusListener(SalesOrderItemDialog owner, EditText field, EditText totalField)
    {
    	this.owner = owner;
    	this.field = field;
    	this.totalField = totalField;
    }

    final private EditText field;
    final private EditText totalField;
	final SalesOrderItemDialog owner;
}
