/*
 * Shows or hides a layout holding a spinner according to the checked entry-stock radio button. rd1
 * hides the layout and makes the spinner unclickable; rd2 shows it and makes it clickable.
 */
package welneza.android2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;

final class EntryStockRadioListener implements RadioGroup.OnCheckedChangeListener {
	final GFMain activity;

	private final LinearLayout modelListLayout;
	private final Spinner modelListSpinner;
	
	EntryStockRadioListener(GFMain activity_, 
			final LinearLayout layout, 
			final Spinner spinner
	) {
		this.activity = activity_;
		modelListLayout = layout;
		modelListSpinner = spinner;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
			case R.id.gfmk_so_entrystock_rd1:
				modelListLayout.setVisibility(View.GONE);
				modelListSpinner.setClickable(false);
				break;
			case R.id.gfmk_so_entrystock_rd2:
				modelListLayout.setVisibility(View.VISIBLE);
				modelListSpinner.setClickable(true);
				break;
			// Any other id, including -1 when the group is cleared, leaves the layout and spinner
			// unchanged.
			default:
				break;
		}
		
	}

}
