/*
 * Hides the fast-key dialog on a close tap without calling its search callback, so the dialog can
 * be shown again.
 */
package welneza.android2.TakingOrder;

import android.view.View;

final class CloseDialogClickListener implements View.OnClickListener {

    final FastKeyDialog owner;

    CloseDialogClickListener(FastKeyDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.dialog.hide();
    }
}
