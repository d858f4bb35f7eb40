/*
 * Adapts a list of IndexedText entries to list rows showing each entry's text, with the entry's
 * index serving as key and item id. items must be assigned before the adapter is used, as every
 * accessor reads it directly.
 */
package welneza.android2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import welneza.android2.pairs.IndexedText;

import java.util.ArrayList;

public final class DivisiDefaultAdapter extends BaseAdapter
{
	private Context context;
	/**
	 * Raw list; each element must be an IndexedText or the casts below throw ClassCastException.
	 */
	protected ArrayList items;
	private TextView rowText;
	
	// ========================================================================

	public DivisiDefaultAdapter(final Context c)
	{       
		context = c;
	}
	
	// ========================================================================
	
	public final int getKey(final int position) {
		return ((IndexedText) items.get(position)).index;
	}
	
	public final String getName(final int position) {
		return ((IndexedText) items.get(position)).text;
	}
	
	// ========================================================================
	
	@Override
	public final int getCount() {
		return items.size();
	}
	
	@Override
	public final Object getItem(final int position) {
		return items.get(position);
	}
	
	@Override
	public final long getItemId(final int position) {
		// The int index widens to long, so getItemId(p) equals getKey(p).
		return ((IndexedText) items.get(position)).index;
	}

	// ========================================================================

	@Override
	public final View getView(final int position, final View convertView, final ViewGroup parent)
	{
		View v = convertView;
		
		// Recycled rows are reused as they are; only a fresh row is inflated, with attachToRoot
		// false so the adapter view attaches it.
		if (v == null) {
			final LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.konfigdlg_divisidefault_row, parent, false);
		}
		
		rowText = (TextView) v.findViewById(R.id.dldivdefr_text);
		rowText.setText(((IndexedText) items.get(position)).text);
		
		return v;
	}
}
