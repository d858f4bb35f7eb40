/*
 * Click handler for the export radio with an empty body. It keeps the GFMain it was built with.
 */
package welneza.android2;

import android.view.View;

/**
 * Click on the export radio. Switching to export is done by ImpExpRadioListener when the radio
 * becomes checked, so the click itself has nothing more to do.
 */
final class ExportRadioClickListener implements View.OnClickListener {
	final GFMain activity;

	ExportRadioClickListener(GFMain activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	}
}
