/*
 * Close button for EceranListDialog. It leaves all hiding and notifying to closeDialog.
 */
package welneza.android2.TakingOrder;

import android.view.View;

/**
 * Closes without onRefresh or onSelect. Only onClose is reported.
 */
final class EceranListCloseClickListener implements View.OnClickListener {

    final EceranListDialog owner;

    EceranListCloseClickListener(EceranListDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.closeDialog();
    }
}
