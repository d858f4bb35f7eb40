/*
 * Focus counterpart of BonusQtyClickListener. It passes the same field, false flag and price field
 * to SalesOrderItemDialog.showNumberInput, so gaining focus and tapping open the same input. The
 * field pair is set once in the constructor.
 */
package welneza.android2.SalesOrder;

import android.view.View;
import android.widget.EditText;

final class BonusQtyFocusListener implements android.view.View.OnFocusChangeListener
{
    public void onFocusChange(View v, boolean hasFocus)
    {
        // Selection happens only on focus gain; focus loss is ignored and no changed-flag is kept.
        if (hasFocus)
            owner.showNumberInput(field, false, priceField);
    }

    BonusQtyFocusListener(SalesOrderItemDialog owner, EditText field, EditText priceField)
    {
    	this.owner = owner;
    	this.field = field;
    	this.priceField = priceField;
    }

    final private EditText field;
    final private EditText priceField;
	final welneza.android2.SalesOrder.SalesOrderItemDialog owner;
}
