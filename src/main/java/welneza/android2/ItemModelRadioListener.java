/*
 * Switches between two panels by the checked radio button. itemmodel3 shows the grid layout and
 * hides the expand layout, making its spinner unclickable. Any other id, including a cleared
 * group, shows the expand layout and enables the spinner.
 */
package welneza.android2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;

final class ItemModelRadioListener implements RadioGroup.OnCheckedChangeListener {
	final GFMain activity;

	private final LinearLayout expandLayout;
	private final Spinner expandSpinner;
	private final LinearLayout gridLayout;
	
	ItemModelRadioListener(GFMain activity_, 
			final LinearLayout expand, 
			final Spinner spinner,
			final LinearLayout grid
	) {
		this.activity = activity_;
		expandLayout = expand;
		expandSpinner = spinner;
		gridLayout = grid;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		expandLayout.setVisibility((checkedId == R.id.gfmk_to_itemmodel3_rd)? View.GONE : View.VISIBLE);
		expandSpinner.setClickable((checkedId != R.id.gfmk_to_itemmodel3_rd)? true : false);
		gridLayout.setVisibility((checkedId == R.id.gfmk_to_itemmodel3_rd)? View.VISIBLE : View.GONE);
	}

}
