/*
 * Refresh button for EceranListDialog. Without a listener the dialog just closes, and callers
 * always see onRefresh before closeDialog.
 */
package welneza.android2.TakingOrder;

import android.view.View;

/**
 * Reports onRefresh first, then closeDialog reports onClose.
 */
final class RefreshClickListener implements View.OnClickListener {

    final EceranListDialog owner;

    RefreshClickListener(EceranListDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        if (owner.listener != null) owner.listener.onRefresh();
        owner.closeDialog();
    }
}
