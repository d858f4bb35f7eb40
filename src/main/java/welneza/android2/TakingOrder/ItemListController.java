/*
 * Builds and drives the expandable item list of the taking-order dialog. The constructor finds the
 * mode buttons and the list in the owner's dialog, gives each one a listener holding this
 * controller, and loads all items once. loadItems rebuilds a fresh ExpandableItemAdapter from
 * group rows and T_Stock rows, filling each ProductItem with its first order line from T_Tempd.
 * updateItem refreshes one row in place after an edit. expandMode holds the click mode picked with
 * the dialog, minus and plus buttons, and highlightMode shows which one is selected.
 */
package welneza.android2.TakingOrder;

import android.database.Cursor;
import android.widget.ExpandableListView;
import android.widget.ImageButton;

import welneza.android2.R;

import java.util.ArrayList;

final class ItemListController
{
	final TakingOrderDialog owner;
	/**
	 * groupCursor, tempCursor, currentGroup and currentItem are scratch state overwritten on each
	 * load; they hold nothing between calls that other code relies on.
	 */
	private Cursor groupCursor;
	private Cursor tempCursor;
	private ItemGroup currentGroup;
	private ProductItem currentItem;
	
	ExpandableItemAdapter adapter;
	private final int modeCollapse = 0;
    private final int modeExpand = 1;
    private final int modeKeep = 2;
    /**
     * Starts at 2, the mode highlightMode marks on the plus button; ItemLongClickListener treats 0
     * as delete mode and any other value as opening the entry dialog.
     */
    int expandMode = 2;
    private boolean busy = false;
    private ImageButton collapseButton;
    private ImageButton expandButton;
    ImageButton itemDialogButton;
    ImageButton minusButton;
    ImageButton plusButton;
    ExpandableListView expandableList;
	
	private ItemListController(TakingOrderDialog takingorderdialog)
	{
		owner = takingorderdialog;
		// Views come from owner.dialog, so the owner must have set its content view before this
		// controller is built.
		collapseButton = (ImageButton)owner.dialog.findViewById(R.id.todis_collapse_ibt);
		expandButton = (ImageButton)owner.dialog.findViewById(R.id.todis_expand_ibt);
		itemDialogButton = (ImageButton)owner.dialog.findViewById(R.id.todis_itemklikdialog_ibt);
		minusButton = (ImageButton)owner.dialog.findViewById(R.id.todis_itemklikminus_ibt);
		plusButton = (ImageButton)owner.dialog.findViewById(R.id.todis_itemklikplus_ibt);
		collapseButton.setOnClickListener(new CollapseAllClickListener(this));
		expandButton.setOnClickListener(new ExpandAllListener(this));
		itemDialogButton.setOnClickListener(new ModeZeroClickListener(this));
		plusButton.setOnClickListener(new ModeTwoClickListener(this));
		minusButton.setOnClickListener(new ModeOneClickListener(this));
		expandableList = (ExpandableListView)owner.dialog.findViewById(R.id.todis_expandlistitem_elv);
		expandableList.setOnGroupClickListener(new GroupClickListener(this));
		expandableList.setOnGroupExpandListener(new GroupExpandListener(this));
		expandableList.setOnGroupCollapseListener(new GroupCollapseListener(this));
		expandableList.setOnChildClickListener(new ChildClickListener(this));
		expandableList.setOnItemLongClickListener(new ItemLongClickListener(this));
		// The initial load uses an empty key, which becomes "%%" and lists every item with a
		// non-null name or code.
		loadItems("");
	}

	/**
	 * Delegates to the private constructor; TakingOrderDialog builds the controller through this
	 * form.
	 */
	ItemListController(TakingOrderDialog takingorderdialog, byte byte0)
	{
		this(takingorderdialog);
	}

	// marks the button of the selected click mode (0 dialog, 1 minus, 2 plus)
	static void highlightMode(ItemListController controller, int mode)
	{
		controller.itemDialogButton.setBackgroundResource(mode == 0 ? R.drawable.c_button_selecttransparent1 : R.drawable.c_button_selecttransparent0);
		controller.minusButton.setBackgroundResource(mode == 1 ? R.drawable.c_button_selecttransparent1 : R.drawable.c_button_selecttransparent0);
		controller.plusButton.setBackgroundResource(mode != 2 ? R.drawable.c_button_selecttransparent0 : R.drawable.c_button_selecttransparent1);
	}

