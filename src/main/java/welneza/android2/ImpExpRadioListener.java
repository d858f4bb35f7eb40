/*
 * Keeps the import and export option layouts in step with a two-way radio group, showing only the
 * section for the chosen direction and recording that direction in activity.serverAction.
 */
package welneza.android2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

final class ImpExpRadioListener implements RadioGroup.OnCheckedChangeListener 
{
	final GFMain activity;

	/**
	 * Both layouts come from the caller and are switched between VISIBLE and GONE, so the hidden
	 * one takes no layout space.
	 */
	private final LinearLayout layoutImport;
	private final LinearLayout layoutExport;
	
	// ========================================================================
	
	ImpExpRadioListener(final GFMain main, final LinearLayout importLayout, final LinearLayout exportLayout)
	{
	    activity = main;
	    
	    layoutImport = importLayout;
	    layoutExport = exportLayout;
	}
	
	// ========================================================================

    @Override
    public final void onCheckedChanged(final RadioGroup group, final int checkedId)
	{
		// serverAction 1 means import and 2 means export; ImpExpProcessClickListener branches on
		// these values. Exactly one layout is visible after either choice. Other ids change
		// nothing.
		switch(checkedId){
		case R.id.gfmainexpimp_ei_imp:
			activity.serverAction = 1;
			layoutImport.setVisibility(View.VISIBLE);
			layoutExport.setVisibility(View.GONE);
		    break;
		case R.id.gfmainexpimp_ei_exp:
			activity.serverAction = 2;
			layoutImport.setVisibility(View.GONE);
			layoutExport.setVisibility(View.VISIBLE);
			break;
		}
	}
}
