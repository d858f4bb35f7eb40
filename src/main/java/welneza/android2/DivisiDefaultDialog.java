/*
 * Builds an untitled list dialog of every T_Divisi row, ordered by _ID, each held as an
 * IndexedText of its _ID and NAMA_DIVISI. A tap hands the position to DivisiItemClickListener,
 * which asks for confirmation; DivisiConfirmListener then saves it. The constructor only builds
 * the dialog, so showing it and setting listener are left to the caller.
 */
package welneza.android2;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;

import welneza.android2.pairs.IndexedText;

import java.util.ArrayList;

@SuppressLint("NewApi")
public final class DivisiDefaultDialog {

    Context context;
    private SQLiteDatabase database;

    /**
     * Stays null unless a caller sets it; DivisiConfirmListener checks for null before calling it.
     */
    DivisiListener listener;

    private ListView listView;
    private Button saveButton;

    DivisiDefaultAdapter adapter;

    Dialog dialog;
    private Cursor cursor;

    public DivisiDefaultDialog(Context context, SQLiteDatabase database) {

        this.context = context;
        this.database = database;

        dialog = new Dialog(this.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.konfigdlg_divisidefault);
        dialog.setCancelable(true);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.dimAmount = 0.6f;
        dialog.getWindow().setAttributes(lp);
        // The width is the screen width less 20 pixels, so 1080 becomes 1060, and the height fits
        // the content.
        dialog.getWindow().setLayout(AppSettings.screenWidth - 20, WindowManager.LayoutParams.WRAP_CONTENT);

        listView = (ListView) dialog.findViewById(R.id.dldivdef_list_lv);
        saveButton = (Button) dialog.findViewById(R.id.dldivdef_simpan_bt);
        saveButton.setVisibility(View.GONE);

        adapter = null;
        adapter = new DivisiDefaultAdapter(this.context);

        adapter.items = new ArrayList<IndexedText>();
        // null = all
        cursor = this.database.query("T_Divisi", null, null, null, null, null,
                "_ID");
        // The count check skips the loop for an empty table, which leaves the list empty.
        if (cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                adapter.items.add(new IndexedText(cursor.getInt(cursor
                        .getColumnIndex("_ID")), cursor.getString(cursor
                        .getColumnIndex("NAMA_DIVISI"))));
            } while (cursor.moveToNext());
        }
        // Closed once every row has been copied into adapter.items.
        cursor.close();
        listView.setAdapter(adapter);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener(new DivisiItemClickListener(this));
        saveButton.setOnClickListener(new DivisiSaveListener(this));
    }
}
