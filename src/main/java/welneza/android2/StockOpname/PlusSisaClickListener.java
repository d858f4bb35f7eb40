/*
 * Opens a QuantityInputDialog for the first quantity and sends its confirmed total back to
 * jumlahEdit via JumlahTextUpdater. The dialog is only a local variable, so the updater's link to
 * this listener is what carries the result back to the screen.
 */
package welneza.android2.StockOpname;

import android.view.View;

import welneza.android2.CommonUtils;

final class PlusSisaClickListener implements View.OnClickListener {

    /**
     * Read by JumlahTextUpdater as owner.owner. Both the item name and the unit spinner come from
     * this screen.
     */
    final Mdl_StockOpname owner;

    PlusSisaClickListener(Mdl_StockOpname owner) {
        this.owner = owner;
    }

    /**
     * The jumlahEdit value becomes the base, and mode 1 selects the first-count label. The
     * constructor shows the dialog, and JumlahTextUpdater receives the confirmed total.
     */
    @Override
    public final void onClick(View view) {
        // Buka dialog QuantityInputDialog
        QuantityInputDialog tmpDialog = new QuantityInputDialog(
                this.owner,
                this.owner.namaItemView.getText().toString(),
                1,
                CommonUtils.parseNumber(this.owner.jumlahEdit.getText().toString()),
                this.owner.satuanSpinner.getSelectedItem().toString()
        );
        // Pasang listener hasil input
        tmpDialog.listener = new JumlahTextUpdater(this);
    }
}
