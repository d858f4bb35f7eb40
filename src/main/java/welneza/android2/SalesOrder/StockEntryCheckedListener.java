/*
 * Expands or collapses a section of the stock entry screen when a compound button toggles: checked
 * gives group4Layout 200 dp of height, unchecked gives 0, converted to pixels for the screen
 * density.
 */
package welneza.android2.SalesOrder;

import android.util.TypedValue;
import android.widget.CompoundButton;

final class StockEntryCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final Mdl_StockEntry entry;

    StockEntryCheckedListener(Mdl_StockEntry entry) {
        this.entry = entry;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        // A density of 2.0 turns 200 dp into 400 px.
        int dpHeight = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                checked ? 200 : 0,
                entry.getResources().getDisplayMetrics());

        entry.group4Layout.getLayoutParams().height = dpHeight;
        // Changing the height inside the existing LayoutParams does not re-measure the view by
        // itself, so requestLayout applies the new height.
        entry.group4Layout.requestLayout();
    }
}
