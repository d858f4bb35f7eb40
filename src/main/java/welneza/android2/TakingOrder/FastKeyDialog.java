/*
 * Shows a bottom-anchored, screen-wide dialog with a search field above a grid of keys built from
 * a semicolon-separated string. Tapping a key appends its label to the field. Backspace and delete
 * edit the field, and the search button passes the trimmed text to callback, if one is set, then
 * hides the dialog. The listeners reach the dialog's fields through the owner they receive, and
 * BackspaceClickListener also writes searchText. buildKeyButtons runs once, after the views are
 * looked up, because it needs keyGrid.
 */
package welneza.android2.TakingOrder;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import welneza.android2.AppSettings;
import welneza.android2.R;

@SuppressLint("NewApi")
public final class FastKeyDialog {

    Dialog dialog;
    /**
     * May stay null. FastKeySearchClickListener checks it before calling onSearch.
     */
    SearchCallback callback;
    EditText searchInput;
    /**
     * Written by BackspaceClickListener, which stores the trimmed field text there before cutting
     * it.
     */
    String searchText = "";
    private Context context;
    private ImageButton closeButton;
    private ImageButton deleteButton;
    private ImageButton backspaceButton;
    private ImageButton searchButton;
    private GridLayout keyGrid;
    private Button[] keyButtons;
    /**
     * Key labels separated by ";", one grid button per label.
     */
    private String keys = "";

    public FastKeyDialog(Context context, String keyString) {
        this.context = context;
        this.keys = keyString;

        dialog = new Dialog(this.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.to_dlg_fastkey);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.dimAmount = 0.8F;
        dialog.getWindow().setAttributes(params);
        // Full width and 60% of the screen height. For example, a height of 1280 px gives 768 px.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT, AppSettings.screenHeight * 6 / 10);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        // Replaces the 0.8 dim set above with 0.7.
        dialog.getWindow().getAttributes().dimAmount = 0.7F;
        dialog.getWindow().setAttributes(dialog.getWindow().getAttributes());
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);

        closeButton = (ImageButton) dialog.findViewById(R.id.todfk_tutup_ib);
        searchInput = (EditText) dialog.findViewById(R.id.todfk_cari_et);
        deleteButton = (ImageButton) dialog.findViewById(R.id.todfk_delcari_ib);
        backspaceButton = (ImageButton) dialog.findViewById(R.id.todfk_backspace_ib);
        searchButton = (ImageButton) dialog.findViewById(R.id.todfk_search_ib);
        keyGrid = (GridLayout) dialog.findViewById(R.id.todfk_fastkey_gl);

        closeButton.setOnClickListener(new CloseDialogClickListener(this));
        deleteButton.setOnClickListener(new ClearTextClickListener(this));
        backspaceButton.setOnClickListener(new BackspaceClickListener(this));
        searchButton.setOnClickListener(new FastKeySearchClickListener(this));

        buildKeyButtons();
    }

    private void buildKeyButtons() {
        // Clears the grid so it holds only the keys built from the current string.
        keyGrid.removeAllViews();

        // split drops trailing empty pieces: "A;B;" gives two keys, but "A;;B" has an empty middle
        // key and "" gives one empty key.
        String[] keyArray = keys.split(";");

        LinearLayout[] buttonLayouts = new LinearLayout[keyArray.length];
        keyButtons = new Button[keyArray.length];

        int index = 0;

        for (String key : keyArray) {
            View buttonLayout = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.button_fastkey, null, false);

            buttonLayouts[index] = new LinearLayout(context);
            keyButtons[index] = new Button(context);

            buttonLayouts[index] = (LinearLayout) buttonLayout.findViewById(R.id.btnfastkey_layout);
            keyButtons[index] = (Button) buttonLayout.findViewById(R.id.btnfastkey_bt);

            keyButtons[index].setText(key);
            // Each listener keeps its own label, so a tap appends exactly that key's text.
            keyButtons[index].setOnClickListener(new KeyAppendClickListener(this, key));

            keyGrid.addView(buttonLayouts[index]);
            index++;
        }
    }
}
