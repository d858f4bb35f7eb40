/*
 * Opens the note dialog for one product row of the order list. On a click it finds the item's
 * order line in T_Tempd and the item's SUB_INFO columns in T_Stock. From those columns it builds a
 * semicolon-separated option string that NoteOptionButtons.populate turns into option buttons
 * above the note field. The open database and its helper go to the save and close listeners rather
 * than being closed here, except when the item has no order line, in which case the helper is
 * closed at once. groupIndex and childIndex locate the row in the adapter and are forwarded to the
 * save listener.
 */
package welneza.android2.TakingOrder;

import android.app.Dialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;

import welneza.android2.AppSettings;
import welneza.android2.R;
import welneza.android2.StockDbHelper;

final class AddNoteClickListener
  implements android.view.View.OnClickListener
{
  /**
   * Supplies the context for the database helper and the dialog, and is passed on to the save
   * listener.
   */
  final ExpandableItemAdapter groupAdapter;
  private final ProductItem item;
  /**
   * Position of the row in the adapter's groups and items lists, forwarded unchanged to
   * NoteSaveClickListener.
   */
  private final int groupIndex;
  private final int childIndex;
  
  AddNoteClickListener(ExpandableItemAdapter groupadapter, ProductItem productItem, int groupIndex, int childIndex)
  {
    groupAdapter = groupadapter;
    item = productItem;
    this.groupIndex = groupIndex;
    this.childIndex = childIndex;
  }

  @Override
  public final void onClick(View view)
  {
    // notes only for available items that already have a quantity or bonus
    if (item.notAvailable == 0 && (item.quantity > 0.0D | item.bonus > 0.0D))
    {
      // The stock _ID serves two lookups: the order line by ID_ITEM in T_Tempd and the stock row
      // by _ID in T_Stock.
      int id = item.id;
      StockDbHelper dbHelper = new StockDbHelper(groupAdapter.context);
      SQLiteDatabase oTpask = dbHelper.getWritableDatabase();
      Cursor cursorTemp = oTpask.query("T_Tempd", null, "ID_ITEM=" + id, null, null, null, null);
      // An item can pass the quantity check yet have no T_Tempd row; then no dialog opens and the
      // else branch closes the helper.
      if (cursorTemp.getCount() != 0)
      {
        if (cursorTemp.moveToFirst())
        {
          // The _ID of the first matching order line is the row the save listener receives, not
          // the stock id.
          int idSimpak = cursorTemp.getInt(cursorTemp.getColumnIndex("_ID"));
          Cursor cursorCatatan = oTpask.query("T_Stock", new String[] {"_ID", "SUB_INFO1", "SUB_INFO2", "SUB_INFO3", "SUB_INFO4"}, "_ID=" + id, null, null, null, null);
          cursorCatatan.moveToFirst();
          // note options taken from the SUB_INFO columns selected in the setting (#1# .. #4#)
          String subInfo = AppSettings.settingsPrefs.getString("TO_SUBINFO_OPSICATATAN", "");
          // Columns are appended in fixed order 1 to 4, whatever order the markers have in the
          // setting, and are joined with no separator between them. For example, setting "#3##1#"
          // with SUB_INFO1 "Hot<br>Cold" and SUB_INFO3 "Large" gives "Hot;ColdLarge". A blank
          // setting gives an empty string.
          String subInfoFix = subInfo.trim().equals("") ? "" : "" + (subInfo.contains("#1#") ? cursorCatatan.getString(cursorCatatan.getColumnIndex("SUB_INFO1")).replace("<br>", ";") : "") + (subInfo.contains("#2#") ? cursorCatatan.getString(cursorCatatan.getColumnIndex("SUB_INFO2")).replace("<br>", ";") : "") + (subInfo.contains("#3#") ? cursorCatatan.getString(cursorCatatan.getColumnIndex("SUB_INFO3")).replace("<br>", ";") : "") + (subInfo.contains("#4#") ? cursorCatatan.getString(cursorCatatan.getColumnIndex("SUB_INFO4")).replace("<br>", ";") : "");
          // The dialog and its views live in static NoteOptionButtons fields, so each click replaces
          // the previous ones.
          NoteOptionButtons.dialog = new Dialog(groupAdapter.context);
          NoteOptionButtons.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
          NoteOptionButtons.dialog.getWindow().setBackgroundDrawableResource(R.drawable.c_dialogbox_title);
          NoteOptionButtons.dialog.setContentView(R.layout.gf_catopsi);
          NoteOptionButtons.dialog.setCancelable(false);
          NoteOptionButtons.targetText = (EditText)NoteOptionButtons.dialog.findViewById(R.id.gfco_cat);
          NoteOptionButtons.gridLayout = (GridLayout)NoteOptionButtons.dialog.findViewById(R.id.gfco_catatan_gl);
          NoteOptionButtons.buttonFirst = (Button)NoteOptionButtons.dialog.findViewById(R.id.gfco_simpan);
          NoteOptionButtons.buttonSecond = (Button)NoteOptionButtons.dialog.findViewById(R.id.gfco_tutup);
          NoteOptionButtons.populate(groupAdapter.context, subInfoFix, NoteOptionButtons.gridLayout, NoteOptionButtons.targetText);
          // Prefills with the current note, which loadItems put in note from CATATAN_ITEM.
          NoteOptionButtons.targetText.setText(item.note);
          // The save listener receives the open database, the order line id and the row position
          // so it can write the note and refresh that row.
          NoteOptionButtons.buttonFirst.setOnClickListener(new NoteSaveClickListener(oTpask, idSimpak, groupAdapter, groupIndex, childIndex, dbHelper));
          NoteOptionButtons.buttonSecond.setOnClickListener(new DialogCloseClickListener(dbHelper));
          NoteOptionButtons.dialog.show();
        }
      } else
      {
        // No order line exists, so nothing is shown and the helper opened above is closed here.
        dbHelper.close();
      }
    }
  }
}
