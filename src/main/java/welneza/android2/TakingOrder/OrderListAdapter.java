/*
 * Builds rows of a seven-column order table whose content depends on a mode fixed at construction:
 * 0 draws the column headers, 1 draws one row per TakingOrderDetail, 3 draws a bold total row with
 * blank cells, and 2 draws one blank row with very tall cells. The constructor fills the header,
 * width and alignment arrays; getView fills value or total for the row being drawn, then creates
 * one TextView per column. The column count comes from header, so value and total must be at least
 * as long.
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

public final class OrderListAdapter extends ArrayAdapter {

    private ArrayList items = null;
    private final Context context;
    private SQLiteDatabase database;
    /**
     * Parallel arrays indexed by column; hAlign holds Gravity flags as strings and width holds
     * sizes before scaling by AppSettings.density, both parsed back in getView.
     */
    private String header[] = new String[] {};
    private String hAlign[] = new String[] {};
    private String width[] = new String[] {};
    private String value[] = new String[] {};
    private String total[] = new String[] {};
    private int is_mode = 0;

    public OrderListAdapter(Context context, SQLiteDatabase dbs, int mode,
            ArrayList listItems) {
        super(context, R.layout.list_row);
        this.context = context;
        this.database = dbs;
        this.is_mode = mode;
        this.items = listItems;

        ArrayList<String> header_tmp = new ArrayList<String>();
        ArrayList<String> width_tmp = new ArrayList<String>();
        ArrayList<String> halign_tmp = new ArrayList<String>();

        header_tmp.add(context.getResources().getString(R.string.lcol_no));
        width_tmp.add("40");
        halign_tmp.add(Integer.toString(Gravity.TOP | Gravity.LEFT));

        header_tmp.add(context.getResources().getString(R.string.lcol_nama));
        width_tmp.add("240");
        halign_tmp.add(Integer.toString(Gravity.TOP | Gravity.LEFT));

        header_tmp.add(context.getResources().getString(R.string.lcol_jml));
        width_tmp.add("120");
        halign_tmp.add(Integer.toString(Gravity.TOP | Gravity.RIGHT));

        header_tmp.add(context.getResources().getString(R.string.lcol_bns));
        width_tmp.add("120");
        halign_tmp.add(Integer.toString(Gravity.TOP | Gravity.RIGHT));

        header_tmp.add(context.getResources().getString(R.string.lcol_cat));
        width_tmp.add("220");
        halign_tmp.add(Integer.toString(Gravity.TOP | Gravity.LEFT));

        header_tmp.add(context.getResources().getString(R.string.lcol_siap));
        width_tmp.add("60");
        halign_tmp.add(Integer.toString(Gravity.TOP | Gravity.CENTER_HORIZONTAL));

        header_tmp.add(context.getResources().getString(R.string.lcol_antar));
        width_tmp.add("60");
        halign_tmp.add(Integer.toString(Gravity.TOP | Gravity.CENTER_HORIZONTAL));

        header = header_tmp.toArray(header);
        width = width_tmp.toArray(width);
        hAlign = halign_tmp.toArray(hAlign);
    }

    @Override
    public int getCount() {
        // A null list shows nothing; mode 1 shows one row per item; every other mode shows a
        // single row, such as one header line.
        int iCount = 0;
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
        return (TakingOrderDetail) items.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.list_row, parent, false);
        }

        // Cells from an earlier getView are removed so a recycled row does not accumulate extra
        // columns.
        LinearLayout lrow = (LinearLayout) row.findViewById(R.id.listrow0);
        lrow.removeAllViews();

        if (is_mode == 1) {
            if (position == 0)
                AppSettings.totalWidth = 0;

            TakingOrderDetail order = (TakingOrderDetail) items.get(position);
            ArrayList<String> value_tmp = new ArrayList<String>();
            value_tmp.add(String.valueOf(position + 1));
            // getUnitName is called with 1 and 0 for the name column and with 2 and the unit code
            // for the quantity columns; each quantity is formatted before the unit text is
            // appended after a space.
            value_tmp.add(CommonUtils.getUnitName(database, order.stockId, 1, 0));
            value_tmp.add(CommonUtils.formatNumber(String.valueOf(order.quantity)) + " "
                    + CommonUtils.getUnitName(database, order.stockId, 2, order.unit));
            value_tmp.add(CommonUtils.formatNumber(String.valueOf(order.bonusQuantity)) + " "
                    + CommonUtils.getUnitName(database, order.stockId, 2, order.bonusUnit));
            value_tmp.add(order.note);

            // Ready and delivery flags show a check mark only when equal to 1; any other value
            // leaves the cell empty.
            String ready = order.ready == 1 ? "√" : "";
            value_tmp.add(ready);

            String delivery = order.delivery == 1 ? "√" : "";
            value_tmp.add(delivery);

            // value is a field, so each data row overwrites the previous row's texts just before
            // they are drawn.
            value = value_tmp.toArray(value);
        }

        if (is_mode == 3) {
            ArrayList<String> total_tmp = new ArrayList<String>();
            total_tmp.add("");
            total_tmp.add("");
            total_tmp.add("");
            total_tmp.add("");
            total_tmp.add("");
            total_tmp.add("");
            total_tmp.add("");

            total = total_tmp.toArray(total);
        }

        int iCount = 0;
        for (int i = 0; i < header.length; i++, iCount++) {
            TextView tv = new TextView(context);
            tv.setText((is_mode == 0) ? header[i] : (is_mode == 1) ? value[i]
                    : (is_mode == 3) ? total[i] : "");
            // Width is scaled from the table value: 240 at density 1.5 gives 360 pixels. Height is
            // -1, MATCH_PARENT, except in mode 2, where 9999 pixels stretches the blank row.
            tv.setLayoutParams(new LinearLayout.LayoutParams(
                    (int) (Integer.parseInt(width[i]) * AppSettings.density),
                    (is_mode == 2 ? 9999 : -1)));

            if ((is_mode == 0) | (is_mode == 3)) {
                tv.setTypeface(null, Typeface.BOLD);
            }

            // call setTextAppearance must before setTextColor
            tv.setTextAppearance(context,
                    android.R.style.TextAppearance_Small);
            tv.setTextColor(context.getResources().getColor(R.color.colisttext_t));
            int paddingPixel = (int) (5 * AppSettings.density);
            tv.setPadding(paddingPixel, paddingPixel, paddingPixel, paddingPixel);

            tv.setGravity(Integer.parseInt(hAlign[i]));
            lrow.addView(tv);

            // iCount - iCount/2*2 is iCount modulo 2, and iCount moves with i, so columns
            // alternate colours: columns 0, 2, 4 and 6 use listcol1, the others listcol2.
            if (iCount - (iCount / 2 * 2) == 0) {
                tv.setBackgroundColor(context.getResources().getColor(R.color.listcol1));
            } else {
                tv.setBackgroundColor(context.getResources().getColor(R.color.listcol2));
            }

        }

        return row;
    }

}