	final void loadItems(String searchKey)
	{
		owner.searchField.clearFocus();
		// The key is wrapped in % so it matches anywhere in the name or code, for example "ab"
		// becomes "%ab%" and matches "Cabbage".
		String likeKey = "%" + searchKey + "%";
		String searchFilter = "( NAMA_ITEM LIKE ? or KODE_ITEM LIKE ? )";
		String groupName = "";
		String child = "";
		String[] childArgs;
		// A new adapter per load drops the previous groups and row states, so positions taken from
		// an older list no longer apply after this call.
		adapter = null;
		adapter = new ExpandableItemAdapter(owner.context);
		adapter.showPrice = owner.showPriceColumn;
		adapter.groups = new ArrayList<ItemGroup>();
		// Modes 1 to 3 read the matching group table, skipping groups with HIDE_TAKING_ORDER set;
		// any other value reads T_Kontro, where each row becomes one group holding every matching
		// item.
		if (owner.expandGroupMode == 1)
			groupCursor = owner.database.query("T_GroupStk1", null, "HIDE_TAKING_ORDER=0", null, null, null, null);
		else
		if (owner.expandGroupMode == 2)
			groupCursor = owner.database.query("T_GroupStk2", null, "HIDE_TAKING_ORDER=0", null, null, null, null);
		else
		if (owner.expandGroupMode == 3)
			groupCursor = owner.database.query("T_GroupStk3", null, "HIDE_TAKING_ORDER=0", null, null, null, null);
		else
			groupCursor = owner.database.query("T_Kontro", null, null, null, null, null, null);
		// With no group rows the loop body never runs and the list gets an empty adapter.
		if (groupCursor.moveToFirst()) do
		{
			currentGroup = new ItemGroup();
			if (owner.expandGroupMode == 1)
			{
				groupName = groupCursor.getString(groupCursor.getColumnIndex("NAMA_GROUP1"));
				// The group name is bound as a LIKE pattern without %, so it must match the item's
				// group name whole, apart from SQLite's ASCII case-insensitivity.
				child = searchFilter + " and GROUP1_NAMA LIKE ? ";
				childArgs = new String[] {likeKey, likeKey, String.valueOf(groupName)};
			} else
			if (owner.expandGroupMode == 2)
			{
				groupName = groupCursor.getString(groupCursor.getColumnIndex("NAMA_GROUP2"));
				child = searchFilter + " and GROUP2_NAMA LIKE ? ";
				childArgs = new String[] {likeKey, likeKey, String.valueOf(groupName)};
			} else
			if (owner.expandGroupMode == 3)
			{
				groupName = groupCursor.getString(groupCursor.getColumnIndex("NAMA_GROUP3"));
				child = searchFilter + " and GROUP3_NAMA LIKE ? ";
				childArgs = new String[] {likeKey, likeKey, String.valueOf(groupName)};
			} else
			{
				// single group named after the company record
				groupName = groupCursor.getString(groupCursor.getColumnIndex("AtasNama"));
				child = searchFilter;
				childArgs = new String[] {likeKey, likeKey};
			}
			String sortBy = "NAMA_ITEM";
			owner.cursor = owner.database.query("T_Stock", new String[] {
			"_ID", "GROUP1_NAMA", "GROUP2_NAMA", "GROUP3_NAMA", "KODE_ITEM", "NAMA_ITEM", "HARGA_JUAL", "HARGA_JUAL1", "HARGA_JUAL2", "HARGA_JUAL3", 
			"HARGA_JUAL4", "HARGA_JUAL5", "PICTURE", "PIC_EXIST", "NOT_AVAILABLE"
		}, child, childArgs, null, null, sortBy);
			if (owner.cursor.getCount() != 0 && owner.cursor.moveToFirst())
				do
				{
					currentItem = new ProductItem();
					currentItem.id = owner.cursor.getInt(owner.cursor.getColumnIndex("_ID"));
					currentItem.code = owner.cursor.getString(owner.cursor.getColumnIndex("KODE_ITEM"));
					currentItem.title = owner.cursor.getString(owner.cursor.getColumnIndex("NAMA_ITEM"));
					// The price is read from the column chosen by the owner's price level setting,
					// so that column must be in the projection above.
					currentItem.price = owner.cursor.getString(owner.cursor.getColumnIndex(owner.priceColumn));
					currentItem.imageName = owner.cursor.getString(owner.cursor.getColumnIndex("PICTURE"));
					currentItem.hasImage = owner.cursor.getInt(owner.cursor.getColumnIndex("PIC_EXIST"));
					currentItem.notAvailable = owner.cursor.getInt(owner.cursor.getColumnIndex("NOT_AVAILABLE"));
					// order line already entered for this item, if any
					tempCursor = owner.database.query("T_Tempd", null, "ID_ITEM=" + owner.cursor.getString(owner.cursor.getColumnIndex("_ID")), null, null, null, null);
					// Only the first T_Tempd row per item is read. entryId keeps that row's _ID,
					// and 0 means no order line.
					if (tempCursor.getCount() > 0)
					{
						if (tempCursor.moveToFirst())
						{
							currentItem.entryId = tempCursor.getInt(tempCursor.getColumnIndex("_ID"));
							currentItem.quantity = tempCursor.getDouble(tempCursor.getColumnIndex("JUMLAH"));
							currentItem.unitPosition = tempCursor.getInt(tempCursor.getColumnIndex("SAT_POSISI"));
							currentItem.unit = tempCursor.getString(tempCursor.getColumnIndex("SATUAN"));
							currentItem.bonus = tempCursor.getDouble(tempCursor.getColumnIndex("BONUS"));
							currentItem.bonusUnitPosition = tempCursor.getInt(tempCursor.getColumnIndex("BON_SAT_POSISI"));
							currentItem.bonusUnit = tempCursor.getString(tempCursor.getColumnIndex("BON_SATUAN"));
							currentItem.note = tempCursor.getString(tempCursor.getColumnIndex("CATATAN_ITEM"));
						}
					} else
					{
						currentItem.entryId = 0;
						currentItem.quantity = 0.0D;
						currentItem.unitPosition = 1;
						currentItem.unit = "";
						currentItem.bonus = 0.0D;
						currentItem.bonusUnitPosition = 1;
						currentItem.bonusUnit = "";
						currentItem.note = "";
					}
					tempCursor.close();
					currentGroup.items.add(currentItem);
					currentItem = null;
				} while (owner.cursor.moveToNext());
			owner.cursor.close();
			// Groups with no matching items are left out, so a search can shrink the group list.
			// Such a group object is simply replaced on the next pass.
			if (!currentGroup.items.isEmpty())
			{
				currentGroup.name = groupName;
				adapter.groups.add(currentGroup);
				currentGroup = null;
			}
		} while (groupCursor.moveToNext());
		groupCursor.close();
		expandableList.setAdapter(adapter);
		// With one group it is always expanded. With several groups all are expanded only when the
		// search key is non-blank, so a blank key shows them collapsed. For example, a search
		// "tea" over three groups expands all three.
		if (adapter.getGroupCount() > 0)
			if (adapter.getGroupCount() == 1)
				expandableList.expandGroup(0);
			else
			if (!searchKey.trim().equals(""))
			{
				for (int i = 0; i < adapter.getGroupCount(); i++)
					expandableList.expandGroup(i);
			}
	}

