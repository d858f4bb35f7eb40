package welneza.android2;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class OnlineWebChromeClient extends WebChromeClient{
	
	final GFOnlineAccess activity;
	
	OnlineWebChromeClient(GFOnlineAccess activityRef) {
		
		this.activity = activityRef;
	}

	@Override
	public final void onProgressChanged(final WebView view, int progress) {
		
		final int valueMultiplier = 100;
		
		progress *= valueMultiplier;
		
		activity.activity.setProgress(progress);
	}
}
