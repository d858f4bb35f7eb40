/*
 * Draws sales orders as a table of seven fixed columns inside the list_row layout. The constructor
 * fixes each column's title, base width and gravity. getView clears the recycled row and adds one
 * TextView per column: titles in mode 0, one SalesOrderItem's values in mode 1, and empty text in
 * any other mode. getCount returns a single row unless mode is 1, so one adapter instance draws
 * either a header or the item rows.
 */
package welneza.android2.SalesOrder;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import welneza.android2.AppSettings;
import welneza.android2.CommonUtils;
import welneza.android2.R;

import java.util.ArrayList;

public final class SalesOrderListAdapter extends ArrayAdapter {

	private final Context context;
	private SQLiteDatabase database;
	private int mode;
	/**
	 * Elements must be SalesOrderItem, because getItem and getView cast them. A null list makes
	 * getCount return 0.
	 */
	private ArrayList items;
	
	private String[] columnTitles = new String[0];
	private String[] columnWidths = new String[0];
	private String[] columnAligns = new String[0];
	/**
	 * Reused across getView calls. The first mode 1 row allocates a seven-element array, and
	 * toArray copies each later row's values into that same array.
	 */
	private String[] rowValues = new String[0];

	public SalesOrderListAdapter(Context context, SQLiteDatabase database, int mode, ArrayList items) {
		// No backing objects are passed to ArrayAdapter; getCount and getItem are overridden to
		// read items instead.
		super(context, R.layout.list_row);
		this.context = context;
		this.database = database;
		this.mode = mode;
		this.items = items;
		
		// column alignments are gravity values: 51 top-left, 53 top-right
		ArrayList<String> titles = new ArrayList<String>();
		ArrayList<String> widths = new ArrayList<String>();
		ArrayList<String> aligns = new ArrayList<String>();
		titles.add( context.getResources().getString(R.string.lcol_no) );
		widths.add( "40" );
		aligns.add( "51" );	
		titles.add( context.getResources().getString(R.string.lcol_pelang) );
		widths.add( "200" );
		aligns.add( "51" );
		titles.add( context.getResources().getString(R.string.lcol_po) );
		widths.add( "160" );
		aligns.add( "51" );	
		titles.add( context.getResources().getString(R.string.lcol_cat) );
		widths.add( "160" );
		aligns.add( "51" );	
		titles.add( context.getResources().getString(R.string.lcol_mu) );
		widths.add( "40" );
		aligns.add( "51" );	
		titles.add( context.getResources().getString(R.string.lcol_entryby) );
		widths.add( "100" );
		aligns.add( "53" );	
		titles.add( context.getResources().getString(R.string.lcol_entrybydate) );
		widths.add( "160" );
		aligns.add( "53" );	
		
		// toArray with the empty arrays allocates new arrays of the right length, seven each, and
		// keeps titles, widths and gravities in matching order.
		columnTitles = titles.toArray(columnTitles);
		columnWidths = widths.toArray(columnWidths);
		columnAligns = aligns.toArray(columnAligns);
	}

	// mode 0 shows the header row, mode 1 one row per item
	@Override
	public int getCount() {
		if (items == null)
			return 0;
		else
			return mode == 1 ? items.size() : 1;
	}

	@Override
	public Object getItem(int position) {
		SalesOrderItem item = (SalesOrderItem)items.get(position);
		return item;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
        if ( view == null ) { 
            LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.list_row, parent, false);
    	    view.setBackgroundResource(R.drawable.c_list_onpress);
        }
        LinearLayout row = (LinearLayout)view.findViewById(R.id.listrow0);
        // A recycled view still holds the previous row's columns, so they are removed before new
        // ones are added.
        row.removeAllViews();
        if ( mode == 1 ) {
        	SalesOrderItem item = (SalesOrderItem) items.get(position);
			// Values follow the constructor's column order. The number column is one-based, so
			// position 0 shows 1. Customer and currency ids are turned into text through
			// CommonUtils with the database.
			ArrayList<String> values = new ArrayList<String>();
			values.add( String.valueOf(position+1) );
			values.add( CommonUtils.getCustomerName(database, item.customerId) );
			values.add( item.po );
			values.add( item.category );
			values.add( CommonUtils.getCurrencyCode(database, item.currency) );
			values.add( item.entryBy );
			values.add( item.entryDate );
			rowValues = values.toArray(rowValues);
        }
        
        int colCount = 0;
        for ( int i = 0; i < columnTitles.length; i++ ) {
        	TextView col = new TextView(this.context);
            col.setText( mode == 0 ? 
            		columnTitles[i]
                       : ( mode == 1 ?
                    		   rowValues[i] : "" ) );
            // Width is the base width times AppSettings.density, truncated; for example, 200 at
            // density 1.5 gives 300 pixels. Height is 9999 in mode 2 and -1 (match parent)
            // otherwise.
            col.setLayoutParams(new LinearLayout.LayoutParams(
                    (int) (Integer.parseInt(columnWidths[i]) * AppSettings.density), 
                    				mode == 2 ? 
                    						9999 : -1));
            // The text appearance resets the style, so it comes before the bold.
            @SuppressWarnings("deprecation")
			int smallTextStyle = android.R.style.TextAppearance_Small; 
            col.setTextAppearance(this.context, smallTextStyle);
            // Header mode 0 and mode 3 show bold text.
            if ( mode == 0 |
            		mode == 3 ) {
                col.setTypeface(null, Typeface.BOLD);
            }
            col.setTextColor( this.context.getResources().getColor( R.color.colisttext_t ) );
            // Padding is 5 times density, truncated; at density 1.5 the 7.5 becomes 7 pixels on
            // each side.
            int p = (int) (5.0 * AppSettings.density);
            col.setPadding(p, p, p, p);
            col.setGravity(Integer.parseInt(columnAligns[i]));
  		  	row.addView(col);
  	        // Columns alternate background colours: listcol1 for even indexes, starting with the
  	        // first column, and listcol2 for odd ones.
  	        if ((colCount % 2) == 0) {
  	            col.setBackgroundColor(this.context.getResources().getColor(R.color.listcol1));
  	        } else {
  	            col.setBackgroundColor(this.context.getResources().getColor(R.color.listcol2));
  	        }
  	        colCount++;
        }
		return view;
	}
	
}
