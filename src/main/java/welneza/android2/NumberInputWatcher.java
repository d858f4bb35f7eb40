/*
 * Reformats a numeric EditText after each change. An empty field becomes "0", and a leading "."
 * gets a 0 in front. When the limit is on, values above 100 are clamped to 100. The result is
 * written back through the given NumberFormat.
 */
package welneza.android2;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.text.NumberFormat;

final class NumberInputWatcher implements TextWatcher {

	final SalesActivity activity;
	private final EditText input;
	private final NumberFormat formatter;
	private final boolean limitEnabled;
	
	NumberInputWatcher(SalesActivity a, EditText i, NumberFormat f, boolean e){
		activity = a;
		input = i;
		formatter = f;
		limitEnabled = e;
	}
	
	@Override
	public void afterTextChanged(Editable editable) {
		if(editable.length()==0){
			// An empty field is replaced by "0" rather than being left blank.
			input.setText("0");
		}  else {
			if(editable.toString().substring(0, 1).equals(".")){
				// Example: ".5" becomes "0.5", is parsed as 0.5, and is shown in the formatter's
				// style.
				input.setText(formatter.format(Double.parseDouble("0."+editable.toString().substring(1, editable.length()))));
			}else{
				if(limitEnabled){
					// With the limit on, "150" is replaced by "100" in the editable before
					// formatting, so the limit is inclusive.
					if(Double.parseDouble(editable.toString())>100)
						editable.replace(0, editable.length(), "100");
				}
				input.setText(formatter.format(Double.parseDouble(editable.toString())));
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {}

}
