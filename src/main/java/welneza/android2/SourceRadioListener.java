/*
 * Records in activity.locationTarget which source the radio group selects: 1 for the local option
 * and 2 for the web option; any other id leaves the value as it was.
 */
package welneza.android2;

import android.widget.RadioGroup;

final class SourceRadioListener implements RadioGroup.OnCheckedChangeListener
{
	final GFMain activity;

	// ========================================================================

	SourceRadioListener(final GFMain main) 
	{
	    activity = main;
	}

	// ========================================================================
	
	@Override
	public final void onCheckedChanged(final RadioGroup group, final int checkedid) 
	{
		switch(checkedid){
		case R.id.gfmei_local:
			activity.locationTarget = 1;
			break;
		case R.id.gfmei_web:
			activity.locationTarget = 2;
			break;
		}
	}
}
