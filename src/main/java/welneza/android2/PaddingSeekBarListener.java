/*
 * Shows the seek bar's progress in a TextView and grows its vertical padding with it; the tracking
 * callbacks do nothing.
 */
package welneza.android2;

import android.widget.SeekBar;
import android.widget.TextView;

final class PaddingSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	
	final GFMain activity;
	private final TextView textView;
	
	PaddingSeekBarListener(GFMain m, TextView tv) {
		activity = m;
		textView = tv;
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		textView.setText("" + progress);
		// Example: at density 2.0 and progress 3, val is 10, so top and bottom padding are 40
		// pixels.
		int val = (int) (5.0 * AppSettings.density);
		textView.setPadding(val, (progress + 1) * val, val, (progress + 1) * val);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) { }

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) { }
		
}
