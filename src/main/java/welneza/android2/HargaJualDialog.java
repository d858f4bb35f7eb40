/*
 * Builds an untitled dialog listing the price choices: the default entry with key 0, then keys 1
 * to 5 only where the matching AppSettings.useHargaJual flag is set. A tap goes to
 * HargaJualItemClickListener, which saves the key at once with no confirmation step. The save
 * button is hidden, and showing the dialog and setting listener are left to the caller.
 */
package welneza.android2;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;

import welneza.android2.pairs.TextIndex;

import java.util.ArrayList;

@SuppressLint("NewApi")
public final class HargaJualDialog {

	Context context;
	private SQLiteDatabase database;
	private int hargaType;

	/**
	 * May stay null; the item listener checks for null before calling it.
	 */
	HargaJualListener listener;

	private ListView listView;
	private Button saveButton;

	HargaJualDefaultAdapter adapter;

	Dialog dialog;

	public HargaJualDialog(Context context, SQLiteDatabase database, int hargaType) {

		this.context = context;
		this.database = database;
		this.hargaType = hargaType;

		dialog = new Dialog(this.context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.konfigdlg_hargajualkedefault);
		dialog.setCancelable(true);
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.dimAmount = 0.6f;
		dialog.getWindow().setAttributes(lp);
		// The width is the screen width less 20 pixels, and the height wraps the list.
		dialog.getWindow().setLayout(AppSettings.screenWidth - 20, WindowManager.LayoutParams.WRAP_CONTENT);

		listView = (ListView) dialog.findViewById(R.id.dlhjkdef_list_lv);
		saveButton = (Button) dialog.findViewById(R.id.dlhjkdef_simpan_bt);
		saveButton.setVisibility(View.GONE);

		adapter = null;
		adapter = new HargaJualDefaultAdapter(this.context);

		// Keys keep their numbers when options are skipped. With only flags 2 and 4 set, list
		// positions 0, 1, 2 hold keys 0, 2, 4, so a position must not be saved as a key.
		adapter.items = new ArrayList<TextIndex>();
		adapter.items.add(new TextIndex(0, this.context.getResources().getString(R.string.t_hargadef))); // default
		if (AppSettings.useHargaJual1) {
			adapter.items.add(new TextIndex(1, this.context.getResources().getString(R.string.t_harga1)));
		}
		if (AppSettings.useHargaJual2) {
			adapter.items.add(new TextIndex(2, this.context.getResources().getString(R.string.t_harga2)));
		}
		if (AppSettings.useHargaJual3) {
			adapter.items.add(new TextIndex(3, this.context.getResources().getString(R.string.t_harga3)));
		}
		if (AppSettings.useHargaJual4) {
			adapter.items.add(new TextIndex(4, this.context.getResources().getString(R.string.t_harga4)));
		}
		if (AppSettings.useHargaJual5) {
			adapter.items.add(new TextIndex(5, this.context.getResources().getString(R.string.t_harga5)));
		}
		listView.setAdapter(adapter);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		listView.setOnItemClickListener(new HargaJualItemClickListener(this));
	}
}
