/*
 * Shows or hides an EditText and a CheckBox together as another checkbox toggles. INVISIBLE is
 * used rather than GONE, so the hidden views keep their space and the layout does not shift.
 */
package welneza.android2;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

final class VisibilityToggleListener implements CompoundButton.OnCheckedChangeListener {

	final GFMain activity;
	private final EditText text;
	private final CheckBox checkBox;

	VisibilityToggleListener(GFMain m, EditText et, CheckBox cb) {
		activity = m;
		text = et;
		checkBox = cb;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			text.setVisibility(View.VISIBLE);
			checkBox.setVisibility(View.VISIBLE);
		} else {
			text.setVisibility(View.INVISIBLE);
			checkBox.setVisibility(View.INVISIBLE);
		}
	}

}
