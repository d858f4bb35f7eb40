package welneza.android2.TakingOrder;

import ViewClass.DynamicImageView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import welneza.android2.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Grid adapter for product tiles: image, two text lines, an optional sub-info line, and dimming
 * for items whose notAvailable is not 0.
 */
@SuppressLint("NewApi")
public final class ProductGridAdapter extends BaseAdapter {

    protected ArrayList<ItemRecord> items;
    protected boolean showPrice = true;
    protected boolean showSubInfo = false;
    private final float fullAlpha = 1.0F;
    private final float dimAlpha = 0.3F;
    private Context context;
    private DynamicImageView imageView;
    private DynamicImageView unavailableOverlay;
    private TextView nameText;
    private TextView priceText;
    private TextView subInfoText;
    private File imageFile;

    public ProductGridAdapter(Context context) {
        this.context = context;
    }

    protected final void refresh() {
        notifyDataSetChanged();
    }

    /**
     * True only when notAvailable is exactly 1. The dimming in getView treats any non-zero value as
     * unavailable.
     */
    protected final boolean isUnavailable(int position) {
        return items.get(position).notAvailable == 1;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return items.get(position).id;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        // Inflate only when there is no recycled view. A recycled tile keeps the alpha and
        // visibility set for its previous item, so every branch below sets them again.
        if (convertView == null) {
            convertView = ((LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                    R.layout.to_dlg_itemsearch_gridbtnitem, parent, false);
        }

        imageView = (DynamicImageView) convertView.findViewById(R.id.todisgbi_gambar_div);
        unavailableOverlay = (DynamicImageView) convertView.findViewById(R.id.todisgbi_nonavai_div);
        nameText = (TextView) convertView.findViewById(R.id.todisgbi_nama_tv);
        priceText = (TextView) convertView.findViewById(R.id.todisgbi_harga_tv);
        subInfoText = (TextView) convertView.findViewById(R.id.todisgbi_subinfomix_tv);

        // Images live under the app's folder in external storage, named by imageName, for
        // example "Android/data/<package>/gambar/p1.jpg".
        imageFile = new File(Environment.getExternalStorageDirectory(), "Android/data/"
                + context.getPackageName() + "/gambar/" + items.get(position).imageName);

        // A missing .jpg image may be stored under the .jpeg extension instead
        if (!imageFile.exists()) {
            String filePath = imageFile.getPath();
            // If the path has no dot, the extension becomes the whole path, which never equals
            // JPG, so no fallback is tried.
            int extensionPosition = filePath.lastIndexOf(".");
            String extension = filePath.substring(extensionPosition + 1, filePath.length());
            if (extension.toUpperCase(Locale.ENGLISH).equals("JPG")) {
                imageFile = new File(filePath.substring(0, extensionPosition) + ".jpeg");
            }
        }

        // The image is shown only when hasImage is 1 and the file exists. Otherwise the placeholder
        // is shown.
        if (items.get(position).hasImage == 1 && imageFile.exists()) {
            imageView.setImageURI(Uri.fromFile(imageFile));
        } else {
            imageView.setImageResource(R.drawable.bi_noimagecolour);
        }

        nameText.setText(items.get(position).name);
        priceText.setText(items.get(position).price);
        priceText.setVisibility(showPrice ? View.VISIBLE : View.GONE);

        // Hidden when sub-info is off or the subInfo is blank or only whitespace.
        if (!showSubInfo || items.get(position).subInfo.trim().equals("")) {
            subInfoText.setVisibility(View.GONE);
        } else {
            subInfoText.setVisibility(View.VISIBLE);
            subInfoText.setText(items.get(position).subInfo);
        }

        // Any non-zero notAvailable dims every tile element to 0.3 and shows the unavailable overlay.
        if (items.get(position).notAvailable == 0) {
            imageView.setAlpha(fullAlpha);
            nameText.setAlpha(fullAlpha);
            priceText.setAlpha(fullAlpha);
            subInfoText.setAlpha(fullAlpha);
            unavailableOverlay.setVisibility(View.INVISIBLE);
        } else {
            imageView.setAlpha(dimAlpha);
            nameText.setAlpha(dimAlpha);
            priceText.setAlpha(dimAlpha);
            subInfoText.setAlpha(dimAlpha);
            unavailableOverlay.setVisibility(View.VISIBLE);
        }

        return convertView;
    }
}
