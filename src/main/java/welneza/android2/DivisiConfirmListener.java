/*
 * Confirm callback for one DivisiDefaultDialog row. It reaches the dialog through the item
 * listener, saves that row's adapter key as DIVISI_DEFAULT, passes the row's name to the optional
 * listener, then closes the list dialog.
 */
package welneza.android2;

import android.content.DialogInterface;
import android.content.SharedPreferences;

final class DivisiConfirmListener implements DialogInterface.OnClickListener {
    final DivisiItemClickListener parent;
    /**
     * List position that was tapped; the stored value is the adapter key for it.
     */
    private final int i;
    DivisiConfirmListener(final DivisiItemClickListener dcl, final int p) {
        parent = dcl;
        i = p;
    }

    @Override
    public final void onClick(DialogInterface di, int which) {
        final SharedPreferences.Editor e = AppSettings.settingsPrefs.edit();
        e.putInt("DIVISI_DEFAULT", parent.parent.adapter.getKey(i));
        e.commit();
        if (parent.parent.listener != null) {
            parent.parent.listener.onSelected(parent.parent.adapter.getName(i));
        }
        parent.parent.dialog.dismiss();
    }
}
