/*
 * Scan button of TakingOrderDialog that hands the scan over to selectionCallback. The dialog is
 * hidden rather than dismissed, so it can be shown again later.
 */
package welneza.android2.TakingOrder;

import android.view.View;

final class ScanClickListener
  implements android.view.View.OnClickListener
{
	final TakingOrderDialog owner;
  
	ScanClickListener(TakingOrderDialog dialog)
	{
		owner = dialog;
	}

	@Override
	public final void onClick(View view)
	{
		// Focuses the search field, asks the callback for a scan, then hides without calling
		// onOrderChanged.
		owner.searchField.requestFocus();
		// With no callback set, the field still gets focus and the dialog still hides.
		if (owner.selectionCallback != null)
			owner.selectionCallback.onScanRequested();
		owner.dialog.hide();
	}
}
