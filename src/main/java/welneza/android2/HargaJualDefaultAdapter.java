/*
 * List adapter that shows each entry of items as one text row, treating every entry as a TextIndex
 * whose text fills the row and whose index serves as both row key and item id.
 */
package welneza.android2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import welneza.android2.pairs.TextIndex;

import java.util.ArrayList;

public final class HargaJualDefaultAdapter extends BaseAdapter {

	/**
	 * Must be set before the list uses the adapter, since getCount calls size() on it; every
	 * accessor casts its elements to TextIndex.
	 */
	protected ArrayList items;
	private TextView rowText;

	private Context context;

	public HargaJualDefaultAdapter(Context c) {
		context = c;
	}

	public final int getRowKey(int index) {
		TextIndex item = (TextIndex) (items.get(index));
		return item.index;
	}

	public final String getRowName(int index) {
		TextIndex item = (TextIndex) (items.get(index));
		return item.text;
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int pos) {
		return items.get(pos);
	}

	@Override
	public final long getItemId(int pos) {
		TextIndex item = (TextIndex) (items.get(pos));
		return item.index;
	}

	@Override
	public final View getView(int pos, View convertView, ViewGroup parent) {
		View v = convertView;

		// A recycled row is reused as it is; only a null convertView inflates a new
		// konfigdlg_hargajualkedefault_row layout.
		if (v == null) {
			LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.konfigdlg_hargajualkedefault_row, parent, false);
		}

		rowText = (TextView) v.findViewById(R.id.dlhjkdefr_text);

		TextIndex item = (TextIndex) (items.get(pos));
		rowText.setText(item.text);

		return v;
	}

}
