/*
 * Confirmation handler that SisaStockClickListener attaches when a stock check has already
 * answered. On OK it flags the check as running on parent.owner and launches a new
 * SisaStockRefreshTask with the same context, button, progress bar and mode the click listener
 * held.
 */
package welneza.android2.SalesOrder;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.ProgressBar;

/**
 * OK action of the stock warning dialog. It starts the same refresh as the no-warning path of
 * SisaStockClickListener.
 */
final class ItemSisaStockRecheckListener implements DialogInterface.OnClickListener {

	private final Context context;
	private final Button saveButton;
	private final ProgressBar progressBar;
	private final int mode;
	/**
	 * Used only to reach owner, whose stockCheckRunning flag is shared with
	 * SisaStockClickListener.
	 */
	final SisaStockClickListener parent;

	ItemSisaStockRecheckListener(
			SisaStockClickListener parent,
			final Context context,
            final Button saveButton,
            final ProgressBar progressBar,
            final int mode) {
		this.parent=parent;
		this.context=context;
		this.saveButton=saveButton;
		this.progressBar=progressBar;
		this.mode=mode;
	}
	
    @Override 
    public void onClick(DialogInterface dialog, int which) {
	    	// Marked before execute, so further save taps are ignored while the refresh runs.
	    	parent.owner.stockCheckRunning=true;
	    	new SisaStockRefreshTask(
	    			parent.owner,
	    			context,
	    			saveButton,
	    			progressBar,
	    			mode).execute();//mulai proses refresh sisastock
    }
}
