/*
 * Ties a switch to another CheckBox. While the switch is checked, the target is clickable at full
 * opacity; otherwise it can't be clicked and is dimmed to 30% opacity.
 */
package welneza.android2;

import android.widget.CheckBox;
import android.widget.CompoundButton;

final class CheckBoxToggleListener implements CompoundButton.OnCheckedChangeListener {
	final GFMain activity;

	private final CheckBox field;

	CheckBoxToggleListener(GFMain activity_, final CheckBox target) {
		this.activity = activity_;
		field = target;
	}

	@Override
	public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
		if(isChecked){ /* aktif */
			field.setClickable(true);
			field.setAlpha(1);
		}else{ /* tidak aktif */
			field.setClickable(false);
			field.setAlpha((float)0.3);
		}
	}
	
}
