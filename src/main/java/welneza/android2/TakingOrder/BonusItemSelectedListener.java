/*
 * Stores the bonus unit picked in a spinner into the form's bonusSatuanPosisi; clearing the
 * selection leaves the stored value as it was.
 */
package welneza.android2.TakingOrder;

import android.view.View;
import android.widget.AdapterView;

final class BonusItemSelectedListener implements AdapterView.OnItemSelectedListener {

	final StockEntryDialog form;
	
	BonusItemSelectedListener(StockEntryDialog parentForm) {
		form = parentForm;
	}
	
	@Override
	public final void onItemSelected(AdapterView<?> adapterview, View view, int position, long id) {
		// The stored position is 1-based, so the first spinner entry (position 0) stores 1.
		form.bonusSatuanPosisi = position + 1;
	}

	@Override
	public final void onNothingSelected(AdapterView<?> adapterview) {
	}

}
