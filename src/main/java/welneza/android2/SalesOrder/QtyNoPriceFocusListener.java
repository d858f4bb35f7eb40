/*
 * Focus handler paired with QtyNoPriceClickListener on SalesOrderItemDialog. It keeps no flag,
 * unlike TotalFocusListener and TotalDiscountFocusListener, which also record focus on the owner.
 */
package welneza.android2.SalesOrder;

import android.view.View;
import android.widget.EditText;

final class QtyNoPriceFocusListener implements android.view.View.OnFocusChangeListener
{
    public void onFocusChange(View v, boolean hasFocus)
    {
        // Only gaining focus selects; losing focus does nothing, so a focus move ends in the same
        // call as QtyNoPriceClickListener.
        if (hasFocus)
            owner.showNumberInput(field, false, priceField);
    }
    
    /**
     * priceField is only passed on and never read here.
     */
    QtyNoPriceFocusListener(SalesOrderItemDialog owner, EditText field, EditText priceField) 
    {
    	this.owner = owner;
    	this.field = field;
    	this.priceField = priceField;
    }
    
    final private EditText field;
    final private EditText priceField;
	final welneza.android2.SalesOrder.SalesOrderItemDialog owner;
}
