package welneza.android2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;

final class ItemModelRadioListener implements RadioGroup.OnCheckedChangeListener {
	final GFMain activity;

	private final LinearLayout bisepas;
	private final Spinner infopel1;
	private final LinearLayout bottom;
	
	ItemModelRadioListener(GFMain activity_, 
			final LinearLayout temp1, 
			final Spinner temp2,
			final LinearLayout temp3
	) {
		this.activity = activity_;
		bisepas = temp1;
		infopel1 = temp2;
		bottom = temp3;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		bisepas.setVisibility((checkedId == R.id.gfmk_to_itemmodel3_rd)? View.GONE : View.VISIBLE);
		infopel1.setClickable((checkedId != R.id.gfmk_to_itemmodel3_rd)? true : false);
		bottom.setVisibility((checkedId == R.id.gfmk_to_itemmodel3_rd)? View.VISIBLE : View.GONE);
	}

}
