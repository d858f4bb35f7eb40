/*
 * Keeps discount3Changed in step with focus on the third discount percentage field. This flag
 * belongs to this field alone, not the totalChanged shared by the second discount and nominal
 * fields. On focus gain it opens the same number entry as Discount3ClickListener.
 */
package welneza.android2.SalesOrder;

import android.view.View;
import android.widget.EditText;

/**
 * Mirrors focus into owner.discount3Changed, the flag Discount3Watcher checks, and selects the
 * field on gaining focus.
 */
final class Discount3FocusListener implements View.OnFocusChangeListener {
	private final EditText percentField;
	private final EditText priceField;
	final SalesOrderItemDialog owner;
	Discount3FocusListener(SalesOrderItemDialog owner, 
			EditText percentField, EditText priceField) {
		this.owner=owner;
		this.percentField=percentField;
		this.priceField=priceField;
	}
	@Override public void onFocusChange(final View v, final boolean hasFocus) {
			// Cleared on focus loss, so text set while unfocused is ignored by that watcher.
			owner.discount3Changed=hasFocus;
			if(hasFocus) owner.showNumberInput(percentField,true,priceField);
	  }
}
