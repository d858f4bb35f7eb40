/*
 * Array adapter that draws each row as TextView cells built at run time inside a list_row layout.
 * The constructor fills three parallel arrays for the five columns: header text from string
 * resources, width in dp, and gravity flags stored as decimal strings. getCount and getView both
 * branch on is_mode. Mode 1 reads TakingOrderRow objects from the given list and looks up the
 * eceran list text through CommonUtils.getEceranList on the database, while other modes show a
 * single row. The list is kept by reference, so later changes to it are read on the next getView.
 */
package welneza.android2.TakingOrder;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.view.Gravity;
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

/**
 * Same modes as the order list: 0 is the header, 1 draws items, and any other mode draws one row
 * of blank cells. There are five columns.
 */
public final class TakingOrderRowAdapter extends ArrayAdapter {

    /**
     * This list is not passed to super, so ArrayAdapter's own storage stays empty. getCount and
     * getItem are overridden to read this list instead.
     */
    private ArrayList items = null;
    private final Context context;
    /**
     * Used only to look up the eceran list text for the second column in mode 1.
     */
    private SQLiteDatabase database;
    /**
     * The value array gets five entries in getView, matching the five headers.
     */
    private String header[] = new String[] {};
    /**
     * Gravity flags as decimal strings, parsed back with Integer.parseInt in getView.
     */
    private String hAlign[] = new String[] {};
    /**
     * Column widths in dp as strings, multiplied by AppSettings.density in getView.
     */
    private String width[] = new String[] {};
    private String value[] = new String[] {};
    /**
     * Mode 2 gives cells a height of 9999 px, and modes 0 and 3 draw bold text.
     */
    private int is_mode = 0;

    public TakingOrderRowAdapter(Context context, SQLiteDatabase dbs, int mode,
            ArrayList listItems) {
        super(context, R.layout.list_row);
        this.context = context;
        this.database = dbs;
        this.is_mode = mode;
        this.items = listItems;

        ArrayList<String> header_tmp = new ArrayList<String>();
        ArrayList<String> width_tmp = new ArrayList<String>();
        ArrayList<String> halign_tmp = new ArrayList<String>();


        // Columns are added in the same order to all three lists, so index i describes one column
        // across header, width and hAlign.
        header_tmp.add(context.getResources().getString(R.string.lcol_no));
        width_tmp.add("40");
        halign_tmp.add(Integer.toString(Gravity.TOP | Gravity.LEFT));

        header_tmp.add(context.getResources().getString(R.string.lcol_ecrlst));
        width_tmp.add("100");
        halign_tmp.add(Integer.toString(Gravity.TOP | Gravity.LEFT));

        header_tmp.add(context.getResources().getString(R.string.lcol_cat));
        width_tmp.add("160");
        halign_tmp.add(Integer.toString(Gravity.TOP | Gravity.LEFT));

        header_tmp.add(context.getResources().getString(R.string.lcol_entryby));
        width_tmp.add("100");
        // The last two columns align right and the first three align left.
        halign_tmp.add(Integer.toString(Gravity.TOP | Gravity.RIGHT));

        header_tmp.add(context.getResources().getString(R.string.lcol_entrybydate));
        width_tmp.add("160");
        halign_tmp.add(Integer.toString(Gravity.TOP | Gravity.RIGHT));

        // toArray with an empty starting array allocates a new one of the right size, five here.
        header = header_tmp.toArray(header);
        width = width_tmp.toArray(width);
        hAlign = halign_tmp.toArray(hAlign);
    }

    @Override
    public int getCount() {
        int iCount = 0;
        // A null list gives zero rows. Modes other than 1 give exactly one row.
        if (items == null)
            iCount = 0;
        else if (is_mode == 1)
            iCount = items.size();
        else
            iCount = 1;

        return iCount;
    }

    @Override
    public Object getItem(int position) {
        // The cast holds only when the list contains TakingOrderRow objects.
        return (TakingOrderRow) items.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // attachToRoot is false, so the row gets the parent's layout params without being
            // added to it.
            row = inflater.inflate(R.layout.list_row, parent, false);
            // The pressed-state background is set only on newly inflated rows. Recycled rows keep
            // it from before.
            row.setBackgroundResource(R.drawable.c_list_onpress);
        }

        // listrow0 is the container that all cells go into, and the rest of list_row stays as
        // inflated.
        LinearLayout lrow = (LinearLayout) row.findViewById(R.id.listrow0);
        // Old cells from a recycled row are removed first.
        lrow.removeAllViews();

        if (is_mode == 1) {
            TakingOrderRow order = (TakingOrderRow) items.get(position);
            ArrayList<String> value_tmp = new ArrayList<String>();
            // The row number is one-based, so position 0 shows 1.
            value_tmp.add(String.valueOf(position + 1));
            value_tmp.add(CommonUtils.getEceranList(database, order.ecrListId));
            value_tmp.add(order.note);
            value_tmp.add(order.inputBy);
            value_tmp.add(order.inputDateTime);

            // The first call allocates a five-slot array. Later calls refill that same array
            // because it is already large enough.
            value = value_tmp.toArray(value);
        }

        int iCount = 0;
        // iCount advances together with i, so it always equals the column index.
        for (int i = 0; i < header.length; i++, iCount++) {
            TextView tv = new TextView(context);
            // Mode 0 never reads value, and modes other than 0 and 1 show empty text in every
            // cell.
            tv.setText((is_mode == 0) ? header[i] : (is_mode == 1) ? value[i]
                    : "");
            // Width is in dp times density, e.g. 160 at 2.0 gives 320 px. A height of -1 is
            // MATCH_PARENT.
            tv.setLayoutParams(new LinearLayout.LayoutParams(
                    (int) (Integer.parseInt(width[i]) * AppSettings.density),
                    (is_mode == 2 ? 9999 : -1)));

            // call setTextAppearance must before setTextColor and setTypeface
            tv.setTextAppearance(context,
                    android.R.style.TextAppearance_Small);
            // On booleans the non-short-circuit | gives the same result as ||.
            if ((is_mode == 0) | (is_mode == 3)) {
                tv.setTypeface(null, Typeface.BOLD);
            }
            tv.setTextColor(context.getResources().getColor(R.color.colisttext_t));
            // 5 dp of padding on every side, for example 10 px at density 2.0.
            int paddingPixel = (int) (5 * AppSettings.density);
            tv.setPadding(paddingPixel, paddingPixel, paddingPixel, paddingPixel);

            tv.setGravity(Integer.parseInt(hAlign[i]));
            lrow.addView(tv);

            // This alternates colours by column: even columns get listcol1 and odd columns get
            // listcol2.
            if (iCount - (iCount / 2 * 2) == 0) {
                tv.setBackgroundColor(context.getResources().getColor(R.color.listcol1));
            } else {
                tv.setBackgroundColor(context.getResources().getColor(R.color.listcol2));
            }

        }
        return row;
    }
}
