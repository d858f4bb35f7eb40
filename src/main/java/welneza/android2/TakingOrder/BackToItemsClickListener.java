/*
 * Handles the back button on the item list. With layer starting at 4, it returns to the deepest
 * group level that was loaded, or keeps the item list in front when no level was loaded, by
 * reordering pickGroupLayout.
 */
package welneza.android2.TakingOrder;

import android.view.View;
import android.widget.LinearLayout;

final class BackToItemsClickListener implements View.OnClickListener {
	final TakingOrderPanel panel;

	BackToItemsClickListener(TakingOrderPanel panel) {
		this.panel = panel;
	}

	/**
	 * 1=item group1<br>
	 * 2=group2...<br>
	 * 3=group3...<br>
	 * 4=item
	 */
	int layer = 4;

	@Override
	public final void onClick(View view) {
		LinearLayout layoutToShow = null;
		if (layer == 4) {
			if (!panel.noGroups) {
				// Example: with groups 1 and 2 loaded but not group 3, hasGroup3 is false, so
				// group 2 is shown.
				if (panel.hasGroup3) layoutToShow = panel.layoutGroup3;
				else if (panel.hasGroup2) layoutToShow = panel.layoutGroup2;
				else if (panel.hasGroup1) layoutToShow = panel.layoutGroup1;
				else layoutToShow = panel.layoutItems;
			} else layoutToShow = panel.layoutItems;
		} else if (layer == 3) {
			// The layer 3 and layer 2 branches mirror the other back listeners and apply when
			// layer is set to those values.
			if (!panel.noGroups) {
				if (panel.hasGroup2) layoutToShow = panel.layoutGroup2;
				else if (panel.hasGroup1) layoutToShow = panel.layoutGroup1;
				else layoutToShow = panel.layoutGroup3;
			} else layoutToShow = panel.layoutGroup3;
		} else if (layer == 2) {
			if (!panel.noGroups) {
				if (panel.hasGroup1) layoutToShow = panel.layoutGroup1;
			}
			if (layoutToShow == null) layoutToShow = panel.layoutGroup2;
		}
		// The chosen layout is raised above the others and the container is redrawn.
		panel.pickGroupLayout.bringChildToFront(layoutToShow);
		panel.pickGroupLayout.invalidate();
	}
}
