/*
 * Shows a non-cancelable dialog for adding a physically counted amount to an item's base quantity,
 * with a running total of base plus the added amount. Clicking or focusing the amount field opens
 * a second popup for typing the number. That popup uses either an on-screen keypad or the system
 * keyboard, chosen by the INPUTNILAI_DIALOG setting. KeypadTextWatcher writes the popup's text
 * back into inputField, where QuantityTextWatcher recomputes the total. The save button reports
 * the total to the listener. The replaceNext flag is shared by the keypad listeners so that the
 * first keypress replaces the prefilled value.
 */
package welneza.android2.StockOpname;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import welneza.android2.R;
import welneza.android2.CommonUtils;
import welneza.android2.AppSettings;
import welneza.android2.guard.DecimalTextWatcher;

import java.text.DecimalFormat;

/**
 * Dialog untuk menambah jumlah fisik pada stock opname.
 * Mendukung keypad khusus.
 */
@SuppressLint("NewApi")
public final class QuantityInputDialog
{
    // View references
    private TextView nameView, remainView, baseView;
    /**
     * Package-visible so the listener classes can read it and open the popup on it.
     */
    EditText inputField;
    private TextView totalView;
    private Button saveButton, closeButton;

    // State
    private boolean pending = false;
    /**
     * The main dialog that ConfirmClickListener and CloseClickListener dismiss.
     */
    Dialog dialog;
    Context context;
    int countMode = 1;  // 1=fisik1, 2=fisik2

    // Data item
    private int sequence = 0;
    private String itemName = "";
    private double baseQty = 0;
    private String unit = "";
    private String baseQtyText = "";

    /**
     * Called by ConfirmClickListener with the total. While it is null, saving only closes the
     * dialog.
     */
    QuantityListener listener;

    /**
     * Membuat dan menampilkan dialog untuk item yang diberikan.
     */
    public QuantityInputDialog(Context context, String name, int mode, double base, String unitName)
    {
        this.context = context;
        this.itemName = name;
        this.countMode = mode;
        this.baseQty = base;
        this.unit = unitName;

        // Formatted once and reused for both the label and the base view.
        this.baseQtyText = CommonUtils.normalizeNumber(CommonUtils.formatDecimalComma("" + this.baseQty));

        // Buat dialog
        this.dialog = new Dialog(this.context);
        // The window feature must be requested before setContentView, which Android enforces by
        // throwing.
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.dialog.setContentView(R.layout.sto_dlg_tambahsisafisik);
        // The back key cannot close this dialog, so the save and close buttons are the way out.
        this.dialog.setCancelable(false);

        WindowManager.LayoutParams layoutParams = this.dialog.getWindow().getAttributes();
        layoutParams.dimAmount = 0.8F;
        // The attributes are written back so the 0.8 dim takes effect.
        this.dialog.getWindow().setAttributes(layoutParams);

        // Bind views
        this.nameView = ((TextView)this.dialog.findViewById(R.id.stodltsf_t_nama));
        this.remainView = ((TextView)this.dialog.findViewById(R.id.stodltsf_sisa));
        this.baseView = ((TextView)this.dialog.findViewById(R.id.stodltsf_sisa0));
        this.inputField = ((EditText)this.dialog.findViewById(R.id.stodltsf_tambahsisa));
        this.totalView = ((TextView)this.dialog.findViewById(R.id.stodltsf_sisatotal));
        this.saveButton = ((Button)this.dialog.findViewById(R.id.stodltsf_simpan));
        this.closeButton = ((Button)this.dialog.findViewById(R.id.stodltsf_tutup));

        // Set tampilan
        this.nameView.setText(this.itemName);
        // Mode 1 picks the t_jmlfisik1 label and any other value picks t_jmlfisik2, so with 12 and
        // "pcs" the text reads "<label> = 12 pcs" after number formatting.
        this.remainView.setText(new StringBuilder(String.valueOf(this.context.getResources().getString(
                mode == 1 ? R.string.t_jmlfisik1 : R.string.t_jmlfisik2))).append(" = ")
                .append(this.baseQtyText).append(" ")
                .append(this.unit).toString());
        this.baseView.setText(this.baseQtyText);
        // Both calls run before the listeners below are attached, so the watchers and
        // FocusKeypadListener do not react to them.
        this.inputField.setText("0");
        this.inputField.requestFocus();

        // Listener
        this.inputField.addTextChangedListener(new DecimalTextWatcher(this.inputField, 2));
        this.inputField.setOnClickListener(new DialogFieldClickListener(this));
        this.inputField.setOnFocusChangeListener(new FocusKeypadListener(this));
        this.inputField.addTextChangedListener(new QuantityTextWatcher(this));
        this.saveButton.setOnClickListener(new ConfirmClickListener(this));
        this.closeButton.setOnClickListener(new CloseClickListener(this));

        // The total is shown before the first edit, so a base of 10 displays 10.
        updateTotal();
        this.dialog.show();
    }

    /** Bind tombol keypad untuk digit */
    private void bindKeypadButton(EditText field, Button button) {
        // Each digit button gets its own listener, which appends that button's label.
        button.setOnClickListener(new KeypadDigitListener(this, field, button));
    }

    /** Hitung total = baseQty + input user */
    protected final void updateTotal()
    {
        // With a base of 10 and a field that parseNumber reads as 2.5, the total is 12.5.
        this.total = (this.baseQty + CommonUtils.parseNumber(this.inputField.getText().toString()));
        this.totalView.setText(CommonUtils.normalizeNumber(CommonUtils.formatDecimalComma("" + this.total)));
    }

