/*
 * Callback for the order dialog. A scan request starts an external barcode-scanner intent with
 * request code 0, which TakingOrderBaseActivity.onActivityResult handles. If no app can handle the
 * intent, an error with a ScanErrorListener is shown instead. onOrderChanged passes control back
 * to the activity's onSetup.
 */
package welneza.android2.TakingOrder;

import android.content.ActivityNotFoundException;
import android.content.Intent;

import welneza.android2.CommonUtils;
import welneza.android2.R;

final class ScanCallbackImpl implements OrderCallback {
	
	final TakingOrderBaseActivity activity;
	
	protected ScanCallbackImpl(TakingOrderBaseActivity activity) {
		this.activity = activity;
	}

	public final void onScanRequested() {
		try {
			Intent intent = new Intent("com.google.zxing.client.android.SCAN");
			activity.startActivityForResult(intent, 0);
		} catch (ActivityNotFoundException anfe) {
			ScanErrorListener listener = new ScanErrorListener(this);
			CommonUtils.showError( activity,
					activity.getResources().getString(R.string.m_scantdkada), listener );
		}
	}

	public final void onOrderChanged() {
		// The scan dialog's soft keyboard is hidden before onSetup runs.
		activity.hideKeyboardFor( activity.itemDialog.dialog );
		activity.onSetup();
	}
}
