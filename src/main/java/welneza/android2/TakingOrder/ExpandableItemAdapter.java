/*
 * Feeds an expandable list with product groups and their items: each group row shows the group
 * name in bold, and each child row shows an item's picture, name, price, entered quantity, bonus
 * and note. groups is read directly on every count and view call, so it must be assigned first.
 * resetItem and setItemNote change an item in place and call notifyDataSetChanged so the rows
 * redraw. Tapping a child's picture hands the item and its two positions to AddNoteClickListener.
 */
package welneza.android2.TakingOrder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import welneza.android2.CommonUtils;
import welneza.android2.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

@SuppressLint("InflateParams")
public final class ExpandableItemAdapter extends BaseExpandableListAdapter {
    /**
     * Assigned from outside; while it is null, any count or view call throws NullPointerException.
     */
    protected ArrayList<ItemGroup> groups;
    /**
     * These references are overwritten on every getChildView or getGroupView call, so they only
     * point at the row bound most recently.
     */
    private TextView headerView, nameView, priceView, quantityView, bonusView, noteView;
    private ImageView pictureView, unavailableView;
    private File imageFile;
    /**
     * When false, the price text is GONE in every child row; it is read on each bind, so a change
     * shows after the next redraw.
     */
    protected boolean showPrice = true;
    private final float enabledAlpha = 1.0f, disabledAlpha = 0.3f;
    Context context;

    public ExpandableItemAdapter(Context ctx) {
        context = ctx;
    }

    /**
     * Clears what was entered for one item: quantity and bonus to 0, unitPosition and
     * bonusUnitPosition to 1, texts empty, then redraws.
     */
    protected final void resetItem(int groupIndex, int childIndex) {
        // entryId is cleared to 0 as well, along with the values listed above.
        groups.get(groupIndex).items.get(childIndex).entryId = 0;
        groups.get(groupIndex).items.get(childIndex).quantity = 0;        
        groups.get(groupIndex).items.get(childIndex).unitPosition = 1;
        groups.get(groupIndex).items.get(childIndex).unit = "";
        groups.get(groupIndex).items.get(childIndex).bonus = 0;
        groups.get(groupIndex).items.get(childIndex).bonusUnitPosition = 1;
        groups.get(groupIndex).items.get(childIndex).bonusUnit = "";
        groups.get(groupIndex).items.get(childIndex).note = "";
        // The item is changed in place, so without this call the list would keep showing the old
        // row until something else rebinds it.
        notifyDataSetChanged();
    }

    /**
     * Stores the given text as the item's note and redraws so noteView shows it.
     */
    protected final void setItemNote(int groupIndex, int childIndex, String searchQuery) {
        groups.get(groupIndex).items.get(childIndex).note = searchQuery;
        notifyDataSetChanged();
    }

    public final Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).items.get(childPosition);
    }

    /**
     * Every child and group id is 0; hasStableIds returns false, so the list does not rely on
     * these ids.
     */
    public final long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; only a missing row is inflated, with a null root.
        if (convertView == null) {
            convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.to_dlg_itemsearch_expanditem, null);
        }

        pictureView = (ImageView) convertView.findViewById(R.id.todiei_gambar_div);
        unavailableView = (ImageView) convertView.findViewById(R.id.todiei_nonavai_div);
        nameView = (TextView) convertView.findViewById(R.id.todiei_nama_tv);
        priceView = (TextView) convertView.findViewById(R.id.todiei_harga_tv);
        quantityView = (TextView) convertView.findViewById(R.id.todiei_jumlah_tv);
        bonusView = (TextView) convertView.findViewById(R.id.todiei_bonus_tv);
        noteView = (TextView) convertView.findViewById(R.id.todiei_cattn_tv);

        ProductItem item = groups.get(groupPosition).items.get(childPosition);
        
        // item.imageName is the image file name under the app's gambar folder on external storage.
        imageFile = new File(Environment.getExternalStorageDirectory(), "Android/data/" + context.getPackageName() + "/gambar/" + item.imageName);
        // kasih deteksi lagi untuk format ekstensi yang berbeda
        if (!imageFile.exists()) {
            // Example: if ".../gambar/a.jpg" or ".../a.JPG" is missing, the path becomes
            // ".../gambar/a.jpeg"; other extensions keep the first path. With no dot, pos is -1
            // and the whole path is compared, which never equals JPG.
            String imageFilePath = imageFile.getPath();
            int pos = imageFilePath.lastIndexOf(".");
            String fileExtension = imageFilePath.substring(pos + 1, imageFilePath.length()).toUpperCase(Locale.ENGLISH);
            if (fileExtension.equals("JPG")) {
                imageFile = new File(imageFilePath.substring(0, pos) + ".jpeg");
            }           
        }
        // The picture shows only when hasImage is 1 and the file exists; otherwise the placeholder.
        if (item.hasImage == 1 && imageFile.exists())
        {
        	pictureView.setImageURI(Uri.fromFile(imageFile));
        } else
        {
        	pictureView.setImageResource(R.drawable.bi_noimagecolour);
        }
        
        nameView.setText(item.title);
        priceView.setText(item.price);
        priceView.setVisibility(showPrice ? View.VISIBLE : View.GONE);
        // A nonzero notAvailable dims the row to 0.3 alpha and shows the unavailable mark.
        if (item.notAvailable == 0)
        {
        	pictureView.setAlpha(enabledAlpha);
        	nameView.setAlpha(enabledAlpha);
        	priceView.setAlpha(enabledAlpha);
			// INVISIBLE rather than GONE keeps the mark's space in the row's layout.
			unavailableView.setVisibility(View.INVISIBLE);
        } else
        {
        	pictureView.setAlpha(disabledAlpha);
        	nameView.setAlpha(disabledAlpha);
        	priceView.setAlpha(disabledAlpha);
        	unavailableView.setVisibility(View.VISIBLE);
        }
        // quantity and bonus fill their texts, followed by unit and bonusUnit; zero or less leaves
        // them blank.
        quantityView.setText((item.quantity > 0) ? 
        		(CommonUtils.normalizeNumber(CommonUtils.formatDecimalComma(item.quantity + "")) + " " + item.unit) : "");
        bonusView.setText((item.bonus > 0) ?
        		(CommonUtils.normalizeNumber(CommonUtils.formatDecimalComma(item.bonus + "")) + " " + item.bonusUnit) : "");
        		
        noteView.setText(item.note);

        // A new listener is attached on every bind and replaces the old one, so a recycled row
        // always carries the current item and positions.
        pictureView.setOnClickListener(new AddNoteClickListener(this, item, groupPosition, childPosition));
        
        return convertView;
    }

    public final int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).items.size();
    }

    public final Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    public final int getGroupCount() {
        return groups.size();
    }

    public final long getGroupId(int groupPosition) {
        return 0;
    }

    public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.to_dlg_itemsearch_expandgroup, null);
        }

        headerView = (TextView) convertView.findViewById(R.id.todieg_header_tv);
        // Bold is set on every bind because a recycled header view is reused as it is.
        headerView.setTypeface(null, Typeface.BOLD);
        headerView.setText(groups.get(groupPosition).name);
        
        return convertView;
    }

    public final boolean hasStableIds() {
        return false;
    }

    public final boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}
