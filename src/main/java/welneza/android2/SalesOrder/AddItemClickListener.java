/*
 * Turns the item dialog's quantity, bonus, price and discount fields into one line of the T_Tempd
 * table and reports it to the owning SalesOrderItemDialog. The item's id, code, name and list
 * positions are fixed at construction, but the owner's live state (unitIndex, unitIndex2,
 * priceEnabled, the discount flags, acceptedPriceWarning and database) is read on each click. A
 * click either shows a sale-limit message, opens a price-warning confirm dialog, or updates,
 * inserts or deletes the item's row and then resets, hides the keyboard for and dismisses the
 * dialog.
 */
package welneza.android2.SalesOrder;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import welneza.android2.AppSettings;
import welneza.android2.R;
import welneza.android2.CommonUtils;

final class AddItemClickListener implements View.OnClickListener {
	private final EditText qtyField, bonusField;
	private final Spinner unitSpinner, bonusUnitSpinner;
	private final EditText totalField,discountField,discountField2,discountField3,totalDiscountField,grandTotalField,noteField;
	/**
	 * Concatenated unquoted into every T_Tempd where clause and stored as ID_ITEM on insert.
	 */
	private final int itemId;
	private final Context context;
	private final int listPosition,bonusListPosition;
	private final String itemName,itemCode;
	private final Dialog dialog;
	private final Button okButton;
	final SalesOrderItemDialog owner;
	/**
	 * Only stores references. Nothing is checked or read here, so values that can change, such as
	 * the selected unit, are taken from the owner when the click happens.
	 */
	AddItemClickListener(SalesOrderItemDialog owner,
			EditText qtyField,
			EditText bonusField,
			Spinner unitSpinner,
			Spinner bonusUnitSpinner,
			EditText totalField,
			EditText discountField,
			EditText discountField2,
			EditText discountField3,
			EditText totalDiscountField,
			EditText grandTotalField,
			EditText noteField,
			int itemId,
			Context context,
			int listPosition,
			int bonusListPosition,
			String itemName,
			String itemCode,
			Dialog dialog,
			Button okButton){
		this.owner=owner;
		this.qtyField=qtyField;
		this.bonusField=bonusField;
		this.unitSpinner=unitSpinner;
		this.bonusUnitSpinner=bonusUnitSpinner;
		this.totalField=totalField;
		this.discountField=discountField;
		this.discountField2=discountField2;
		this.discountField3=discountField3;
		this.totalDiscountField=totalDiscountField;
		this.grandTotalField=grandTotalField;
		this.noteField=noteField;
		this.itemId=itemId;
		this.context=context;
		this.listPosition=listPosition;
		this.bonusListPosition=bonusListPosition;
		this.itemName=itemName;
		this.itemCode=itemCode;
		this.dialog=dialog;
		this.okButton=okButton;
	}
	@Override public void onClick(final View v) {
        // False for empty text, for the literal "0", and for any text parseNumber maps to zero or
        // less. For example "" and "0" give false and "3" gives true.
        boolean isUnitFieldFilled = (qtyField.length() > 0 && (!qtyField.getText().toString().equals("0")) && CommonUtils.parseNumber(qtyField.getText().toString())>0);
        boolean isBonusFieldFilled = (bonusField.length() > 0 && (!bonusField.getText().toString().equals("0")) && CommonUtils.parseNumber(bonusField.getText().toString())>0);
        // All start at zero, so a value that is never read, such as a price on a bonus-only line
        // or with prices disabled, is stored and reported as 0.0.
        Double unit = 0d,
              bonus = 0d,
              price = 0d,
              discountPersen = 0d,
              discountPersen2 = 0d,
              discountPersen3 = 0d,
              discountNilai = 0d,
              totalHarga = 0d;
        int unitPosition = 0,bonusUnitPosition = 0;
        String satuan = "",bonusSatuan = "";
        // With neither field filled, every value stays zero or empty, which later deletes an
        // existing row for the item.
        if (isUnitFieldFilled | isBonusFieldFilled) {
        	if (isUnitFieldFilled) {
	        	unit = CommonUtils.parseNumber(qtyField.getText().toString());
	        	// The position comes from the owner's tracked index, while the unit text comes
	        	// from the spinner's current item.
	        	unitPosition = owner.unitIndex;
	        	satuan = String.valueOf(unitSpinner.getSelectedItem());
        	}
        	if (isBonusFieldFilled) {
        		bonus = CommonUtils.parseNumber(bonusField.getText().toString());
        		bonusUnitPosition = owner.unitIndex2;
        		bonusSatuan = String.valueOf(bonusUnitSpinner.getSelectedItem());
        	}
        	// Prices and discounts are read only for a sold quantity with prices enabled, so a
        	// bonus-only line keeps all money fields at zero.
        	if (isUnitFieldFilled && owner.priceEnabled) {
        		price = CommonUtils.parseNumber(totalField.getText().toString());
        		discountPersen = CommonUtils.parseNumber(discountField.getText().toString());
        		// With the setting on, all three percents are read. Otherwise each later percent
        		// is read only when the earlier ones are set, so discount 3 needs both
        		// discountPercentSet and discount2Set, and an unread one stays 0.
        		if (AppSettings.allowDiscountWithoutPrevious) {
        			discountPersen2 = CommonUtils.parseNumber(discountField2.getText().toString());
        			discountPersen3 = CommonUtils.parseNumber(discountField3.getText().toString());
        		} else if (owner.discountPercentSet) {
	        		discountPersen2 = CommonUtils.parseNumber(discountField2.getText().toString());
	        		if (owner.discount2Set) {
	        			discountPersen3 = CommonUtils.parseNumber(discountField3.getText().toString());
	        		}
	        	}
	        	// DISC_NILAI is taken from totalDiscountField and TOTAL_HARGA from grandTotalField.
	        	discountNilai = CommonUtils.parseNumber(totalDiscountField.getText().toString());
	        	totalHarga = CommonUtils.parseNumber(grandTotalField.getText().toString());
        	}
        }
        
        
        // String.valueOf on a Double keeps the decimal, so a quantity of 3 becomes "3.0". These
        // strings feed onItemSubmitted and the toast, while the Double values go to the database.
        final String unitStr=String.valueOf(unit);
		final String bonusStr=String.valueOf(bonus);
		final String priceStr=String.valueOf(price);
		final String discountStr=String.valueOf(discountPersen);
		final String discount2Str=String.valueOf(discountPersen2);
		final String discount3Str=String.valueOf(discountPersen3);
		final String nilaiStr=String.valueOf(discountNilai);
		final String totalStr=String.valueOf(totalHarga);
		// The note is taken whatever the other fields hold, and it is stored only when the row is
		// kept.
		final String catatan=noteField.getText().toString();
		// Only a sold quantity is checked, so a bonus-only line or a cleared one (delete) passes.
		// Flag 1 or 2 only shows a message and leaves the dialog open.
		final int flag = isUnitFieldFilled ? CommonUtils.isBelowMinSale(owner.database, itemId,
                CommonUtils.parseNumber(qtyField.getText().toString()), owner.unitIndex) : 0; 
						if (flag > 0) { // JIKA JUMLAH KURANG DARI MINIMAL JUAL ATAU JIKA JUMLAH MELEBIHI BATAS MAKSIMAL JUAL
							// A positive flag other than 1 or 2 shows nothing, yet still skips
							// saving.
							if (flag == 1) CommonUtils.showInfoMessage(context, 
									owner.getResources().getString(R.string.m_jmljualkrgminjual) + "\n" + 
							owner.getResources().getString(R.string.t_minimal) + " : " + 
									CommonUtils.getMinSaleText(owner.database, itemId));
							else if (flag == 2) CommonUtils.showInfoMessage(context, 
									owner.getResources().getString(R.string.m_jmljuallbhmakjual) + "\n" + 
							owner.getResources().getString(R.string.t_maksimal) + " : " + 
									CommonUtils.getMinSaleText(owner.database, itemId));
						} else {
						// The result depends on owner.acceptedPriceWarning. Accepting a warning sets it and
						// clicks OK again, which reruns this whole method. Code 0 proceeds, 1 and
						// 2 ask first, and any other value does nothing.
						final int priceWarning=CommonUtils.getPriceWarningCode(owner.acceptedPriceWarning, 
								owner.priceEnabled,
								owner.database, 
								Mdl_SalesOrder_New.currencyId, 
								itemId,
                                CommonUtils.parseNumber(grandTotalField.getText().toString()),
                                CommonUtils.parseNumber(qtyField.getText().toString()), 
                                owner.unitIndex);
						if (priceWarning==1){
							// Each warning gets its own listener pair. The OK listener receives
							// this listener and okButton, and the cancel listener receives only
							// this listener.
							final ItemMinPriceOkListener okListener = new ItemMinPriceOkListener(this, okButton, context);
							final ItemMinPriceCancelListener cancelListener = new ItemMinPriceCancelListener(this);
							CommonUtils.showConfirmDialog(context, owner.getResources().getString(R.string.m_ceknilaijual1), okListener, cancelListener);
						} else if (priceWarning==2){
							final ItemBuyPriceOkListener okListener = new ItemBuyPriceOkListener(this, okButton, context);
							final ItemBuyPriceCancelListener cancelListener = new ItemBuyPriceCancelListener(this);
							CommonUtils.showConfirmDialog(context, owner.getResources().getString(R.string.m_ceknilaijual2), okListener, cancelListener);
						} else if (priceWarning==0){
							// getPriceWarningCode depends on this field, so clearing it makes the
							// next submission start from 0 rather than from a warning accepted
							// here.
							owner.acceptedPriceWarning=0; //RESET!!
							// All columns of the rows whose ID_ITEM matches this item. The row
							// count decides between update or delete and insert.
							Cursor tmpHook = owner.database.query(
	        						"T_Tempd", 
	        						null, 
	        						"ID_ITEM" + "=" + itemId, 
	        						null, 
	        						null, 
	        						null, 
	        						null);
		        			// moveToFirst can only succeed when the count is non-zero, so the
		        			// inner branch runs whenever a row exists.
		        			if (tmpHook.getCount() != 0) {
		        				if (tmpHook.moveToFirst()) {
		        					// Either value positive keeps the line. Both zero means the
		        					// user cleared the fields, and the row is removed.
		        					if (unit > 0 | bonus > 0) {
		        						ContentValues newValues = new ContentValues();
		        						newValues.put("JUMLAH", unit);
		        						newValues.put("SAT_POSISI", unitPosition);
		        						newValues.put("SATUAN", satuan);
		        						newValues.put("BONUS", bonus);
		        						newValues.put("BON_SAT_POSISI", bonusUnitPosition);
		        						newValues.put("BON_SATUAN", bonusSatuan);
		        						newValues.put("HARGA", price);
		        						newValues.put("DISC_PERS", discountPersen);
		        						newValues.put("DISC_PERS2", discountPersen2);
		        						newValues.put("DISC_PERS3", discountPersen3);
		        						newValues.put("DISC_NILAI", discountNilai);
		        						newValues.put("TOTAL_HARGA", totalHarga);
		        						newValues.put("CATATAN_ITEM", catatan);
		        						// ID_ITEM, KODE_ITEM and NAMA_ITEM are not in these
		        						// values, so they keep what the insert wrote.
		        						owner.database.update("T_Tempd", newValues, 
		        								"ID_ITEM" + "=" + itemId, 
		        								null);
		        						owner.onItemSubmitted(listPosition, bonusListPosition, 
		        								unitStr, unitPosition, satuan, 
		        								bonusStr, bonusUnitPosition, bonusSatuan, 
		        								priceStr, discountStr, discount2Str, 
		        								discount3Str, nilaiStr, totalStr, catatan);
		        						Toast.makeText(context, itemName.toString() + "\n" + "Update List", Toast.LENGTH_LONG).show();
		        					} else {
		        						// Removes the row and pushes "0" amounts, empty units and
		        						// an empty note to both list positions, so the list shows
		        						// the item as unordered.
		        						owner.database.delete("T_Tempd", "ID_ITEM" + "=" + itemId, null);
		        						final String emptyAmount = "0";
										final String emptyUnit = "";
										final String emptyPrice = "0";
										final String emptyDiscount = "0";
										final String emptyTotal = "0";
										final String note = "";
		        						owner.onItemSubmitted(listPosition, bonusListPosition, 
		        								emptyAmount, 0, emptyUnit, 
		        								emptyAmount, 0, emptyUnit, 
		        								emptyPrice, emptyDiscount, emptyDiscount, 
		        								emptyDiscount, emptyDiscount, emptyTotal, note);
		        						Toast.makeText(context, itemName + "\n" + owner.getResources().getString(R.string.m_sudahdihapus), Toast.LENGTH_LONG).show();
		        					}
		        				}
		        			} else {
		        				// With no row and nothing entered, nothing is written or reported,
		        				// but the dialog still closes below.
		        				if (unit > 0 | bonus > 0) {
		        					ContentValues values = new ContentValues();
									values.put("ID_ITEM", itemId);
									values.put("KODE_ITEM", itemCode);
									values.put("NAMA_ITEM", itemName);
									values.put("JUMLAH", unit);
									values.put("SAT_POSISI", unitPosition);
									values.put("SATUAN", satuan);
									values.put("BONUS", bonus);
									values.put("BON_SAT_POSISI", bonusUnitPosition);
									values.put("BON_SATUAN", bonusSatuan);
									values.put("HARGA", price);
									values.put("DISC_PERS", discountPersen);
									values.put("DISC_PERS2", discountPersen2);
	        						values.put("DISC_PERS3", discountPersen3);
									values.put("DISC_NILAI", discountNilai);
									values.put("TOTAL_HARGA", totalHarga);
									values.put("CATATAN_ITEM", catatan);
									// SQLiteDatabase uses "_ID" as the null-column hack only for
									// empty values, and here the values always hold the item's
									// columns.
									owner.database.insert("T_Tempd", "_ID", values);
									owner.onItemSubmitted(listPosition, bonusListPosition,
			        								unitStr, unitPosition, satuan,
			        								bonusStr, bonusUnitPosition, bonusSatuan,
			        								priceStr, discountStr, discount2Str,
			        								discount3Str, nilaiStr, totalStr, catatan);
									// The toast shows the quantity string, e.g. "3.0", and the
									// unit text, even when only a bonus was entered.
									Toast.makeText(context, itemName.toString() + " " + unitStr + " " + satuan + "\n" + 
			        						owner.getResources().getString(R.string.b_masuklist), Toast.LENGTH_LONG).show();
		        				}
		        			}
		        			// Runs after every update, delete, insert or no-op path, and before
		        			// the dialog is reset and closed.
		        			tmpHook.close();
							owner.resetItemDialog();
		        			// Called while the dialog is still shown, before dismiss.
		        			owner.hideKeyboardFor(dialog);
		        			dialog.dismiss();
						}
						}
    	
    }
}
