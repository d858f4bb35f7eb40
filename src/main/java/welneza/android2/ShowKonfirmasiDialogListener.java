/*
 * Creates and shows a new KonfirmasiDialog for the activity on every click, keeping nothing
 * between clicks.
 */
package welneza.android2;

import android.view.View;

final class ShowKonfirmasiDialogListener implements View.OnClickListener {
	final GFMain activity;

	ShowKonfirmasiDialogListener(GFMain activity_) {
		this.activity = activity_;
	}

	@Override
	public final void onClick(View v) {
		final KonfirmasiDialog dialog = new KonfirmasiDialog(activity);
		dialog.dialog.show();
	}
}
