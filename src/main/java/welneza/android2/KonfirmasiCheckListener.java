/*
 * Checkbox listener for KonfirmasiDialog. It shows settingLayout when the box is checked and makes
 * it INVISIBLE otherwise, which hides it but keeps its space in the layout.
 */
package welneza.android2;

import android.view.View;
import android.widget.CompoundButton;

final class KonfirmasiCheckListener implements CompoundButton.OnCheckedChangeListener {
	final KonfirmasiDialog parent;
	KonfirmasiCheckListener(final KonfirmasiDialog kd) {
		parent = kd;
	}
	@Override
	public final void onCheckedChanged(final CompoundButton v, final boolean isChecked) {
		if (isChecked) {
			parent.settingLayout.setVisibility(View.VISIBLE);
		} else {
			parent.settingLayout.setVisibility(View.INVISIBLE);
		}
	}
}
