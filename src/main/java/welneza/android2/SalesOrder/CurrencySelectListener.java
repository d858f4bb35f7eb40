/*
 * Makes the picked currency the global AppSettings.currencyId and has the order screen rebuild
 * itself with it.
 */
package welneza.android2.SalesOrder;

import android.view.View;
import android.widget.AdapterView;

import welneza.android2.AppSettings;

final class CurrencySelectListener implements AdapterView.OnItemSelectedListener {
	final Mdl_SalesOrder order;
	
	CurrencySelectListener(Mdl_SalesOrder order) {
		this.order = order;
	}
	
	@Override
	public final void onItemSelected(AdapterView parent, View view, int pos, long id) {
		// pos must follow the order of currencyIds: position 2 takes currencyIds.get(2).
		AppSettings.currencyId = this.order.currencyIds.get(pos);
		this.order.onSetup();
	}
	
	@Override
	public final void onNothingSelected(AdapterView parent) {
	}
}
