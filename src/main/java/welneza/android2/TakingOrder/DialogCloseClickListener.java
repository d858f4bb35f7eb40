/*
 * Closes the database helper and then dismisses the dialog held in the static
 * NoteOptionButtons.dialog field, without saving anything.
 */
package welneza.android2.TakingOrder;

import android.view.View;

import welneza.android2.StockDbHelper;

final class DialogCloseClickListener implements View.OnClickListener {

    private final StockDbHelper helper;

    DialogCloseClickListener(StockDbHelper dbHelper) {
        this.helper = dbHelper;
    }

    @Override
    public void onClick(View v) {
        this.helper.close();
        NoteOptionButtons.dialog.dismiss();
    }

}
