/*
 * Opens a QuantityInputDialog for the second quantity with the item name, mode 2, the parsed
 * jumlah2Edit value and the unit from satuan2Spinner, then hooks up Jumlah2TextUpdater for the
 * result.
 */
package welneza.android2.StockOpname;

import android.view.View;

import welneza.android2.CommonUtils;

final class PlusSisa2ClickListener implements View.OnClickListener {
	/**
	 * Read by Jumlah2TextUpdater as owner.owner. No dialog is kept here, because each click builds
	 * a new one.
	 */
	final Mdl_StockOpname owner;

	PlusSisa2ClickListener(Mdl_StockOpname opname) {
		this.owner = opname;
	}

	@Override
	public final void onClick(View view) {
		// Prefills the quantity dialog with the current jumlah2Edit value and the selected unit. A
		// spinner with no selection would throw here.
		QuantityInputDialog qtyDialog = new QuantityInputDialog(owner,
				owner.namaItemView.getText().toString(), 2, CommonUtils.parseNumber(owner.jumlah2Edit.getText().toString()),
				owner.satuan2Spinner.getSelectedItem().toString());
		// The confirmed value is written back to jumlah2Edit, not to jumlahEdit.
		qtyDialog.listener = new Jumlah2TextUpdater(this);
	}
}
