/*
 * Opens number entry for a SalesOrderItemDialog's second discount percentage on tap. The three
 * fields are fixed at construction, but the enabled check on priceField runs again at each click.
 */
package welneza.android2.SalesOrder;

import android.view.View;
import android.widget.EditText;

/**
 * On tap, hands the percent field to owner.showNumberInput, paired with the price field if it is
 * enabled, otherwise with the alternate price field.
 */
final class Discount2ClickListener implements View.OnClickListener {
	final private EditText percentField;
	final private EditText priceField,altPriceField;
	final SalesOrderItemDialog owner;
	Discount2ClickListener(SalesOrderItemDialog owner, 
			EditText percentField, EditText priceField, EditText altPriceField) {
		this.owner=owner;
		this.percentField=percentField;
		this.priceField=priceField;
		this.altPriceField=altPriceField;
	}
	@Override public void onClick(final View v) {
		// true is the same flag the other percentage fields pass; the amount fields pass false.
		owner.showNumberInput(percentField,true,priceField.isEnabled()?priceField:altPriceField);
	  }
}
