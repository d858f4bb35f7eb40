package welneza.android2.TakingOrder;

import android.view.View;

/**
 * Closes without onCancel or onSelect. Only onClose is reported.
 */
final class CloseClickListener2 implements View.OnClickListener {

    final EceranListDialog owner;

    CloseClickListener2(EceranListDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.closeDialog();
    }
}
