/*
 * Save handler for EceranGroupDialog. It parses each count field and stores the counts and their
 * running start offsets as preferences, but only when they sum to the dialog's row count or to
 * zero. Any other sum shows both totals and keeps the dialog open.
 */
package welneza.android2;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

import java.util.Arrays;

final class EceranSaveListener implements View.OnClickListener {
	final EceranGroupDialog parent;
	EceranSaveListener(final EceranGroupDialog egd) {
		parent = egd;
	}
	@Override
	public final void onClick(View v) {
		int[] ecerans = new int[parent.edits.size()], totals = new int[parent.edits.size()];
		int total = 0;
		try {
			for (int i = 0; i < parent.edits.size(); i++) {
				ecerans[i] = Integer.parseInt(((EditText) parent.edits.get(i)).getText().toString());
				// totals[i] is taken before this group is added, so counts 3, 5, 2 give totals 0,
				// 3, 8 and a sum of 10.
				totals[i] = total;
				total += Integer.parseInt(((EditText) parent.edits.get(i)).getText().toString());
			}
		} catch (NumberFormatException e) {
			// An empty count, or one too large for an int, is not saved.
			CommonUtils.showWarningMessage(parent.context, parent.context.getResources().getString(R.string.m_jmlblmisi));
			return;
		}
		if (parent.totalCount == total | total == 0) {
			SharedPreferences.Editor e = AppSettings.settingsPrefs.edit();
			// Arrays.toString gives text such as [3, 5, 2], the JSON array form that the dialog
			// constructor parses.
			e.putString("TO_ECERANLIST_REGROUP", Arrays.toString(ecerans));
			e.putString("TO_ECERANLIST_REGROUP_AKUMULASI", Arrays.toString(totals));
			e.commit();
			parent.dialog.dismiss();
		} else {
			CommonUtils.showWarningMessage(parent.context, parent.context.getResources().getString(R.string.m_totgrpurecer) + total + "\n" + parent.context.getResources().getString(R.string.m_totecerlist)
					+ parent.totalCount + "\n" + total + " ≠ " + parent.totalCount);
		}
	}
}
