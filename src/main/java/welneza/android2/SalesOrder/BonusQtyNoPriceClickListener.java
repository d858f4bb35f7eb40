package welneza.android2.SalesOrder;

import android.view.View;
import android.widget.EditText;

final class BonusQtyNoPriceClickListener implements android.view.View.OnClickListener
{
    public void onClick(View v)
    {
        // Same showNumberInput call as BonusQtyNoPriceFocusListener, with altPriceField as the companion and the
        // flag false.
        owner.showNumberInput(field, false, altPriceField);
    }
    
    BonusQtyNoPriceClickListener(SalesOrderItemDialog owner, EditText field, EditText altPriceField) 
    {
    	this.owner = owner;
    	this.field = field;
    	this.altPriceField = altPriceField;
    }

    final private EditText field;
    final private EditText altPriceField;
	final welneza.android2.SalesOrder.SalesOrderItemDialog owner;
}
