/*
 * Trims a number field as the user types. After each edit it finds the first decimal separator and
 * cuts off every character beyond the allowed count of digits.
 */
package welneza.android2.guard;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import welneza.android2.AppSettings;

/**
 * Keeps at most the given number of digits after the decimal separator of the chosen language
 * ("," in Indonesian, "." in English): "12,345" becomes "12,34" with 2 digits.
 */
public final class DecimalTextWatcher implements TextWatcher {
	private final EditText field;
	private final int decimals;

	public DecimalTextWatcher(EditText field, int decimals) {
		this.field = field;
		this.decimals = decimals;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Language 0 picks ','; any other value picks '.'. Only the first separator found is used.
		int separator = s.toString().indexOf(AppSettings.language == 0 ? ',' : '.');
		if (separator >= 0 && s.length() - separator - 1 > decimals) {
			// The delete edits the field again and so runs this watcher again; that second pass
			// finds nothing to cut. With '.' and 0 decimals, "7.5" becomes "7.", because the
			// separator is kept.
			s.delete(separator + 1 + decimals, s.length());
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {}
}
