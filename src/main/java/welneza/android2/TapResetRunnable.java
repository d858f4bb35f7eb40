/*
 * Runnable that zeroes tapCount on the activity it reaches through DevPasscodeTapListener, the
 * same way TapCounterResetRunnable does for its listener.
 */
package welneza.android2;

/**
 * Resets the tap count used by DevPasscodeTapListener.
 */
final class TapResetRunnable implements Runnable
{
    /**
     * Used only to reach owner.activity.tapCount.
     */
    final DevPasscodeTapListener owner;

    // ========================================================================

    TapResetRunnable(final DevPasscodeTapListener listener)
    {
        owner = listener;
    }

    // ========================================================================

	@Override
	public final void run() {
		// The count is shared, so this also drops taps counted by TapCounterListener.
		owner.activity.tapCount = 0;
	}
}
