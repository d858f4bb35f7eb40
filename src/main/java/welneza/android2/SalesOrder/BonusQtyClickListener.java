package welneza.android2.SalesOrder;

import android.view.View;
import android.widget.EditText;

final class BonusQtyClickListener implements android.view.View.OnClickListener
{
    public void onClick(View v)
    {
        // totalField is the companion field for tax, with the flag false like the other non-lookup
        // fields.
        owner.showNumberInput(field, false, totalField);
    }
    
    BonusQtyClickListener(SalesOrderItemDialog owner, EditText field, EditText totalField)
    {
    	this.owner = owner;
    	this.field = field;
    	this.totalField = totalField;
    }

    final private EditText field;
    final private EditText totalField;
	final welneza.android2.SalesOrder.SalesOrderItemDialog owner;
}
