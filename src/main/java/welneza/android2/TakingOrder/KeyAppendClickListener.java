/*
 * Appends one key's label to the search field. The current text is trimmed first, so trailing
 * spaces drop before the key is added.
 */
package welneza.android2.TakingOrder;

import android.view.View;

final class KeyAppendClickListener implements View.OnClickListener {

    final FastKeyDialog owner;
    private final String keyText;

    KeyAppendClickListener(FastKeyDialog owner, String keyText) {
        this.owner = owner;
        this.keyText = keyText;
    }

    @Override
    public final void onClick(View view) {
        owner.searchInput.setText(owner.searchInput.getText().toString().trim() + keyText);
    }
}
