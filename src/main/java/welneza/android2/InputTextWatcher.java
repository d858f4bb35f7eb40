/*
 * Attached to NumberInputDialog's input field, this writes each edit, formatted with two decimals,
 * into the separate target field et rather than into the field being watched.
 */
package welneza.android2;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

final class InputTextWatcher implements TextWatcher {
	final NumberInputDialog parent;
	private final EditText et;
	private final boolean limitEnabled;
	InputTextWatcher(final NumberInputDialog nid, final EditText p) {
		parent = nid;
		et = p;
		limitEnabled = false;
	}
	@Override
	public void afterTextChanged(Editable s) {
		if (s.length() == 0) {
			et.setText("0");
		} else {
			// A leading dot is read as a fraction, so .5 becomes 0.5 and is shown as 0.50.
			if (s.toString().substring(0, 1).equals(".")) {
				et.setText(parent.nf.format(Double.parseDouble("0." + s.toString().substring(1, s.length()))));
			} else {
				// When limitEnabled is true, values above 100 are cut to 100 before formatting.
				if (limitEnabled) {
					double val_max = Double.parseDouble(s.toString());
					if (val_max > 100) {
						s.replace(0, s.length(), "100");
					}
				}
				et.setText(parent.nf.format(Double.parseDouble(s.toString())));
			}
		}
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
