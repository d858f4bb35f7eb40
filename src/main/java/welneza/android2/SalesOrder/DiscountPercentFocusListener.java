/*
 * Keeps discountPercentChanged equal to focus on a SalesOrderItemDialog's first discount
 * percentage field. This flag is separate from totalChanged and discount3Changed. On gaining focus
 * it opens number entry exactly as DiscountPercentClickListener does on tap; losing focus only
 * clears the flag.
 */
package welneza.android2.SalesOrder;

import android.view.View;
import android.widget.EditText;

final class DiscountPercentFocusListener implements android.view.View.OnFocusChangeListener
{
    public void onFocusChange(View v, boolean hasFocus)
    {
    	// discountPercentChanged follows this focus before any selection: set on gain, cleared on loss.
    	owner.discountPercentChanged = hasFocus;
        if (hasFocus)
        {
            // On gain, selection mirrors DiscountPercentClickListener: flag true, priceField if enabled,
            // otherwise altPriceField.
            if (priceField.isEnabled())
            	owner.showNumberInput(field, true, priceField);
            else
            	owner.showNumberInput(field, true, altPriceField);
        }
    }
    
    DiscountPercentFocusListener(SalesOrderItemDialog owner, EditText field, EditText priceField, EditText altPriceField) 
    {
    	this.owner = owner;
    	this.field = field;
    	this.priceField = priceField;
    	this.altPriceField = altPriceField;
    }
    
    final private EditText field;
    final private EditText priceField;
    final private EditText altPriceField;
	/**
	 * Owner holding discountPercentChanged and the showNumberInput used on focus gain.
	 */
	final SalesOrderItemDialog owner;
}
