/*
 * Keeps the customer search's wideSearch flag equal to the toggle's checked state and colours the
 * toggle text with toggle_on or toggle_off. The flag and the colour always change together, so the
 * colour shows which mode is set.
 */
package welneza.android2;

import android.widget.CompoundButton;

final class CustomerToggleListener implements CompoundButton.OnCheckedChangeListener {

	final GF_Search_Pelang customerSearch;

	CustomerToggleListener(GF_Search_Pelang customerSearchRef) {
		
		this.customerSearch = customerSearchRef;
	}
	
	@Override
	public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
		
		if(isChecked){
			
			customerSearch.wideSearch = true;
			customerSearch.wideSeekToggle.setTextColor(customerSearch.getResources().getColor(R.color.toggle_on));
		} else {
			
			customerSearch.wideSearch = false;
			customerSearch.wideSeekToggle.setTextColor(customerSearch.getResources().getColor(R.color.toggle_off));
		}
	}
}
