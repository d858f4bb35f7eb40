/*
 * Dismisses whatever dialog activity.dialog holds at click time; that field is reassigned whenever
 * another listener, such as DevPasscodeTapListener, builds a new dialog.
 */
package welneza.android2;

import android.view.View;

final class DismissClickListener implements View.OnClickListener
{
    final GFMain activity;

    // ========================================================================

    DismissClickListener(final GFMain main)
    {
        activity = main;
    }

    // ========================================================================

    @Override
    public final void onClick(final View view) {
        activity.dialog.dismiss();
    }
}
