/*
 * Holds the GFMain whose exitPending flag it clears. Running it has no other effect, so whoever
 * schedules it decides when a pending exit stops counting.
 */
package welneza.android2;

/**
 * Runnable that only resets exitPending.
 */
final class ExitPendingResetRunnable implements Runnable
{
    final GFMain activity;

    // ========================================================================
    
    ExitPendingResetRunnable(final GFMain main)
    {      
        activity = main;
    }

    // ========================================================================

    @Override
    public final void run() {
        // Resets the flag to false and does nothing else.
        activity.exitPending = false;
    }
}
