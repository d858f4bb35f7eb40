/*
 * Opens number entry for a SalesOrderItemDialog's discount amount field on tap, with false as the
 * flag and a fixed companion; DiscountNominalFocusListener makes the same call on focus gain.
 */
package welneza.android2.SalesOrder;

import android.view.View;
import android.widget.EditText;

final class DiscountNominalClickListener implements android.view.View.OnClickListener
{
    public void onClick(View v)
    {
        // totalField is the companion field, as for tax; the flag stays false like other
        // non-lookup fields.
        owner.showNumberInput(field, false, totalField);
    }
    
    DiscountNominalClickListener(SalesOrderItemDialog owner, EditText field, EditText totalField)
    {
    	this.owner = owner;
    	this.field = field;
    	this.totalField = totalField;
    }

    /**
     * The field opened for entry; totalField is only passed along as its companion.
     */
    final private EditText field;
    final private EditText totalField;
	final welneza.android2.SalesOrder.SalesOrderItemDialog owner;
}
