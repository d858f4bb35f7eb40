/*
 * Adapter for a grid of icon-and-title buttons. titleIds and iconIds are parallel lists of
 * resource ids assigned by the creating code. getView inflates or reuses gfmain_gridbtn and sets
 * the icon and title for each position.
 */
package welneza.android2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

@SuppressLint("NewApi")
public final class GridButtonAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Overwritten on every getView call, so they only hold the most recently bound cell's views.
	 */
	private ImageView iconView;
	private TextView  titleView;
	
	protected ArrayList<Integer> titleIds;
	protected ArrayList<Integer> iconIds;
	/**
	 * Returns the title resource id at a grid position; getItem gives null and getItemId 0, so
	 * this is the only per-position lookup.
	 */
	protected final int getTitleId(int id){return titleIds.get(id);}
	
	public GridButtonAdapter(Context context) {super();this.context = context;}

	@Override
	public final int getCount() {return titleIds.size();}

	@Override
	public final Object getItem(int position) {return null;}

	@Override
	public final long getItemId(int position) {return 0;}
 
	@Override
	public final View getView(int position, View childView, ViewGroup parent) {
		// A recycled cell is reused, and only its icon and text are reset.
		if(childView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			childView = inflater.inflate(R.layout.gfmain_gridbtn, parent, false);
		}
		
		iconView  = (ImageView) childView.findViewById(R.id.gfmgb_imageView);
		titleView = (TextView)  childView.findViewById(R.id.gfmgb_title);
		
		iconView.setImageResource(iconIds.get(position));
		titleView.setText(context.getResources().getString(titleIds.get(position)));
		
		return childView;
	}
}
