/*
 * Previews a text size chosen with a seek bar. Each step sets a size in dp and the list text
 * colour, and shows the step number in the label itself.
 */
package welneza.android2;

import android.util.TypedValue;
import android.widget.SeekBar;
import android.widget.TextView;

final class TextSizeSeekListener implements SeekBar.OnSeekBarChangeListener {
	final GFMain activity;

    private final TextView field;

    TextSizeSeekListener(GFMain activity_,
    		final TextView label
    ) {
    	activity = activity_;
    	field = label;
    }

	@Override
	public final void onProgressChanged(SeekBar p, int newProgress,
			boolean fromUser) {
		// Steps 0 to 3 give 14, 18, 22 and 26 dp, 4 more per step, and any higher progress gives
		// 30.
		field.setTextSize(
			TypedValue.COMPLEX_UNIT_DIP,
			(newProgress == 0)? 14 :
			(newProgress == 1)? 18 :
			(newProgress == 2)? 22 :
			(newProgress == 3)? 26 :
				30);
		field.setTextColor(activity.getResources().getColor(R.color.colisttext_t));
		field.setText("" + newProgress);
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {}
}
