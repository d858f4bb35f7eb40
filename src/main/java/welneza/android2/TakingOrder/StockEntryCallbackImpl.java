/*
 * Implements StockEntryCallback for TakingOrderBaseActivity. Either method may refresh one list
 * row or rerun the activity's setup, and may show itemDialog again.
 */
package welneza.android2.TakingOrder;

/**
 * Receives results from itemPicker, hiding its soft keyboard before acting on the result.
 */
final class StockEntryCallbackImpl implements StockEntryCallback {
	
	final TakingOrderBaseActivity activity;
	
	protected StockEntryCallbackImpl(TakingOrderBaseActivity activity) {
		this.activity = activity;
	}	

	@Override
	public final void onListEntryClosed(boolean keepOpen, int stockId, int groupPosition, int childPosition) {
		// The keyboard is hidden first in both methods, before any dialog is shown.
		activity.hideKeyboardFor( activity.itemPicker.dialog );
		// The list is updated with the new range even when the scan dialog is not reopened.
		activity.itemDialog.listController.updateItem( stockId, groupPosition, childPosition );
		// Without keepOpen, the picker simply stays closed after the row update.
		if ( keepOpen ) {
			activity.itemDialog.dialog.show();
		}
	}	

	@Override
	public final void onEntryClosed(boolean edited, boolean keepOpen) {
		activity.hideKeyboardFor( activity.itemPicker.dialog );
		// keepOpen takes priority and reopens the scan dialog. Otherwise edited runs onSetup, and
		// when both are false the picker is only hidden.
		if ( keepOpen ) {
			activity.itemDialog.dialog.show();
		} else {
			if ( edited ) {
				// When keepOpen is true, onSetup is skipped even if edited is also true, and only
				// the dialog reopens.
				activity.onSetup();
			}
		}
	}    
}
