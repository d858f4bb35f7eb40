package welneza.android2;

/**
 * Resets the tap count used by TapCounterListener.
 */
final class TapCounterResetTask implements Runnable
{
    final TapCounterListener owner;

    // ========================================================================

    TapCounterResetTask(final TapCounterListener listener)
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
