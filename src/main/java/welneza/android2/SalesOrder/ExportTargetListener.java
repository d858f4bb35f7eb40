/*
 * Records the chosen export target on Mdl_SalesOrder_New: 1 for the local radio button, 2 for the
 * web one. Any other checked id, including -1 when the group is cleared, leaves the earlier value.
 */
package welneza.android2.SalesOrder;

import android.widget.RadioGroup;

import welneza.android2.R;

final class ExportTargetListener implements RadioGroup.OnCheckedChangeListener {
	final Mdl_SalesOrder_New mson;
	
	ExportTargetListener(Mdl_SalesOrder_New mson) {
		this.mson = mson;
	}
	
	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
			case R.id.sodlgexpce_local:
				mson.defaultExportTarget = 1;
				break;
			case R.id.sodlgexpce_web:
				mson.defaultExportTarget = 2;
				break;
			default:
				break;
		}
	}
}
