package welneza.android2.StockOpname;

import android.content.ContentValues;
import android.content.DialogInterface;

final class SaveOpnameClickListener implements DialogInterface.OnClickListener {

    final Mdl_StockOpname owner;
    private final ContentValues values;

    SaveOpnameClickListener(Mdl_StockOpname owner, ContentValues values) {
        this.owner = owner;
        this.values = values;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // _ID is the null-column hack for an empty row. loadOpname runs even if the insert
        // fails and returns -1.
        owner.database.insert("T_StockOpname", "_ID", values);
        owner.loadOpname();
    }
}
