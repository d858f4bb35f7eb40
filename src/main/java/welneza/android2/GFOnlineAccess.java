/*
 * Activity that shows a web page in a WebView. It opens the page by POSTing the logged-in user's
 * name and password to an http URL built from the intent's lokasi and path extras. Two menu
 * toggles, desktop site and landscape, live in their own SharedPreferences file. onCreate applies
 * them at start, and onOptionsItemSelected flips them, saving each change and applying it at once.
 * The back key asks for confirmation through OnlineAccessFinishListener rather than closing right
 * away.
 */
package welneza.android2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.ViewConfiguration;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;

public class GFOnlineAccess extends Activity {
	
	private WebView webView;
	private SharedPreferences prefs;
	/**
	 * The WebView's default user agent, captured in onCreate. Both toggle paths append their
	 * suffix to this base rather than to the current string, so repeated toggling never stacks
	 * suffixes.
	 */
	private String userAgent = "";
	/**
	 * These key strings are the names stored in the preference file, so renaming them leaves
	 * earlier saved choices unread.
	 */
	private final String prefsName = "GFOnlineAccess_Menu";
	private final String desktopSiteKey = "Desktop Site";
	private final String landscapeKey = "Orientasi Landscape";

	@Override
	public void onBackPressed() {
		// Back does not finish here; finishing is left to the confirm listener.
		CommonUtils.showConfirmDialog(this, getResources().getString(R.string.m_keluaronline), new OnlineAccessFinishListener(this), null);
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Opened from the confirmation notice, the process may not have run a SalesActivity yet.
		if (AppSettings.settingsPrefs == null) {
			// Fills the same static AppSettings fields a SalesActivity would, because the POST
			// body below reads loginUser and loginPassword.
			AppSettings.settingsPrefs = getSharedPreferences("GFKonfig_01", MODE_PRIVATE);
			AppSettings.locationPrefs = getSharedPreferences("GFPref_Lokasi_01", MODE_PRIVATE);
			AppSettings.loginUser = AppSettings.locationPrefs.getString("username", "");
			AppSettings.loginPassword = AppSettings.locationPrefs.getString("password", "");
		}
		CommonUtils.applyLanguage(getApplicationContext());
		// Window features must be requested before setContentView, or the window throws.
		getWindow().requestFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.webonline);

		try { // abaikan tombol menu hardware agar menu overflow tetap tampil
			ViewConfiguration config = ViewConfiguration.get(this);
			// Reflection on a private framework field. If the field is absent, getDeclaredField
			// throws, and the catch only logs it, leaving the default menu behaviour.
			Field menuKey = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
			if(menuKey!=null){menuKey.setAccessible(true);menuKey.setBoolean(config, false);} 
			} catch(Exception e){e.printStackTrace();}

		/* PREFERENCES */
		prefs = getSharedPreferences(prefsName, MODE_PRIVATE);
		// Seeds each toggle with false only when its key is absent, so saved choices survive
		// restarts. commit writes synchronously.
		SharedPreferences.Editor editor = prefs.edit();
		if(!prefs.contains(desktopSiteKey))   editor.putBoolean(desktopSiteKey,   false);
		if(!prefs.contains(landscapeKey)) editor.putBoolean(landscapeKey, false);
		editor.commit();

		/* ORIENTASI LAYAR */
		if(prefs.getBoolean(landscapeKey, false)) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			else setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		webView = (WebView) findViewById(R.id.webview);
		// Setting a plain WebViewClient keeps navigation inside this WebView instead of handing
		// URLs to another app.
		webView.setWebViewClient(new WebViewClient());
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(true);
		
		// Read before the suffix is added, so it holds the unmodified default string.
		userAgent = webView.getSettings().getUserAgentString();
		// The suffix is " GFdesktopsite" when the desktop preference is on and a single space
		// otherwise, the same two values the menu toggle sets.
		webView.getSettings().setUserAgentString(userAgent + (
			prefs.getBoolean(desktopSiteKey, false)?" GFdesktopsite":" "
		));
		
		webView.setWebChromeClient(new OnlineWebChromeClient(this));
		Toast.makeText(this, getResources().getString(R.string.m_mohontunggulgproses), Toast.LENGTH_LONG).show();

		String lokasi = "http://" + getIntent().getStringExtra("lokasi") + getIntent().getStringExtra("path");
		String postparams = "";
		// Both values are URL-encoded as form fields. If encoding throws, the trace is printed and
		// the body stays empty, so the page is requested without credentials.
		try {
			postparams = "user=" + URLEncoder.encode(AppSettings.loginUser, "UTF-8") + 
				"&pass=" + URLEncoder.encode(AppSettings.loginPassword, "UTF-8");
		} catch(UnsupportedEncodingException uee){uee.printStackTrace();}
		// The encoded body is plain ASCII, so the default charset used by getBytes does not alter
		// it.
		webView.postUrl(lokasi, postparams.getBytes());
	}

	/* MENU */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.browser_menu, menu);
		// Check marks are set from the stored values each time the menu is built, keeping them in
		// step with the preferences.
		menu.findItem(R.id.menu_desktopsite).setChecked(prefs.getBoolean(desktopSiteKey, false));
		menu.findItem(R.id.menu_landscape).setChecked(prefs.getBoolean(landscapeKey, false));
		return true; 
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean returnValue = true;
		SharedPreferences.Editor editor = prefs.edit(); 
		switch(item.getItemId()){
			case R.id.menu_desktopsite:
				// isChecked is the state before this tap, so a checked item is turned off and its
				// preference and effect switch to the opposite value.
				if(item.isChecked()){
					item.setChecked(false);
					editor.putBoolean(desktopSiteKey, false);
					webView.getSettings().setUserAgentString(userAgent + " ");
				}else{
					item.setChecked(true);
					editor.putBoolean(desktopSiteKey, true);
					webView.getSettings().setUserAgentString(userAgent + " GFdesktopsite");
				}
				editor.commit();
				// A new user agent applies only to later requests, so the page is reloaded to send
				// it.
				webView.reload();
		      	break;

		    case R.id.menu_landscape:
				// Landscape only changes the requested orientation, so unlike the desktop toggle
				// it does not reload.
				if(item.isChecked()){
					item.setChecked(false);
					editor.putBoolean(landscapeKey, false);
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				}else{
					item.setChecked(true);
					editor.putBoolean(landscapeKey, true);
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				}
				editor.commit();
		      	break;

		    default:
		    	// Items not handled above go to the Activity default, and its result is returned.
		    	returnValue = super.onOptionsItemSelected(item);
		}
 
	    return returnValue;
	}

	@Override
	protected void onResume() {
		// Language is reapplied on every resume, not only in onCreate, and before super.onResume.
		CommonUtils.applyLanguage(getApplicationContext());
		super.onResume();
	}
	
}
