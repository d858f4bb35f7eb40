package welneza.android2;

/**
 * Runnable that only resets exitPending.
 */
final class ClearFlagTask implements Runnable
{
    final GFMain activity;

    // ========================================================================
    
    ClearFlagTask(final GFMain main)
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
