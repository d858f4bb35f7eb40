/*
 * On the dialog button, runs StockDbHelper.createTempdTable on the screen's database, then
 * initPreferences, then onSetup, so the screen is rebuilt after both.
 */
package welneza.android2.SalesOrder;

import android.content.DialogInterface;

import welneza.android2.StockDbHelper;

final class ConfirmResetListener implements DialogInterface.OnClickListener {
	final Mdl_SalesOrder_New mson;
	
	ConfirmResetListener(Mdl_SalesOrder_New mson) {
		this.mson = mson;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		StockDbHelper.createTempdTable(mson.database);
		mson.initPreferences();
		mson.onSetup();
	}
}
