package welneza.android2.TakingOrder;

import android.view.View;

/**
 * Reports onCancel first, then closeDialog reports onClose.
 */
final class DismissClickListener implements View.OnClickListener {

    final EceranListDialog owner;

    DismissClickListener(EceranListDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        if (owner.listener != null) owner.listener.onCancel();
        owner.closeDialog();
    }
}
