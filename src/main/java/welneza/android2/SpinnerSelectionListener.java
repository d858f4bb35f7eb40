/*
 * Records the unit chosen in a spinner on the SalesActivity. For the primary spinner, once setup
 * is done, it also refreshes the price fields. The nine EditTexts are only passed on to
 * owner.fillPriceFields together with itemId.
 */
package welneza.android2;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
	final SalesActivity owner;

	private final int itemId;
	private final boolean isPrimary;
	
	private final EditText textField1;
	private final EditText textField2;
	private final EditText textField3;
	private final EditText textField4;
	private final EditText textField5;
	private final EditText textField6;
	private final EditText textField7;
	private final EditText textField8;
	private final EditText textField9;

	SpinnerSelectionListener(
			final SalesActivity owner, 
			boolean isPrimary,
			int itemId,
			EditText textField1, EditText textField2, EditText textField3, 
			EditText textField4, EditText textField5, EditText textField6, 
			EditText textField7, EditText textField8, EditText textField9
	) {
		this.owner = owner;
		this.isPrimary = isPrimary;
		this.itemId = itemId;
		this.textField1 = textField1;
		this.textField2 = textField2;
		this.textField3 = textField3;
		this.textField4 = textField4;
		this.textField5 = textField5;
		this.textField6 = textField6;
		this.textField7 = textField7;
		this.textField8 = textField8;
		this.textField9 = textField9;
	}

	@Override
	public final void onItemSelected(AdapterView<?> spinner, View view, int position, long id) {
		// Spinner positions start at 0, but the stored unit index starts at 1. Example: the third
		// entry, position 2, stores 3.
		int pos = position+1;
		
		if(isPrimary) owner.unitIndex = pos;
			else owner.unitIndex2 = pos;


		// The setupDone check ignores selections fired while the screen is being built, such as a
		// spinner's first selection. The secondary spinner only stores unitIndex2 and never
		// triggers a refresh.
		if(owner.setupDone && isPrimary){
			owner.onInit();
			owner.fillPriceFields(
				itemId,
				textField1,
				textField2,
				textField3,
				textField4,
				textField5,
				textField6,
				textField7,
				textField8,
				textField9
			);
		}
	}
	
	@Override
	public final void onNothingSelected(AdapterView<?> parent) {}
}
