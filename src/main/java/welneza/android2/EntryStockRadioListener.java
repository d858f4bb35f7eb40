package welneza.android2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;

final class EntryStockRadioListener implements RadioGroup.OnCheckedChangeListener {
	final GFMain activity;

	private final LinearLayout field;
	private final Spinner field2;
	
	EntryStockRadioListener(GFMain activity_, 
			final LinearLayout temp1, 
			final Spinner temp2
	) {
		this.activity = activity_;
		field = temp1;
		field2 = temp2;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
			case R.id.gfmk_so_entrystock_rd1:
				field.setVisibility(View.GONE);
				field2.setClickable(false);
				break;
			case R.id.gfmk_so_entrystock_rd2:
				field.setVisibility(View.VISIBLE);
				field2.setClickable(true);
				break;
			default:
				break;
		}
		
	}

}
