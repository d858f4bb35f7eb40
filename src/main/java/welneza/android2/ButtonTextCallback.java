/*
 * Shows the value picked in a HargaJualDialog as the text of the price button that
 * PriceDialogClickListener passed in.
 */
package welneza.android2;

import android.widget.Button;

final class ButtonTextCallback implements HargaJualListener 
{
	final PriceDialogClickListener parent;
	
	private final Button button;

	// ========================================================================

	ButtonTextCallback(final PriceDialogClickListener parentListener, final Button targetButton)
	{
		parent = parentListener;

		button = targetButton;
	}

	// ========================================================================

	@Override
	public final void onSelected(final String newValue) {
		// A null value becomes the text "null" through the concatenation.
		button.setText(newValue + "");
	}
}
