/*
 * Click handler that hands its field and extraField to SalesOrderItemDialog.showNumberInput.
 * TotalFocusListener makes the same call on focus and also sets totalPriceChanged, which this tap
 * does not.
 */
package welneza.android2.SalesOrder;

import android.view.View;
import android.widget.EditText;

final class TotalClickListener implements android.view.View.OnClickListener
{
    public void onClick(View v)
    {
        // extraField is the companion field; the flag stays false, as for every field but the
        // lookup.
        owner.showNumberInput(field, false, extraField);
    }
    
    TotalClickListener(SalesOrderItemDialog owner, EditText field, EditText extraField)
    {
    	this.owner = owner;
    	this.field = field;
    	this.extraField = extraField;
    }

    final private EditText field;
    final private EditText extraField;
	final welneza.android2.SalesOrder.SalesOrderItemDialog owner;
}
