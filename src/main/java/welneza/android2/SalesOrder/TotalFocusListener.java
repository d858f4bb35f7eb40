/*
 * Focus counterpart of TotalClickListener. Besides making the same showNumberInput call when focus
 * is gained, it records every gain and loss on SalesOrderItemDialog.
 */
package welneza.android2.SalesOrder;

import android.view.View;
import android.widget.EditText;

final class TotalFocusListener implements android.view.View.OnFocusChangeListener
{
    public void onFocusChange(View v, boolean hasFocus)
    {
    	// totalPriceChanged, not a remark flag, follows this focus; TotalWatcher recalculates only while
    	// it is true.
    	owner.totalPriceChanged = hasFocus;
        // The flag is set before this call, so it is already true while showNumberInput runs.
        if (hasFocus)
            owner.showNumberInput(field, false, extraField); 
    }

    TotalFocusListener(SalesOrderItemDialog owner, EditText field, EditText extraField)
    {
    	this.owner = owner;
    	this.field = field;
    	this.extraField = extraField;
    }

    final private EditText field;
    final private EditText extraField;
	final SalesOrderItemDialog owner;
}
