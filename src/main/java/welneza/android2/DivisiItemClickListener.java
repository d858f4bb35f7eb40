/*
 * Row-tap handler for DivisiDefaultDialog. The tap itself saves nothing: it opens a confirm dialog
 * naming the tapped row with a warning line, and passes a DivisiConfirmListener bound to that
 * position to do the saving.
 */
package welneza.android2;

import android.view.View;
import android.widget.AdapterView;

final class DivisiItemClickListener implements AdapterView.OnItemClickListener {
    final DivisiDefaultDialog parent;

    DivisiItemClickListener(final DivisiDefaultDialog ddfd) {
        parent = ddfd;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View v, int i, long id) {
        final DivisiConfirmListener l = new DivisiConfirmListener(this, i);
        CommonUtils.showConfirmDialog(
                parent.context,
                parent.context.getResources().getString(R.string.t_divisidefault) + " : " + parent.adapter.getName(i) + "\n"
                        + parent.context.getResources().getString(R.string.m_defdivisigkbsganti), l, null);
    }
}
