/*
 * Tracks focus on a SalesOrderItemDialog's second discount percentage field. On focus gain it
 * opens the same number entry a tap opens, with the companion chosen by whether priceField is
 * enabled at that moment. DiscountNominalFocusListener also writes totalChanged, so the flag
 * reflects whichever of those two fields last gained or lost focus.
 */
package welneza.android2.SalesOrder;

import android.view.View;
import android.widget.EditText;

/**
 * Mirrors the percent field's focus into owner.totalChanged, the flag Discount2Watcher checks
 * before reacting.
 */
final class Discount2FocusListener implements View.OnFocusChangeListener {
	final private EditText percentField;
	final private EditText priceField,altPriceField;
	final SalesOrderItemDialog owner;
	Discount2FocusListener(SalesOrderItemDialog owner, 
			EditText percentField, EditText priceField, EditText altPriceField) {
		this.owner=owner;
		this.percentField=percentField;
		this.priceField=priceField;
		this.altPriceField=altPriceField;
	}
	@Override public void onFocusChange(final View v, final boolean hasFocus) {
			// Cleared on focus loss, so text set while unfocused is ignored by that watcher.
			owner.totalChanged=hasFocus;
			if(hasFocus) owner.showNumberInput(percentField,true,priceField.isEnabled()?priceField:altPriceField);
	  }
}
