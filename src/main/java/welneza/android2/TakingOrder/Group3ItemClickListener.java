/*
 * Stores the tapped group 3 id and calls showLayer(3). Layer 3 has no deeper level, so the panel
 * goes straight to the item list filtered by the chosen groups.
 */
package welneza.android2.TakingOrder;

import android.view.View;
import android.widget.AdapterView;

final class Group3ItemClickListener implements AdapterView.OnItemClickListener {
	final TakingOrderPanel panel;

	Group3ItemClickListener(TakingOrderPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		panel.group3Id = panel.adapterGroup3.getItemId(position);
        panel.showLayer(3);
	}
}
