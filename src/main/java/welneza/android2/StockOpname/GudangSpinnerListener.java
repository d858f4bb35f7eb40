/*
 * Spinner listener that stores the chosen gudang option in the global AppSettings.gudangId and
 * makes the stock opname screen reload through onSetup.
 */
package welneza.android2.StockOpname;

import android.view.View;
import android.widget.AdapterView;

import welneza.android2.AppSettings;

final class GudangSpinnerListener implements AdapterView.OnItemSelectedListener {

    final Mdl_StockOpname opname;

    GudangSpinnerListener(Mdl_StockOpname opname) {
        this.opname = opname;
    }

    @Override
    public final void onItemSelected(AdapterView parent, View view, int position, long id) {
        // The stored option is one-based: the first spinner entry gives 1. Items reload on every
        // selection, including the initial one.
        AppSettings.gudangId = position + 1;
        // onSetup runs after gudangId is written, so the reload sees the new choice.
        this.opname.onSetup();
    }

    /**
     * Clearing the selection leaves gudangId and the loaded items unchanged.
     */
    @Override
    public final void onNothingSelected(AdapterView parent) {}
}
