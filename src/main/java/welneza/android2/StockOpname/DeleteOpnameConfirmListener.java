/*
 * Confirm button handler that runs StockDbHelper.createStockOpnameTables on the opname screen's
 * database and then finishes the screen, ignoring which button was pressed.
 */
package welneza.android2.StockOpname;

import android.content.DialogInterface;

import welneza.android2.StockDbHelper;

final class DeleteOpnameConfirmListener implements DialogInterface.OnClickListener {
	DeleteOpnameConfirmListener(Mdl_StockOpname opname) {
		owner = opname;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		// Runs createStockOpnameTables on the shared database before the activity closes.
		StockDbHelper.createStockOpnameTables(owner.database);
		owner.finish();
	}

	/**
	 * Set once in the constructor and read only in onClick.
	 */
	final Mdl_StockOpname owner;
}
