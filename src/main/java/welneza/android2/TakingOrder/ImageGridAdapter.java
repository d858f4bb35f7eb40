/*
 * Adapts a list of GridItems to grid cells, each showing the item's name and an image file from
 * the app's external-storage "gambar" folder. The constructor leaves items null, so it must be
 * assigned before the grid calls getCount. Views passed back in are reused. image, label and
 * imageFile are overwritten on every getView call and hold only the last cell's state.
 */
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

@SuppressLint("NewApi")
public final class ImageGridAdapter extends BaseAdapter {

	private Context context;
	private DynamicImageView image;
	private TextView label;
	private File imageFile;
	protected ArrayList<GridItem> items;
	  
	public ImageGridAdapter(Context context) {
		this.context = context;
	}
	  
	public final int getCount() {
		return items.size();
	}
	
	public final Object getItem(int position) {
	    // Returns null for every position; the item's id is available through getItemId.
	    return null;
	}
	
	public final long getItemId(int position) {
	    return items.get( position ).id;
	}
	
	public final View getView(int position, View view, ViewGroup parent) {
		if ( view == null ) {
			LayoutInflater layoutInflater = (LayoutInflater) context
		            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = layoutInflater.inflate(R.layout.to_dlg_itemsearch_gridbtngroup, parent, false);
		}
		image = (DynamicImageView) view.findViewById(R.id.todisgbg_gambar_div);
		label = (TextView) view.findViewById(R.id.todisgbg_nama_tv);
		// For example, imageName "a.jpg" gives the path <external
		// storage>/Android/data/<package>/gambar/a.jpg.
		imageFile = new File( Environment.getExternalStorageDirectory(), "Android/data/" + context.getPackageName() + "/gambar/" + items.get(position).imageName );
		// Fall back to .jpeg if the .jpg file does not exist.
		if ( !imageFile.exists() ) {
			String imageFullPath = imageFile.getPath();
			int lastDot = imageFullPath.lastIndexOf(".");
		    // The extension is upper-cased with the English locale, so both "a.jpg" and "a.JPG"
		    // fall back to "a.jpeg". A name with no dot gives lastDot -1, and the whole path is
		    // then compared.
		    String fileType = imageFullPath.substring( lastDot + 1, imageFullPath.length() ).toUpperCase( Locale.ENGLISH );
		    if ( fileType.equals( "JPG" ) ) {
		    	imageFile = new File( imageFullPath.substring(0, lastDot) + ".jpeg" );
		    }
		}
		// The real image is shown only when hasImage is 1 and the file exists; in every other case
		// the placeholder drawable is shown.
		if ( (items.get(position).hasImage == 1) && (imageFile.exists()) ) {
			image.setImageURI( Uri.fromFile( imageFile ) );
		} else {
			image.setImageResource( R.drawable.bi_noimagecolour );
		}			
		label.setText( items.get(position).name );
		return view;
	}
}
