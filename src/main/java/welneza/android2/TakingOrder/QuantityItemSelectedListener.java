/*
 * Stores the quantity unit picked in a spinner into the form's satuanPosisi; clearing the
 * selection leaves the stored value as it was.
 */
package welneza.android2.TakingOrder;

import android.view.View;
import android.widget.AdapterView;

final class QuantityItemSelectedListener implements AdapterView.OnItemSelectedListener {

	final StockEntryDialog form;
	
	QuantityItemSelectedListener(StockEntryDialog parentForm) {
		form = parentForm;
	}
	
	@Override
	public final void onItemSelected(AdapterView<?> adapterview, View view, int position, long id) {
		// The stored position is 1-based, so the first spinner entry (position 0) stores 1.
		form.satuanPosisi = position + 1;
	}

	@Override
	public final void onNothingSelected(AdapterView<?> adapterview) {		
	}

}
