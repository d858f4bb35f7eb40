/*
 * Switches an EditText between plain and masked display as a checkbox toggles: checked shows the
 * characters with HideReturnsTransformationMethod, unchecked masks them with
 * PasswordTransformationMethod, and the text itself never changes.
 */
package welneza.android2;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;
import android.widget.EditText;

final class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {

	final GFMain activity;
	private final EditText text;

	PasswordVisibilityListener(GFMain m, EditText et) {
		activity = m;
		text = et;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			text.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		} else {
			text.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}
	}

}
