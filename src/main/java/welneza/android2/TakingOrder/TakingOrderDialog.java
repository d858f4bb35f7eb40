/*
 * Builds the full-screen item picker of the taking-order screen and holds the state its listeners
 * and controllers read back. The constructor reads the display and pricing settings, reads the
 * group hide flags from the first T_Kontro row, builds the dialog and wires the search and close
 * buttons to listeners that keep a reference to this object. Models 1 and 2 show the expandable
 * list driven by ItemListController. Model 3 shows the grid driven by TakingOrderPanel. Other
 * values show the grid layouts without creating either. dismiss and cancel only hide the Dialog,
 * so the same instance can be shown again.
 */
package welneza.android2.TakingOrder;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import welneza.android2.AppSettings;
import welneza.android2.R;

@SuppressLint("NewApi") 
public final class TakingOrderDialog
{
    Context context;
	SQLiteDatabase database;
	/**
	 * Reused by ItemListController.loadItems as its item cursor, which it closes after each group.
	 */
	Cursor cursor;
	/**
	 * When set, it is notified on dismiss only; cancel skips it.
	 */
	OrderCallback selectionCallback; 
	ImageButton gridToggleButton;
	
	StockEntryDialog entryDialog;
	/**
	 * 1 and 2 select the expandable list and 3 the grid panel; the default setting is 3.
	 */
	int itemModel;
	boolean showPriceColumn;
	int expandGroupMode;
	/**
	 * A blank value means the search button toggles the inline bar; otherwise it opens
	 * FastKeyDialog.
	 */
	String fastKey;
	String subInfoFilter;
	private int priceLevel;
	String priceColumn;
	boolean hideGroup2;
	boolean hideGroup3;
	protected FastKeyDialog itemSearchDialog;
	ItemListController listController;
	TakingOrderPanel itemSelector;
	
	Dialog dialog;
	private ImageButton searchShowButton;
	private ImageButton closeButton;
	private RelativeLayout expandableLayout;
	private RelativeLayout gridViewLayout;
	private LinearLayout gridColumnLayout;
	LinearLayout searchLayout;
	EditText searchField;
	private Button clearSearchButton;
	private Button scanButton;
	Button searchButton;
	
	public TakingOrderDialog(Context context, SQLiteDatabase database, StockEntryDialog entryDialog)
	{
		this.context = context;
		this.database = database;
		this.entryDialog = entryDialog;
		itemModel = AppSettings.settingsPrefs.getInt("TO_ITEMMODEL", 3);
		showPriceColumn = AppSettings.settingsPrefs.getBoolean("TO_DIALOGITEMLIST_TAMPILHARGAJUAL", true);
		expandGroupMode = AppSettings.settingsPrefs.getInt("TO_ITEMMODEL_EXPAND_GRP", 1);
		fastKey = AppSettings.settingsPrefs.getString("TO_FASTKEY", "");
		subInfoFilter = AppSettings.settingsPrefs.getString("TO_SUBINFO_GRIDITEMSEARCH", "").trim();
		priceLevel = AppSettings.settingsPrefs.getInt("TO_HARGAJUALKE", 1);
		// selling price column used for the item list, picked by the price level setting
		priceColumn = priceLevel == 0 ? "HARGA_JUAL" : priceLevel == 1 ? "HARGA_JUAL1" : priceLevel == 2 ? "HARGA_JUAL2" : priceLevel == 3 ? "HARGA_JUAL3" : priceLevel == 4 ? "HARGA_JUAL4" : priceLevel == 5 ? "HARGA_JUAL5" : "HARGA_JUAL";
		Cursor cursor = this.database.query("T_Kontro", null, null, null, null, null, null);
		// An empty T_Kontro table leaves both hide flags at their default false.
		if (cursor.getCount() != 0)
		{
			cursor.moveToFirst();
			hideGroup2 = cursor.getInt(cursor.getColumnIndex("TakingOrderHideGrp2")) == 1;
			hideGroup3 = cursor.getInt(cursor.getColumnIndex("TakingOrderHideGrp3")) == 1;
		}
		cursor.close();
		dialog = new Dialog(this.context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.to_dlg_itemsearch);
		// The back key cannot close the picker; closing goes through the close button or the
		// long-click path.
		dialog.setCancelable(false);
		WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
		layoutParams.dimAmount = 0.8f;
		dialog.getWindow().setAttributes(layoutParams);
		dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
		searchShowButton = (ImageButton) dialog.findViewById(R.id.todis_searchshow_ib);
		closeButton = (ImageButton) dialog.findViewById(R.id.todis_tutup_ib);
		gridColumnLayout = (LinearLayout) dialog.findViewById(R.id.todis_gridcol_ll);
		expandableLayout = (RelativeLayout) dialog.findViewById(R.id.todis_expandableview_rl);
		gridViewLayout = (RelativeLayout) dialog.findViewById(R.id.todis_gridview_rl);
		searchLayout = (LinearLayout) dialog.findViewById(R.id.todis_cari_ll);
		searchField = (EditText) dialog.findViewById(R.id.todis_cari_et);
		clearSearchButton = (Button) dialog.findViewById(R.id.todis_delcari_bt);
		scanButton = (Button) dialog.findViewById(R.id.todis_scancari);
		searchButton = (Button) dialog.findViewById(R.id.todis_cari_bt);
		if (itemSearchDialog == null)
		{
			itemSearchDialog = new FastKeyDialog(this.context, fastKey);
			itemSearchDialog.callback = new ItemSearchCallbackImpl(this);
		}
		searchShowButton.setOnClickListener(new SearchToggleClickListener(this));
		searchLayout.setVisibility(View.GONE);
		closeButton.setOnClickListener(new CloseClickListener(this));
		searchField.setOnKeyListener(new SearchEnterKeyListener(this));
		clearSearchButton.setOnClickListener(new ClearSearchClickListener(this));
		scanButton.setOnClickListener(new ScanClickListener(this));
		searchButton.setOnClickListener(new SearchSubmitClickListener(this));
		// models 1 and 2 use the expandable list, the others the grid
		expandableLayout.setVisibility((itemModel == 1) | (itemModel == 2) ? View.VISIBLE : View.GONE);
		gridViewLayout.setVisibility((itemModel == 1) | (itemModel == 2) ? View.GONE : View.VISIBLE);
		gridColumnLayout.setVisibility((itemModel == 1) | (itemModel == 2) ? View.GONE : View.VISIBLE);
		// The controllers are built last because loadItems reads searchField, priceColumn,
		// showPriceColumn and expandGroupMode, all of which must already be set.
		if (listController == null && (itemModel == 1 | itemModel == 2))
			listController = new ItemListController(this, (byte)0);
		if (itemSelector == null && itemModel == 3)
			itemSelector = new TakingOrderPanel(this, (byte)0);
	}

	protected final void dismiss()
	{
		// The callback runs before hiding, so it sees the dialog still open.
		if (this.selectionCallback != null)
			this.selectionCallback.onOrderChanged();
		this.dialog.hide();
	}

	protected final void cancel()
	{
		// keepOpen is set before hiding so the entry dialog sees it when the picker closes.
		this.entryDialog.keepOpen = true;
		this.dialog.hide();
	}
}
