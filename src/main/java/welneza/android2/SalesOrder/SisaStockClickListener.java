/*
 * Click handler of the remaining-stock button on SalesOrderItemDialog, driven by two owner flags.
 * stockCheckRunning blocks new taps. stockChecked decides between asking first, through a confirm
 * dialog with ItemSisaStockRecheckListener, and starting SisaStockRefreshTask at once. Both paths
 * set stockCheckRunning before execute, and the same context, save button, progress bar and mode
 * reach the task either way.
 */
package welneza.android2.SalesOrder;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import welneza.android2.R;
import welneza.android2.CommonUtils;

/**
 * Starts the remaining-stock check through a stock refresh task. Taps are ignored without a
 * network connection or while a check is already running.
 */
final class SisaStockClickListener implements View.OnClickListener {
	private final Context context;
    private final Button saveButton;
    private final ProgressBar progressBar;
    /**
     * Passed unchanged to every task this listener starts, directly or through the recheck
     * listener.
     */
    private final int mode;
	final SalesOrderItemDialog owner;
	SisaStockClickListener(
			SalesOrderItemDialog owner,
    		final Context context,
            final Button saveButton,
            final ProgressBar progressBar,
            final int mode) {
		this.owner=owner;
		this.context=context;
		this.saveButton=saveButton;
		this.progressBar=progressBar;
		this.mode=mode;
	}
	@Override public void onClick(final View v2) {
    	if (CommonUtils.isNetworkConnected(context) && !owner.stockCheckRunning){ //cek dulu koneksi
    		// When a stock warning is pending, the user confirms first, and ItemSisaStockRecheckListener
    		// then starts the same refresh.
    		if (owner.stockChecked) {
    			// The dialog listener receives this listener, so it reaches the same owner through
    			// parent.owner.
    			ItemSisaStockRecheckListener l = new ItemSisaStockRecheckListener(this,
    					context,
    					saveButton,
    					progressBar,
    					mode);
    			CommonUtils.showConfirmDialog(context, owner.getResources().getString(R.string.m_ulangceksisastok),l,null);
    		} else {
	    		// Set before the task starts, so a second tap cannot launch another refresh.
	    		owner.stockCheckRunning=true;
		    	new SisaStockRefreshTask(
		    			owner,
		    			context,
		    			saveButton,
		    			progressBar,
		    			mode).execute();//mulai proses refresh sisastock
    		}
    	}
    }
}
