/*
 * Keeps the quantity field from staying empty by putting "0" back whenever its text becomes empty.
 */
package welneza.android2.TakingOrder;

import android.text.Editable;
import android.text.TextWatcher;

final class QuantityZeroWatcher implements TextWatcher {

	final StockEntryDialog form;
	
	QuantityZeroWatcher(StockEntryDialog parentForm) {
		form = parentForm;
	}
	
	@Override
	public final void afterTextChanged(Editable editable) {
	}

	@Override
	public final void beforeTextChanged(CharSequence charsequence, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence charsequence, int start, int before, int count) {
	    try {
	        if (charsequence.toString().isEmpty()) {
                // This setText fires the watcher again with "0", which is not empty, so it stops
                // after one extra call; any exception here is swallowed.
                form.jumlahEt.setText("0");
            }
	    } catch (Exception ex)
	    {
	    }
	}

}
