/*
 * Handles the back button on the group 2 screen by bringing an earlier layout to the front of the
 * panel's pickGroupLayout. The choice depends on layer, which starts at 2 here, and on the panel's
 * noGroups and hasGroup flags set by the group-loading listeners.
 */
package welneza.android2.TakingOrder;

import android.view.View;
import android.widget.LinearLayout;

final class BackToGroup2ClickListener implements View.OnClickListener {
	final TakingOrderPanel panel;

	BackToGroup2ClickListener(TakingOrderPanel panel) {
		this.panel = panel;
	}

	/**
	 * 1=item group1<br>
	 * 2=group2...<br>
	 * 3=group3...<br>
	 * 4=item
	 */
	int layer = 2;

	@Override
	public final void onClick(View view) {
		LinearLayout layoutToShow = null;
		// From the item layer, the deepest loaded level wins: group 3, then 2, then 1, with the
		// item list as the fallback.
		if (layer == 4) {
			if (!panel.noGroups) {
				if (panel.hasGroup3) layoutToShow = panel.layoutGroup3;
				else if (panel.hasGroup2) layoutToShow = panel.layoutGroup2;
				else if (panel.hasGroup1) layoutToShow = panel.layoutGroup1;
				else layoutToShow = panel.layoutItems;
			} else layoutToShow = panel.layoutItems;
		} else if (layer == 3) {
			if (!panel.noGroups) {
				if (panel.hasGroup2) layoutToShow = panel.layoutGroup2;
				else if (panel.hasGroup1) layoutToShow = panel.layoutGroup1;
				else layoutToShow = panel.layoutGroup3;
			} else layoutToShow = panel.layoutGroup3;
		} else if (layer == 2) {
			// From layer 2, group 1 is shown when groups exist and group 1 was loaded; otherwise
			// group 2 stays in front.
			if (!panel.noGroups) {
				if (panel.hasGroup1) layoutToShow = panel.layoutGroup1;
			}
			if (layoutToShow == null) layoutToShow = panel.layoutGroup2;
		}
		// bringChildToFront changes the draw order so the chosen layout covers its siblings, and
		// invalidate asks for a redraw.
		panel.pickGroupLayout.bringChildToFront(layoutToShow);
		panel.pickGroupLayout.invalidate();
	}
}
