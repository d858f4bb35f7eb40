package welneza.android2;

/**
 * Resets the tap count used by DevPasscodeTapListener.
 */
final class TapResetTask implements Runnable
{
    final DevPasscodeTapListener owner;

    // ========================================================================

    TapResetTask(final DevPasscodeTapListener listener)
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
