/*
 * Shows the gfis_scankode2 menu item only while the watched view has focus and hides it when focus
 * leaves. searchItem.menu must exist before the first focus change.
 */
package welneza.android2;

import android.view.View;

final class ScanCodeTwoFocusListener implements View.OnFocusChangeListener {

	final GF_Search_Item searchItem;

	ScanCodeTwoFocusListener(GF_Search_Item searchItemRef) {
		
		searchItem = searchItemRef;
	}

	@Override
	public final void onFocusChange(final View v, final boolean b) {
		
    	if(b){
    		
    		searchItem.menu.findItem(R.id.gfis_scankode2).setVisible(true);      
		} else {
			
			searchItem.menu.findItem(R.id.gfis_scankode2).setVisible(false);
		}
    }
};
