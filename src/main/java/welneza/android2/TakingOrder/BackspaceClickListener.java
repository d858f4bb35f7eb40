/*
 * Removes the last character of the fast-key dialog's search field when the backspace button is
 * tapped.
 */
package welneza.android2.TakingOrder;

import android.view.View;

final class BackspaceClickListener implements View.OnClickListener {

    final FastKeyDialog owner;

    BackspaceClickListener(FastKeyDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // Keeps the trimmed text on the dialog before the cut, so searchText holds the text as it
        // was before removal.
        owner.searchText = owner.searchInput.getText().toString().trim();
        // Trailing spaces go along with one more character. Empty text stays empty, so substring
        // never gets an index of -1.
        owner.searchInput.setText(owner.searchText.equals("") ? "" : owner.searchText.substring(0, owner.searchText.length() - 1));
    }
}
