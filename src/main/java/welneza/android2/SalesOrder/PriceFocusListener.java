package welneza.android2.SalesOrder;

import android.view.View;
import android.widget.EditText;

final class PriceFocusListener implements android.view.View.OnFocusChangeListener
{
    public void onFocusChange(View v, boolean hasFocus)
    {
    	// priceChanged follows focus: set on gain, cleared on loss. PriceWatcher recalculates only
    	// while it is true.
    	owner.priceChanged = hasFocus;
        if (hasFocus)
            owner.showNumberInput(field, false, taxField); 
    }

    PriceFocusListener(SalesOrderItemDialog owner, EditText field, EditText taxField)
    {
    	this.owner = owner;
    	this.field = field;
    	this.taxField = taxField;
    }

    final private EditText field;
    final private EditText taxField;
	final SalesOrderItemDialog owner;
}
