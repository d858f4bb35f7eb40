package welneza.android2.TakingOrder;

/**
 * Receives results from itemPicker, hiding its soft keyboard before acting on the result.
 */
final class PrintCallbackImpl implements ValueChangeListener {
	
	final TakingOrderBaseActivity activity;
	
	protected PrintCallbackImpl(TakingOrderBaseActivity activity) {
		this.activity = activity;
	}	

	@Override
	public final void onRangeChanged(boolean option, int start, int from, int to) {
		activity.hideKeyboardFor( activity.itemPicker.dialog );
		// The list is updated with the new range even when the scan dialog is not reopened.
		activity.scanDialog2.listController.updateItem( start, from, to );
		if ( option ) {
			activity.scanDialog2.dialog.show();
		}
	}	

	@Override
	public final void onCheckedChanged(boolean option, boolean option2) {
		activity.hideKeyboardFor( activity.itemPicker.dialog );
		// option2 takes priority and reopens the scan dialog. Otherwise option runs onSetup, and
		// when both are false the picker is only hidden.
		if ( option2 ) {
			activity.scanDialog2.dialog.show();
		} else {
			if ( option ) {
				activity.onSetup();
			}
		}
	}    
}