    /** State total */
    double total = 0.0D;
    /**
     * When true, the next keypad key replaces the popup text and backspace clears it; every keypad
     * key resets it to false.
     */
    protected boolean replaceNext = false;

    @SuppressLint("ClickableViewAccessibility")
    public final void showKeypadDialog(Context context, EditText targetField)
    {
        // Both lookups return the input method service. The first goes to the touch and
        // delayed-show helpers, the second to the action, OK and cancel handlers.
        InputMethodManager inputMethodManager = (InputMethodManager)context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        InputMethodManager inputMethodManager1 = (InputMethodManager)context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Always two decimals with grouping, using the default locale's symbols.
        DecimalFormat decimalFormat = new DecimalFormat("#,##0.00");
        Dialog inputDialog = new Dialog(context);
        // Together with the MATCH_PARENT width set later, this places the popup as a full-width
        // panel at the bottom.
        inputDialog.getWindow().setGravity(Gravity.BOTTOM | Gravity.RIGHT);
        inputDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        inputDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        inputDialog.setContentView(R.layout.edittext_input);

        EditText inputEdit = (EditText)inputDialog.findViewById(R.id.et_input);
        LinearLayout numberPad = (LinearLayout)inputDialog.findViewById(R.id.eti_buttonnumber);
        if (AppSettings.language == 0) {
            // For language 0, "1.234,50" becomes "1234.50".
            inputEdit.setText(targetField.getText().toString().replace(".", "").replace(",", "."));
        }
        if (AppSettings.language == 1) {
            // For language 1, "1,234.50" becomes "1234.50".
            inputEdit.setText(targetField.getText().toString().replace(",", ""));
        }
        // Without the saved setting, the system keyboard path is used.
        boolean useKeypad = AppSettings.settingsPrefs.getBoolean("INPUTNILAI_DIALOG", false);
        if (useKeypad) {
            // The disabled field accepts input only through the keypad buttons.
            inputEdit.setEnabled(false);
            numberPad.setVisibility(View.VISIBLE);
            inputEdit.selectAll();
            // The prefilled value is replaced by the first digit pressed instead of being
            // extended.
            this.replaceNext = true;
            final Button btn1 = (Button)inputDialog.findViewById(R.id.eti_1);
            final Button btn2 = (Button)inputDialog.findViewById(R.id.eti_2);
            final Button btn3 = (Button)inputDialog.findViewById(R.id.eti_3);
            final Button btn4 = (Button)inputDialog.findViewById(R.id.eti_4);
            final Button btn5 = (Button)inputDialog.findViewById(R.id.eti_5);
            final Button btn6 = (Button)inputDialog.findViewById(R.id.eti_6);
            final Button btn7 = (Button)inputDialog.findViewById(R.id.eti_7);
            final Button btn8 = (Button)inputDialog.findViewById(R.id.eti_8);
            final Button btn9 = (Button)inputDialog.findViewById(R.id.eti_9);
            final Button btn0 = (Button)inputDialog.findViewById(R.id.eti_0);
            final Button btn00 = (Button)inputDialog.findViewById(R.id.eti_00);
            final Button btndec = (Button)inputDialog.findViewById(R.id.eti_dec);
            final ImageButton btnback = (ImageButton)inputDialog.findViewById(R.id.eti_backspace_ib);
            final Button btndel = (Button)inputDialog.findViewById(R.id.eti_del);
            final Button btnok = (Button)inputDialog.findViewById(R.id.eti_ok);

            bindKeypadButton(inputEdit, btn1);
            bindKeypadButton(inputEdit, btn2);
            bindKeypadButton(inputEdit, btn3);
            bindKeypadButton(inputEdit, btn4);
            bindKeypadButton(inputEdit, btn5);
            bindKeypadButton(inputEdit, btn6);
            bindKeypadButton(inputEdit, btn7);
            bindKeypadButton(inputEdit, btn8);
            bindKeypadButton(inputEdit, btn9);
            bindKeypadButton(inputEdit, btn0);
            bindKeypadButton(inputEdit, btn00);
            bindKeypadButton(inputEdit, btndec);

            btnback.setOnClickListener(new BackspaceClickListener(this, inputEdit));
            btndel.setOnClickListener(new ClearFieldClickListener(this, inputEdit));
            btnok.setOnClickListener(new KeypadOkClickListener(this, inputMethodManager1, inputDialog));
        } else {
            // The field is enabled so the system keyboard can type into it.
            inputEdit.setEnabled(true);
            numberPad.setVisibility(View.GONE);
            inputEdit.selectAll();

            inputEdit.setOnTouchListener(new FieldTouchListener(this, inputEdit, inputMethodManager));

            inputEdit.setOnEditorActionListener(new EditorActionListener(this, inputMethodManager1, inputDialog));
        }
        // The watcher is added after the prefill, so the prefill is not written back, but every
        // later popup edit is.
        inputEdit.addTextChangedListener(new KeypadTextWatcher(this, targetField, decimalFormat));

        // The back key cancels this popup and triggers the listener, whereas OK and Done dismiss
        // it instead.
        inputDialog.setOnCancelListener(new DialogCancelListener(this, useKeypad, inputMethodManager1));
        inputDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        inputDialog.show();

        // Set after show so the popup dims the quantity dialog only lightly, at 0.1 instead of
        // 0.8; the attributes are reassigned to apply it.
        inputDialog.getWindow().getAttributes().dimAmount = 0.1F;
        inputDialog.getWindow().setAttributes(inputDialog.getWindow().getAttributes());
        inputDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        if (!useKeypad)
        {
            // The keyboard request runs after show has returned, only on the system-keyboard path.
            inputEdit.postDelayed(new ShowKeyboardRunnable(this,
                    inputEdit, inputMethodManager), 10);
        }
    }
}
