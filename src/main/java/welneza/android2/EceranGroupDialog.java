/*
 * Builds a dialog that divides the number of T_EceranList rows among numbered groups, one column
 * per group with a label button above a numeric count field. The row count is shown in allEdit.
 * The starting groups come from a JSON array of ints, with one addRow call per element. The plus
 * and minus listeners add or drop the last column, and EceranSaveListener reads the count fields
 * back and checks their sum against totalCount. Showing the dialog is left to the caller.
 */
package welneza.android2;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.InputType;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

@SuppressLint("NewApi")
public final class EceranGroupDialog {

	/**
	 * Both LayoutParams objects are shared by the views of every row; at density 2.0, buttons are
	 * 120x80 px and count fields 120x60 px.
	 */
	private LinearLayout.LayoutParams rpParams = new LinearLayout.LayoutParams((int) (60.0 * AppSettings.density), (int) (40.0 * AppSettings.density));
	private LinearLayout.LayoutParams etParams = new LinearLayout.LayoutParams((int) (60.0 * AppSettings.density), (int) (30.0 * AppSettings.density));
	/**
	 * Parallel lists: position i in buttons and in edits is the same group, and their order
	 * matches the child order of the two containers.
	 */
	List buttons = new ArrayList();
	List edits = new ArrayList();
	/**
	 * Number of T_EceranList rows, read once in the constructor; the save check compares the sum
	 * of the groups with it.
	 */
	int totalCount = 0;

	Context context;

	private ListView listView;
	private Button minusButton, plusButton, saveButton;
	LinearLayout buttonContainer, editContainer;
	private EditText allEdit;

	Dialog dialog;

	@SuppressWarnings({ "deprecation", "unchecked" })
	public EceranGroupDialog(Context context, SQLiteDatabase database, String cur_regroup_eceranlist) {

		this.context = context;

		dialog = new Dialog(this.context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.konfigdlg_ecerangroup);
		dialog.setCancelable(true);
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.dimAmount = 0.6f; // Dim level. 0.0 - no dim, 1.0 - completely opaque
		dialog.getWindow().setAttributes(lp);
		dialog.getWindow().setLayout(AppSettings.screenWidth - 20, WindowManager.LayoutParams.WRAP_CONTENT);

		allEdit = (EditText) dialog.findViewById(R.id.dlkfeg_semuarec_et);
		buttonContainer = (LinearLayout) dialog.findViewById(R.id.kde_ll1);
		editContainer = (LinearLayout) dialog.findViewById(R.id.kde_ll2);
		listView = (ListView) dialog.findViewById(R.id.dlkfeg_eceranregroup_lv);
		minusButton = (Button) dialog.findViewById(R.id.dlkfeg_kurang_bt);
		plusButton = (Button) dialog.findViewById(R.id.dlkfeg_tambah_bt);
		saveButton = (Button) dialog.findViewById(R.id.dlkfeg_simpan_bt);

		minusButton.setOnClickListener(new EceranRemoveListener(this));
		plusButton.setOnClickListener(new EceranAddListener(this));
		saveButton.setOnClickListener(new EceranSaveListener(this));

		Cursor cursor = database.query("T_EceranList", new String[] { "ECERANLIST" }, null, null, null, null, null);
		totalCount = cursor.getCount();
		allEdit.setText(String.valueOf(totalCount));
		cursor.close();

		// The one-dp side margins are set before any row is added, so every row gets them; at
		// density 2.0 that is 2 px.
		int dc = (int) (1.0 * AppSettings.density);
		rpParams.setMargins(dc, 0, dc, 0);
		etParams.setMargins(dc, 0, dc, 0);
		JSONArray cur_regroup_eceranlist_arr = null;
		try {
			cur_regroup_eceranlist_arr = new JSONArray(cur_regroup_eceranlist);
			for (int i = 0; i < cur_regroup_eceranlist_arr.length(); i++) {
				addRow(cur_regroup_eceranlist_arr.getInt(i));
			}
		} catch (JSONException e) {
			// An invalid array or a non-int element stops the loop, and the rows added before the
			// failure stay.
			e.printStackTrace();
		}
	}

	final void addRow(int value) {
		Button rpButton = new Button(context);
		rpButton.setLayoutParams(rpParams);
		rpButton.setBackground(context.getResources().getDrawable(R.drawable.c_button_transparent));
		rpButton.setTextAppearance(context, android.R.style.TextAppearance_Medium);
		rpButton.setTextColor(context.getResources().getColor(R.color.b_text));

		EditText etText = new EditText(context);
		etText.setLayoutParams(etParams);
		etText.setInputType(InputType.TYPE_CLASS_NUMBER);
		etText.setBackground(context.getResources().getDrawable(R.drawable.c_edittext));
		etText.setTextAppearance(context, android.R.style.TextAppearance_Medium);
		etText.setTextColor(context.getResources().getColor(R.color.coedit_t));
		etText.setGravity(Gravity.CENTER);
		etText.setSelectAllOnFocus(true);

		// Labels are 1-based: with two rows already present, the new button reads 3.
		rpButton.setText(String.valueOf(buttons.size() + 1));
		etText.setText(String.valueOf(value));
		buttons.add(rpButton);
		edits.add(etText);

		buttonContainer.addView(rpButton);
		editContainer.addView(etText);
	}
}
