/*
 * Receives a selection through onSelected, writes it into the TextView and hides the button with
 * GONE, so the button also stops taking layout space.
 */
package welneza.android2;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

final class TextResultHandler implements DivisiListener {

	final ShowDivisiDialogListener parent;
	private final TextView textView;
	private final Button button;

	TextResultHandler(ShowDivisiDialogListener divisiListener, TextView tv, Button b) {
		parent = divisiListener;
		textView = tv;
		button = b;
	}

	@Override
	public void onSelected(String text) {
		textView.setText("" + text);
		button.setVisibility(View.GONE);	
	}

}
