/*
 * Sets the item search's wildcardSearch flag to the toggle's checked state and recolours the
 * toggle text with toggle_on or toggle_off, so the colour and the flag always change together.
 */
package welneza.android2;

import android.widget.CompoundButton;

final class SearchItemToggleListener implements CompoundButton.OnCheckedChangeListener {
	
	final GF_Search_Item searchItem;
	
	SearchItemToggleListener(GF_Search_Item searchItemRef){
		
		searchItem = searchItemRef;
	}

	@Override
	public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
		
		if(isChecked) {
			
			searchItem.wildcardSearch = true;
			searchItem.wideSeekToggle.setTextColor(searchItem.getResources().getColor(R.color.toggle_on));
		} else {
			
			searchItem.wildcardSearch = false;
			searchItem.wideSeekToggle.setTextColor(searchItem.getResources().getColor(R.color.toggle_off));
		}
	}
};
