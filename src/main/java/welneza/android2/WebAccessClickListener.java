/*
 * Click handler that adds AppSettings.secondaryServer as the "lokasi" extra to the given intent,
 * starts it, and dismisses the activity's dialog.
 */
package welneza.android2;

import android.content.Intent;
import android.view.View;

final class WebAccessClickListener implements View.OnClickListener {
	
	final GFMain activity;
	private final Intent intent;
	
	WebAccessClickListener(GFMain a, Intent i) {
		activity = a;
		intent = i;
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {
		// The same intent object is reused, so each click overwrites the extra.
		intent.putExtra("lokasi", AppSettings.secondaryServer);
		activity.startActivity(intent);
		activity.dialog.dismiss();
	}

}
