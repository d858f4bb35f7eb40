package welneza.android2;

import android.content.Intent;
import android.view.View;

final class StartActivityClickListener2 implements View.OnClickListener {
	
	final GFMain activity;
	private final Intent intent;
	
	StartActivityClickListener2(GFMain a, Intent i) {
		activity = a;
		intent = i;
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {
		intent.putExtra("lokasi", AppSettings.secondaryServer);
		activity.startActivity(intent);
		activity.dialog.dismiss();
	}

}
