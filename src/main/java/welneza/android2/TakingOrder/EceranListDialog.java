/*
 * Shows a full-screen, non-cancelable grid of rows from the T_EceranList table, with a search row,
 * an all-records radio button and numbered page buttons. The constructor builds the views and
 * wires the listeners, then taps the all-records radio itself, so the first load runs through
 * ShowAllClickListener. Each of those listeners sets selectionMode, adjusts the radio buttons and
 * calls loadItems, which rebuilds items and the grid adapter from a fresh query. Grid taps and the
 * refresh and close buttons go to listeners that receive this dialog. closeDialog notifies the
 * EceranListener before hiding the dialog.
 */
package welneza.android2.TakingOrder;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import welneza.android2.AppSettings;
import welneza.android2.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

@SuppressLint("NewApi")
public final class EceranListDialog {

    Dialog dialog;
    Context context;
    SQLiteDatabase database;
    private ImageButton searchButton;
    private ImageButton refreshButton;
    private ImageButton closeButton;
    private LinearLayout refreshLayout;
    LinearLayout searchLayout;
    EditText searchInput;
    private Button deleteButton;
    Button searchGoButton;
    RadioGroup allRecordsGroup;
    RadioButton allRecordsRadio;
    private LinearLayout pageRowLayout;
    RadioGroup pageRadioGroup;
    GridView gridView;
    /**
     * If either JSON string fails to parse, the loop below never runs and no page buttons exist,
     * so loadItems is then only reached with page 0.
     */
    JSONArray pageSizes;
    JSONArray pageStarts;
    /**
     * Set to 0 by show-all, 1 by a search and 2 by a page tap, each time before loadItems runs.
     */
    int selectionMode = 0;
    boolean showStatus = false;
    EceranListener listener;
    /**
     * Holds the page buttons made so far. Its size gives the next button's label.
     */
    private List pageButtons = new ArrayList();
    /**
     * 60 by 40 dp turned into pixels with AppSettings.density. For example, density 2 gives 120 by
     * 80 px. Every page button shares this one object.
     */
    private LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams((int) (60.0 * AppSettings.density), (int) (40.0 * AppSettings.density));
    GridButtonAdapter gridAdapter;
    /**
     * Working slot for the row being built in loadItems. It is set back to null after each add.
     */
    OptionItem currentItem = null;
    /**
     * Rows of the last load, in grid order. Each load replaces it with a new list.
     */
    ArrayList items = null;

