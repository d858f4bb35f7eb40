package welneza.android2.TakingOrder;

import android.content.DialogInterface;

import welneza.android2.StockDbHelper;

final class ClearOrderClickListener implements DialogInterface.OnClickListener {

    final Mdl_TakingOrder parent;

    ClearOrderClickListener(Mdl_TakingOrder instance) {
        parent = instance;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        // The table is recreated before resetOrder runs, so it reads the emptied state.
        StockDbHelper.createTempdTable(parent.database);
        parent.resetOrder();
    }

}
