/*
 * Opens a small untitled number-entry dialog at the bottom right with a transparent background. It
 * is prefilled from the target field et with its formatting removed, and InputTextWatcher then
 * writes each edit back into et, formatted. Touch, editor and cancel listeners handle focus and
 * closing, and the constructor shows the dialog itself.
 */
package welneza.android2;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public final class NumberInputDialog {

	EditText input;
	Dialog dialog;
	NumberFormat nf = new DecimalFormat("#,##0.00");
	InputMethodManager imi, dimi;

	public NumberInputDialog(Context context, EditText et, EditText nextField) {
		imi = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		dimi = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

		dialog = new Dialog(context);
		dialog.getWindow().setGravity(Gravity.RIGHT | Gravity.BOTTOM);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.edittext_input);

		input = (EditText) dialog.findViewById(R.id.et_input);
		// Language 0 drops dot grouping and turns the decimal comma into a dot, so 1.234,50
		// becomes 1234.50. Language 1 drops commas, so 1,234.50 becomes 1234.50. Other values set
		// no text.
		if (AppSettings.language == 0) {
			input.setText(et.getText().toString().replace(".", "").replace(",", "."));
		}
		if (AppSettings.language == 1) {
			input.setText(et.getText().toString().replace(",", ""));
		}
		input.selectAll();

		input.setOnTouchListener(new InputTouchListener(this));
		input.setOnEditorActionListener(new InputEditorActionListener(this, nextField));
		// Added after the prefill, so that setText does not rewrite et.
		input.addTextChangedListener(new InputTextWatcher(this, et));
		dialog.setOnCancelListener(new InputCancelListener(this));

		dialog.show();
		dialog.getWindow().getAttributes().dimAmount = 0.1f;
		dialog.getWindow().setAttributes(dialog.getWindow().getAttributes());
		dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);

		// Delayed so that focus and the keyboard are requested after the dialog's window has been
		// shown.
		input.postDelayed(new InputFocusRunnable(this), 10);
	}
}
