/*
 * Supplies grid cells for a list of OptionItem objects, one cell per item, each showing the item's
 * label with a background chosen by its filled flag. getItem and getItemId return fixed values, so
 * callers can rely only on the count and the views.
 */
package welneza.android2.TakingOrder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import welneza.android2.R;

import java.util.ArrayList;

@SuppressLint("NewApi")
public final class GridButtonAdapter extends BaseAdapter {

    private Context context;
    /**
     * Raw list; getView casts each element to OptionItem, so any other element type fails when its
     * cell is drawn.
     */
    protected ArrayList items = null;

    public GridButtonAdapter(Context context, ArrayList listItems) {
        super();
        this.context = context;
        this.items = listItems;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View gridView;

        // A recycled cell is reused as is; label and background are set again below on every call,
        // so nothing from its earlier position remains.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            gridView = inflater.inflate(R.layout.to_dlg_eceranlist_gridbtn, parent, false);
        } else {
            gridView = convertView;
        }

        TextView label = (TextView) gridView.findViewById(R.id.todegb_nama_tv);
        label.setText(((OptionItem) items.get(position)).label);

        // An option not filled uses the status0 drawable. A filled one uses status2.
        if (((OptionItem) items.get(position)).filled == 0) {
            label.setBackground(context.getResources().getDrawable(
                    R.drawable.c_gridviewbutton_status0));
        } else {
            label.setBackground(context.getResources().getDrawable(
                    R.drawable.c_gridviewbutton_status2));
        }

        return gridView;
    }

}
