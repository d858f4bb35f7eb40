/*
 * BaseAdapter over a public list of StringPair entries that callers fill directly. Each row uses
 * the platform's two-line list item, with the title in text1 and the detail in text2.
 */
package welneza.android2.bluetooth;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/** Lists bonded devices, name above address. */
public final class PairListAdapter extends BaseAdapter {
	/**
	 * After changing this list, call notifyDataSetChanged on the adapter before the list view will
	 * show the changes.
	 */
	public final ArrayList<StringPair> items = new ArrayList<StringPair>();
	private final Context context;

	public PairListAdapter(Context context) {
		this.context = context;
	}

	public String getTitle(int position) {
		return items.get(position).title;
	}

	public String getDetail(int position) {
		return items.get(position).detail;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so an entry's id changes when entries move.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// Recycled views are reused and both texts are overwritten, so no old text remains.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		((TextView) view.findViewById(android.R.id.text1)).setText(getTitle(position));
		((TextView) view.findViewById(android.R.id.text2)).setText(getDetail(position));
		return view;
	}
}
