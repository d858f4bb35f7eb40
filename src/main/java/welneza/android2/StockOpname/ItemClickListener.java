package welneza.android2.StockOpname;

import android.view.View;
import android.widget.AdapterView;

final class ItemClickListener implements AdapterView.OnItemClickListener {
	ItemClickListener(Mdl_StockOpname opname) {
		owner = opname;
	}

	@Override
	public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
		// Moves the cursor to the tapped row first, because loadDetailLine reads the
		// current cursor row.
		owner.detailCursor.moveToPosition(i);
		owner.startEditMode();
		owner.loadDetailLine(true);
		owner.inputLayout.setVisibility(View.VISIBLE);
	}

	final Mdl_StockOpname owner;
}
