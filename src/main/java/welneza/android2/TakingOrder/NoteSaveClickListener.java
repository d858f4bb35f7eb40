/*
 * Turns a click on the save button into a database write plus an in-memory update. The write
 * targets the row whose _ID equals orderId, and setItemNote receives the group and child positions
 * given at construction, so the visible list shows the note without a reload. The helper is closed
 * only after both updates.
 */
package welneza.android2.TakingOrder;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import welneza.android2.StockDbHelper;

/**
 * Saves the note typed into NoteOptionButtons.targetText to one T_Tempd row, then updates the
 * adapter item and closes the dialog.
 */
final class NoteSaveClickListener implements View.OnClickListener {

    private final SQLiteDatabase dbInternal;
    private final int orderId;
    private final ExpandableItemAdapter noteCallback;
    private final int notePackagePosition;
    private final int noteChild;
    private final StockDbHelper helper;

    NoteSaveClickListener(SQLiteDatabase db, int orderId,
            ExpandableItemAdapter callback, int group, int child,
            StockDbHelper dbHelper) {
        this.dbInternal = db;
        this.orderId = orderId;
        this.noteCallback = callback;
        this.notePackagePosition = group;
        this.noteChild = child;
        this.helper = dbHelper;
    }

    @Override
    public void onClick(View v) {
        // The note is trimmed, so a blank entry is stored as an empty string rather than as
        // spaces.
        final String notes = NoteOptionButtons.targetText.getText().toString().trim();
        final ContentValues values = new ContentValues();
        values.put("CATATAN_ITEM", notes);
        this.dbInternal.update("T_Tempd", values,
                "_ID=" + this.orderId, null);
        this.noteCallback.setItemNote(notePackagePosition, noteChild, notes);

        this.helper.close();

        NoteOptionButtons.dialog.dismiss();
    }

}
