package welneza.android2;

import android.view.View;

final class CheckAndRefreshClickListener implements View.OnClickListener {

	final SalesActivity activity;
	
	CheckAndRefreshClickListener(SalesActivity a){
		activity = a;
	}
	
	@Override
	public void onClick(View v) {
		if(activity.hasDeviceSelected()){
			activity.connectPrinter();
		}
	}
	
}
