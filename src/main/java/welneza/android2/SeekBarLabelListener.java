/*
 * Mirrors a seek bar's position in a label, offset by two: progress 0 shows "2" and progress 3
 * shows "5".
 */
package welneza.android2;

import android.widget.SeekBar;
import android.widget.TextView;

final class SeekBarLabelListener implements SeekBar.OnSeekBarChangeListener {
	final GFMain activity;

    private final TextView field;

    SeekBarLabelListener(GFMain activity_,
    		final TextView label
    ) {
    	activity = activity_;
    	field = label;
    }

	@Override
	public final void onProgressChanged(SeekBar p, int newProgress,
			boolean fromUser) {
		field.setText("" + (newProgress + 2));
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {}
}
