/*
 * Runnable that zeroes tapCount on the activity it reaches through TapCounterListener. When it
 * runs depends on whoever posts it.
 */
package welneza.android2;

/**
 * Resets the tap count used by TapCounterListener.
 */
final class TapCounterResetRunnable implements Runnable
{
    /**
     * Used only to reach owner.activity.tapCount.
     */
    final TapCounterListener owner;

    // ========================================================================

    TapCounterResetRunnable(final TapCounterListener listener)
    {
        owner = listener;
    }

    // ========================================================================

	@Override
	public final void run() {
		// Clears the count unconditionally, including taps made after this task was posted.
		owner.activity.tapCount = 0;
	}
}
