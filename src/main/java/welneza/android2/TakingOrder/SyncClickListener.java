/*
 * Handles the positive answer of the sync confirmation by starting an ExportPreCheckTask for the
 * activity with the argument 1 and no string parameters. This listener only sets exportRunning; it
 * never clears it.
 */
package welneza.android2.TakingOrder;

import android.content.DialogInterface;

final class SyncClickListener implements DialogInterface.OnClickListener {

    final Mdl_TakingOrder parent;

    SyncClickListener(Mdl_TakingOrder instance) {
        parent = instance;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        // While exportRunning is true, further confirms start no second export.
        if (!parent.exportRunning) {
            parent.exportRunning = true;
            new ExportPreCheckTask(parent, 1).execute(new String[0]);
        }
    }

}
