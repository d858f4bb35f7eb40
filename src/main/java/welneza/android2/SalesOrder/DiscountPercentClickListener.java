/*
 * Opens number entry for a SalesOrderItemDialog's first discount percentage on tap. The companion
 * field is chosen at each click from priceField or altPriceField by priceField's enabled state,
 * the same choice DiscountPercentFocusListener makes on focus gain.
 */
package welneza.android2.SalesOrder;

import android.view.View;
import android.widget.EditText;

final class DiscountPercentClickListener implements android.view.View.OnClickListener
{
    public void onClick(View v)
    {
        // The lookup passes true as the flag; the companion is priceField while enabled, else
        // altPriceField, as after QtyWatcher disables the fields.
        if (priceField.isEnabled())
        	owner.showNumberInput(field, true, priceField);
        else
        	owner.showNumberInput(field, true, altPriceField);
    }
    
    DiscountPercentClickListener(SalesOrderItemDialog owner, EditText field, EditText priceField, EditText altPriceField) 
    {
    	this.owner = owner;
    	this.field = field;
    	this.priceField = priceField;
    	this.altPriceField = altPriceField;
    }
    
    /**
     * The percentage field opened for entry; the other two are only candidates for the companion.
     */
    final private EditText field;
    final private EditText priceField;
    final private EditText altPriceField;
	final welneza.android2.SalesOrder.SalesOrderItemDialog owner;
}
