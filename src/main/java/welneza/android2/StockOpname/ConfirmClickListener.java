/*
 * Save button of the quantity dialog: recomputes the total from the field, reports it to the
 * registered listener, and closes the dialog.
 */
package welneza.android2.StockOpname;

import android.view.View;

/**
 * Listener konfirmasi — update total dan callback ke listener.
 */
final class ConfirmClickListener implements View.OnClickListener {

    final QuantityInputDialog owner;

    ConfirmClickListener(QuantityInputDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // With no listener set, no total is computed, but the dialog still closes.
        if (this.owner.listener != null)
        {
            this.owner.updateTotal();
            this.owner.listener.onQuantityConfirmed(this.owner.total);
        }
        this.owner.dialog.dismiss();
    }
}
