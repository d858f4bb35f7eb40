/*
 * Long-press handler that sends the stock opname screen to item search. The activity must handle
 * request code 1 in onActivityResult to receive the chosen item.
 */
package welneza.android2.StockOpname;

import android.content.Intent;
import android.view.View;

import welneza.android2.GF_Search_Item;

final class CariLongClickListener implements View.OnLongClickListener {

    final Mdl_StockOpname opname;

    CariLongClickListener(Mdl_StockOpname opname) {
        this.opname = opname;
    }

    @Override
    @SuppressWarnings("deprecation")
    public final boolean onLongClick(View view) {
        // Opens item search flagged for stock opname. The result comes back with request code 1,
        // and returning true consumes the long press.
        Intent intent = new Intent(this.opname, GF_Search_Item.class);
        // This boolean extra marks the search as opened from stock opname, so its key must match
        // what the search activity reads.
        intent.putExtra("stockopname", true);
        this.opname.startActivityForResult(intent, 1);
        return true;
    }
}