    /**
     * pageSizesJson and pageStartsJson are JSON integer arrays. Entry i of each describes page i+1 (see
     * loadItems).
     */
    public EceranListDialog(Context context, SQLiteDatabase database, String pageSizesJson, String pageStartsJson, int columnCount, boolean showRefreshButton) {
        this.context = context;
        this.database = database;

        dialog = new Dialog(this.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.to_dlg_eceranlist);
        // The back key and taps outside the dialog do not cancel it.
        dialog.setCancelable(false);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.dimAmount = 0.8F;
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        searchButton = (ImageButton) dialog.findViewById(R.id.tode_searchshow_ib);
        refreshButton = (ImageButton) dialog.findViewById(R.id.tode_refresh_ib);
        closeButton = (ImageButton) dialog.findViewById(R.id.tode_tutup_ib);
        refreshLayout = (LinearLayout) dialog.findViewById(R.id.tode_refresh_ll);
        searchLayout = (LinearLayout) dialog.findViewById(R.id.tode_cari_ll);
        searchInput = (EditText) dialog.findViewById(R.id.tode_cari_et);
        deleteButton = (Button) dialog.findViewById(R.id.tode_delcari_bt);
        searchGoButton = (Button) dialog.findViewById(R.id.tode_cari_bt);
        allRecordsGroup = (RadioGroup) dialog.findViewById(R.id.tode_semuarec_rg);
        allRecordsRadio = (RadioButton) dialog.findViewById(R.id.tode_semuarec_rb);
        pageRowLayout = (LinearLayout) dialog.findViewById(R.id.tode_ll1);
        pageRadioGroup = (RadioGroup) dialog.findViewById(R.id.tode_rg);
        gridView = (GridView) dialog.findViewById(R.id.tode_eceran_gv);

        // The search row starts hidden, and ToggleSearchClickListener flips it.
        searchLayout.setVisibility(View.GONE);
        refreshLayout.setVisibility(showRefreshButton ? View.VISIBLE : View.GONE);

        searchButton.setOnClickListener(new ToggleSearchClickListener(this));
        refreshButton.setOnClickListener(new RefreshClickListener(this));
        closeButton.setOnClickListener(new EceranListCloseClickListener(this));
        deleteButton.setOnClickListener(new EceranListClearSearchClickListener(this));
        searchGoButton.setOnClickListener(new SearchClickListener(this));
        searchInput.setOnKeyListener(new EnterKeyListener(this));
        allRecordsRadio.setOnClickListener(new ShowAllClickListener(this));

        // Read before the first load below, because loadItems uses it to set each item's filled flag.
        showStatus = AppSettings.settingsPrefs.getBoolean("TO_STATUS_ECERANLIST", false);

        // A 1 dp margin on each side separates neighbouring page buttons.
        int horizontalMargin = (int) (1.0 * AppSettings.density);
        buttonParams.setMargins(horizontalMargin, 0, horizontalMargin, 0);

        try {
            pageSizes = new JSONArray(pageSizesJson);
            pageStarts = new JSONArray(pageStartsJson);

            // One page button per pageSizes entry, labelled 1, 2, 3 and so on.
            // PageButtonClickListener parses this label back as the page index.
            for (int i = 0; i < pageSizes.length(); i++) {
                // A non-integer entry throws here, which stops button creation at that entry and
                // skips pageStarts entries past it.
                pageSizes.getInt(i);

                RadioButton pageButton = new RadioButton(this.context);
                pageButton.setLayoutParams(buttonParams);
                pageButton.setBackground(this.context.getResources().getDrawable(R.drawable.c_radiobutton_ecerlist));
                pageButton.setButtonDrawable(android.R.color.transparent);
                pageButton.setGravity(Gravity.CENTER);
                pageButton.setTextAppearance(this.context, android.R.style.TextAppearance_Medium);
                pageButton.setTextColor(this.context.getResources().getColor(R.color.b_text));
                pageButton.setText(String.valueOf(pageButtons.size() + 1));
                pageButton.setOnClickListener(new PageButtonClickListener(this, pageButton));

                pageButtons.add(pageButton);
                pageRadioGroup.addView(pageButton);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        gridView.setNumColumns(columnCount);
        // This simulated tap runs ShowAllClickListener, which does the first load in mode 0 with
        // no search text.
        allRecordsRadio.callOnClick();
    }

    // Fills the grid from T_EceranList: a positive page index shows that page's slice, otherwise all matching rows
    static void loadItems(EceranListDialog owner, int pageIndex, String searchText) {
        owner.searchInput.clearFocus();

        // The text is a bound argument wrapped in %, so any row containing it matches. Empty text
        // matches every non-null ECERANLIST.
        String whereClause = "ECERANLIST LIKE ?";

        Cursor dbCursor = owner.database.query("T_EceranList", new String[]{"_ID", "ECERANLIST", "FILL_DATE"}, whereClause, new String[]{"%" + searchText + "%"}, null, null, "ECERANLIST");
        owner.items = null;
        owner.items = new ArrayList();

        // Page taps always pass empty search text, so slice positions count into the whole table
        // sorted by ECERANLIST.
        if (pageIndex > 0) {
            int startPosition = 0;
            int itemCount = 0;
            try {
                // pageSizes gives the page's row count and pageStarts its first row. For example,
                // pageSizes [10,8] with pageStarts [0,10] makes page 2 show rows 10 to 17. A missing
                // entry yields 0.
                itemCount = owner.pageSizes.getInt(pageIndex - 1);
            } catch (JSONException e) {
                itemCount = 0;
            }
            try {
                startPosition = owner.pageStarts.getInt(pageIndex - 1);
            } catch (JSONException e) {
                startPosition = 0;
            }

            // A slice past the last row (a shorter list than the setting counts on) stops there.
            for (int i = startPosition; i < itemCount + startPosition && dbCursor.moveToPosition(i); i++) {
                owner.currentItem = new OptionItem();
                owner.currentItem.code = dbCursor.getInt(dbCursor.getColumnIndex("_ID"));
                owner.currentItem.label = dbCursor.getString(dbCursor.getColumnIndex("ECERANLIST"));
                // filled is 1 only when status display is on and FILL_DATE is not blank. Otherwise
                // it is 0.
                owner.currentItem.filled = owner.showStatus && !dbCursor.getString(
                        dbCursor.getColumnIndex("FILL_DATE")).trim().equals("") ? 1 : 0;
                owner.items.add(owner.currentItem);
                owner.currentItem = null;
            }
        } else {
            // Show-all and search add every matching row in sorted order. With no match, items
            // stays empty.
            if (dbCursor.moveToFirst()) {
                do {
                    owner.currentItem = new OptionItem();
                    owner.currentItem.code = dbCursor.getInt(dbCursor.getColumnIndex("_ID"));
                    owner.currentItem.label = dbCursor.getString(dbCursor.getColumnIndex("ECERANLIST"));
                    owner.currentItem.filled = owner.showStatus && !dbCursor.getString(
                            dbCursor.getColumnIndex("FILL_DATE")).trim().equals("") ? 1 : 0;
                    owner.items.add(owner.currentItem);
                    owner.currentItem = null;
                } while (dbCursor.moveToNext());
            }
        }
        dbCursor.close();

        // A new adapter on every load keeps grid positions aligned with the current items list
        // used by EceranListItemClickListener.
        owner.gridAdapter = null;
        owner.gridAdapter = new GridButtonAdapter(owner.context, owner.items);
        owner.gridView.setAdapter(owner.gridAdapter);
        // The item listener is also replaced on each load, together with the adapter.
        owner.gridView.setOnItemClickListener(new EceranListItemClickListener(owner));
    }

    /**
     * Every exit path ends here, so onClose always comes after any onRefresh or onSelect. hide
     * keeps the dialog instance so it can be shown again.
     */
    protected final void closeDialog() {
        if (listener != null) listener.onClose();
        dialog.hide();
    }
}
