/*
 * Row-tap handler for HargaJualDialog. It stores the tapped row's key, not its position, as
 * TO_HARGAJUALKE, and passes the row's name to the optional listener. It then closes the dialog
 * and shows a short toast of the save label plus that name.
 */
package welneza.android2;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

final class HargaJualItemClickListener implements AdapterView.OnItemClickListener {
	final HargaJualDialog parent;
	HargaJualItemClickListener(final HargaJualDialog hjkd) {
		parent = hjkd;
	}
	@Override
	public final void onItemClick(final AdapterView adapterView, final View v, final int i, final long id) {
		final SharedPreferences.Editor e = AppSettings.settingsPrefs.edit();
		e.putInt("TO_HARGAJUALKE", parent.adapter.getRowKey(i));
		e.commit();
		if (parent.listener != null) {
			parent.listener.onSelected(parent.adapter.getRowName(i));
		}
		parent.dialog.dismiss();
		Toast.makeText(parent.context, parent.context.getResources().getString(R.string.b_simpan) + " : " + parent.adapter.getRowName(i), Toast.LENGTH_SHORT).show();
	}
}
