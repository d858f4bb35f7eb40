/*
 * Turns a tap on the menu grid into the title id at that position and passes it to
 * GFMain.onMenuItemClick; the row id is ignored.
 */
package welneza.android2;

import android.view.View;
import android.widget.AdapterView;

final class MenuGridClickListener implements AdapterView.OnItemClickListener {

	final GFMain activity;
	
	MenuGridClickListener(GFMain m) {
		activity = m;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		activity.onMenuItemClick(activity.menuAdapter.getTitleId(pos));
	}

}
