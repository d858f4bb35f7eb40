/*
 * Save-button handler for DivisiDefaultDialog. Its onClick body is empty, and the dialog sets that
 * button to GONE.
 */
package welneza.android2;

import android.view.View;

final class DivisiSaveListener implements View.OnClickListener {
    final DivisiDefaultDialog parent;

    DivisiSaveListener(final DivisiDefaultDialog ddfd) {
        parent = ddfd;
    }

    @Override
    public final void onClick(View v) {
    }
}
