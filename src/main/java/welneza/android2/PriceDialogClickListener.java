/*
 * Opens a fresh HargaJualDialog on each click, seeded with the stored TO_HARGAJUALKE setting (0
 * when absent), and routes the chosen value back onto the price button through ButtonTextCallback.
 */
package welneza.android2;

import android.view.View;
import android.widget.Button;

final class PriceDialogClickListener implements View.OnClickListener
{
	final GFMain activity;
	
	private final Button priceButton;

	// ========================================================================

	PriceDialogClickListener(final GFMain main, final Button button) {
		activity = main;

		priceButton = button;
	}
	
	// ========================================================================

	@Override
	public final void onClick(final View view) {
		final HargaJualDialog hargaDialog = new HargaJualDialog(activity, activity.database, AppSettings.settingsPrefs.getInt("TO_HARGAJUALKE", 0));
		// Set before show so the listener is in place before any selection.
		hargaDialog.listener = new ButtonTextCallback(this, priceButton);
		hargaDialog.dialog.show();
	}
}
