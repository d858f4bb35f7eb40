/*
 * Shows an untitled dialog that cannot be cancelled, but only when the saved PIN is non-empty.
 * show reads the PIN and builds a new instance each time. The OK button's click compares the typed
 * text with the PIN, then either dismisses the dialog or clears the field.
 */
package welneza.android2.guard;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import welneza.android2.AppSettings;
import welneza.android2.R;

/**
 * The local PIN lock. When a PIN is set (key PIN in GFKonfig_01), it asks for it in a dialog
 * that cannot be cancelled and closes only when the right PIN is entered.
 */
public final class PinDialog implements View.OnClickListener {
	private final Dialog dialog;
	private final EditText pinText;
	private final String pin;

	private PinDialog(Context context, String pin) {
		this.pin = pin;
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.gf_pinadmin);
		// Back and taps outside cannot close it, so the only way out is the right PIN.
		dialog.setCancelable(false);
		pinText = (EditText) dialog.findViewById(R.id.pinadmin_et);
		((Button) dialog.findViewById(R.id.pinadmin_ok)).setOnClickListener(this);
	}

	public static void show(Context context) {
		// settingsPrefs must already be loaded, because it is read here without a null check. An
		// empty stored PIN means no lock.
		String pin = AppSettings.settingsPrefs.getString("PIN", "");
		if (!pin.isEmpty()) {
			new PinDialog(context, pin).dialog.show();
		}
	}

	@Override
	public void onClick(View v) {
		if (pinText.getText().toString().equals(pin)) {
			dialog.dismiss();
		} else {
			// A wrong entry clears the field and leaves the dialog open.
			pinText.setText("");
		}
	}
}