	/**
	 * Rereads the first order line for stock id into the row at the given positions, or writes the
	 * same defaults as loadItems when none exists, then redraws the list. The positions must refer
	 * to the current adapter.
	 */
	final void updateItem(int id, int groupPosition, int childPosition)
	{
		tempCursor = owner.database.query("T_Tempd", null, "ID_ITEM=" + id, null, null, null, null);
		if (tempCursor.getCount() > 0)
		{
			if (tempCursor.moveToFirst())
			{
				adapter.groups.get(groupPosition).items.get(childPosition).entryId = tempCursor.getInt(tempCursor.getColumnIndex("_ID"));
				adapter.groups.get(groupPosition).items.get(childPosition).quantity = tempCursor.getDouble(tempCursor.getColumnIndex("JUMLAH"));
				adapter.groups.get(groupPosition).items.get(childPosition).unitPosition = tempCursor.getInt(tempCursor.getColumnIndex("SAT_POSISI"));
				adapter.groups.get(groupPosition).items.get(childPosition).unit = tempCursor.getString(tempCursor.getColumnIndex("SATUAN"));
				adapter.groups.get(groupPosition).items.get(childPosition).bonus = tempCursor.getDouble(tempCursor.getColumnIndex("BONUS"));
				adapter.groups.get(groupPosition).items.get(childPosition).bonusUnitPosition = tempCursor.getInt(tempCursor.getColumnIndex("BON_SAT_POSISI"));
				adapter.groups.get(groupPosition).items.get(childPosition).bonusUnit = tempCursor.getString(tempCursor.getColumnIndex("BON_SATUAN"));
				adapter.groups.get(groupPosition).items.get(childPosition).note = tempCursor.getString(tempCursor.getColumnIndex("CATATAN_ITEM"));
			}
		} else
		{
			adapter.groups.get(groupPosition).items.get(childPosition).entryId = 0;
			adapter.groups.get(groupPosition).items.get(childPosition).quantity = 0.0D;
			adapter.groups.get(groupPosition).items.get(childPosition).unitPosition = 1;
			adapter.groups.get(groupPosition).items.get(childPosition).unit = "";
			adapter.groups.get(groupPosition).items.get(childPosition).bonus = 0.0D;
			adapter.groups.get(groupPosition).items.get(childPosition).bonusUnitPosition = 1;
			adapter.groups.get(groupPosition).items.get(childPosition).bonusUnit = "";
			adapter.groups.get(groupPosition).items.get(childPosition).note = "";
		}
		tempCursor.close();
		adapter.notifyDataSetChanged();
	}
}
