/*
 * Opens number entry for a SalesOrderItemDialog's third discount percentage on tap, with true as
 * the flag and one fixed companion field; unlike Discount2ClickListener there is no enabled check.
 */
package welneza.android2.SalesOrder;

import android.view.View;
import android.widget.EditText;

/**
 * On tap, hands the percent field and its price field to owner.showNumberInput.
 */
final class Discount3ClickListener implements View.OnClickListener {
	private final EditText percentField;
	private final EditText priceField;
	final SalesOrderItemDialog owner;
	Discount3ClickListener(SalesOrderItemDialog owner, 
			EditText percentField, EditText priceField) {
		this.owner=owner;
		this.percentField=percentField;
		this.priceField=priceField;
	}
	@Override public void onClick(final View v) {
		owner.showNumberInput(percentField,true,priceField);
	  }
}
