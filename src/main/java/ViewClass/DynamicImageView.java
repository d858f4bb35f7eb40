/*
 * Subclass of ImageView that adds no behaviour; its one constructor passes the context and XML
 * attributes straight to ImageView.
 */
package ViewClass;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** The image view of the taking order grid tiles. */
public class DynamicImageView extends ImageView {
	public DynamicImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
