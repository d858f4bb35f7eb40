/*
 * Passes the WebView's page-load progress to the activity's window progress bar.
 */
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
		
		// WebView reports 0 to 100 while setProgress takes 0 to 10000, so 50 becomes 5000.
		progress *= 100;
		
		activity.setProgress(progress);
	}
}
