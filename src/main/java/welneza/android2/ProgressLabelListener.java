/*
 * Mirrors a seek bar's position in a text label, offset by two to match the +2 that
 * SaveConfigDialogListener adds when storing the grid column bars.
 */
package welneza.android2;

import android.widget.SeekBar;
import android.widget.TextView;

final class ProgressLabelListener implements SeekBar.OnSeekBarChangeListener
{
    final GFMain activity;
    
    private final TextView label;

    // ========================================================================

    ProgressLabelListener(final GFMain main, final TextView labelTextView)
    {
        activity = main;

        label = labelTextView;
    }

    // ========================================================================
    
	@Override
	public final void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser)
	{
		// Progress 0 shows "2" and progress 4 shows "6"; the fromUser flag is ignored, so
		// programmatic changes update the label too.
		label.setText("" + (progress + 2));
	}

    @Override
    public final void onStartTrackingTouch(final SeekBar seekBar) { }
    @Override
    public final void onStopTrackingTouch(final SeekBar seekBar) { }
}
