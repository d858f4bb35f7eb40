/*
 * Item click handler for EceranListDialog that sends the code and label of the tapped OptionItem
 * to the dialog's listener, then closes the dialog.
 */
package welneza.android2.TakingOrder;

import android.view.View;
import android.widget.AdapterView;

/**
 * Reads from the adapter's current list, so the position matches what is on screen. onSelect comes
 * before closeDialog's onClose.
 */
final class EceranListItemClickListener implements AdapterView.OnItemClickListener {

    final EceranListDialog owner;

    EceranListItemClickListener(EceranListDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // With no listener set, the tap still closes the dialog and the chosen item is dropped.
        if (owner.listener != null)
            owner.listener.onSelect(((OptionItem) owner.gridAdapter.items.get(position)).code, ((OptionItem) owner.gridAdapter.items.get(position)).label);
        owner.closeDialog();
    }
}
