package welneza.android2;

import android.view.View;

final class StaticCallClickListener implements View.OnClickListener {

	final SalesActivity activity;
	
	StaticCallClickListener(SalesActivity a){
		activity = a;
	}
	
	@Override
	public void onClick(View v) {
		SalesActivity.disconnectPrinter();
	}
	
}
