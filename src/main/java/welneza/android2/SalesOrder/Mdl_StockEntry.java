/*
 * Runs the entry screen for one sales order line and stores it in table T_Tempd. The line holds an
 * item, a sold quantity and unit, a bonus quantity and unit, a price, three percent discounts, a
 * nominal discount per unit and a note. onCreate reads the settings and the launching intent,
 * binds the listeners and picks the starting units; a detail id above 0 means a saved line is
 * being edited. recalculate keeps the unit and total price, and the unit and total discount, in
 * step and rewrites the net total. Saving runs from onClick through a duplicate check into
 * saveLine, which checks sale limits and price warnings before it inserts, updates or deletes the
 * row and closes the screen.
 */
package welneza.android2.SalesOrder;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import welneza.android2.AppSettings;
import welneza.android2.CommonUtils;
import welneza.android2.GF_Search_Item;
import welneza.android2.R;
import welneza.android2.guard.DecimalTextWatcher;

/**
 * SuppressLint("NewApi") turns off lint's API-level check for the whole class, so calls are not
 * flagged against the app's minimum SDK.
 */
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
@SuppressLint("NewApi")
public class Mdl_StockEntry extends SalesOrderEntryBase implements View.OnClickListener {
	TextView hargaLabel;
	private TextView kodeItemText, namaItemText;
	EditText jumlahInput, bonusInput, hargaInput, hargaTotalInput, discPersenInput, discPersen2Input, discPersen3Input, discInput, discTotalInput, catatanInput;
	private EditText totalHargaInput;
	private Spinner satuanSpinner, satuanBonusSpinner;
	private LinearLayout sisaStockLayout;
	LinearLayout group4Layout;
	ProgressBar sisaStockProgress;
	private ToggleButton listToggle;
	Button sisaStockButton;
	private Button cariItemButton, tutupButton;
	Button masukListButton;
	private ListView firstListView, secondListView, thirdListView, fourthListView;
	
	int itemId;
	/**
	 * originalSatuan holds the unit a saved line was stored in. It is 0 for a new line, after
	 * another item is picked, or once fillPriceFields has reloaded prices. initCount turns to 1
	 * after the first enabling call to setPriceFieldsEnabled.
	 */
	private int detailId, defaultSatuan = 1, initCount, originalSatuan;
	
	/**
	 * Passed into CommonUtils.getPriceWarningCode on every save attempt and set back to 0 after a
	 * save or when the screen opens.
	 */
	int acceptedPriceWarning = 0;
	/**
	 * These gate the second and third percent discounts: a first discount above 0 opens the
	 * second, and a second above 0 opens the third (see recalculate modes 4 and 5 and
	 * setPriceFieldsEnabled).
	 */
	private boolean hasDiscPersen = false, hasDiscPersen2 = false;
	boolean hargaTotalFocused, discTotalFocused, discFocused, discPersen2Focused, discPersen3Focused, discPersenFocused, hargaFocused;
	
	/**
	 * Read from the item's BLH_BAWAHHARGABELI flag in onResume, so it follows the item on screen.
	 */
	boolean isBelowBuyPrice = false;
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {		
		// Request code 1 matches the startActivityForResult call made by the item search button in
		// onClick.
		if (requestCode == 1) {
	        if (resultCode == RESULT_OK) {
	        	// A missing "id" extra gives 0, and saving then stops at the itemId <= 0 check in
	        	// onClick.
	        	itemId = data.getIntExtra("id",0);
	        	kodeItemText.setText(data.getStringExtra("kode"));
	        	namaItemText.setText(data.getStringExtra("nama"));
	        	
	        	// A newly picked item starts in its own default unit for both quantity and bonus.
	        	// The typed quantities are kept as they are. Its prices are fetched anew, since a
	        	// saved line's price belongs to the item it was saved with.
	        	unitIndex = CommonUtils.getStockInt(database, itemId, "DEFAULT_SATUAN");
        		unitIndex2 = unitIndex;
        		// With originalSatuan at 0, the next fillPriceFields call reloads prices whatever
        		// unit is chosen, so nothing from the previous item carries over.
        		originalSatuan = 0;
        		
        		setupUnitSpinner(true, itemId, satuanSpinner, unitIndex, null, null, null, null, null, null, null, null, null);
        		setupUnitSpinner(false, itemId, satuanBonusSpinner, unitIndex2, null, null, null, null, null, null, null, null, null);
	        	
        		jumlahInput.requestFocus();
	        }
	    }
	}
	
	@Override
	public void onClick(View v) {
		// A single listener serves the stock, search, save and close buttons, so each case is
		// picked by the view id.
		switch (v.getId()) {
		case R.id.so_sisastock_bt:
			// Runs only with a network and while no stock check is running. Setting
			// stockCheckRunning before the task starts makes further taps do nothing until the
			// task clears it.
			if(CommonUtils.isNetworkConnected(this) && !stockCheckRunning) {
				// When stockChecked is set, the user is asked to confirm a recheck instead of
				// starting the task directly.
				if (stockChecked) {
					SisaStockRecheckListener ccdl = new SisaStockRecheckListener(this);
					CommonUtils.showConfirmDialog(this, getResources().getString(R.string.m_ulangceksisastok), ccdl, null);
				} else {
					stockCheckRunning = true;
					// The task gets the button and progress bar to update, plus the item id to
					// check the remaining stock for.
					SisaStockRefreshTask clearTask = new SisaStockRefreshTask(this, this, sisaStockButton, sisaStockProgress, itemId);				
					clearTask.execute(new String[0]);
				}
			}
			break;
		case R.id.so_s_entry_cariitem:	
			Intent intent = new Intent(Mdl_StockEntry.this, GF_Search_Item.class);
			startActivityForResult(intent, 1);
			break;
		case R.id.so_s_entry_masuklist:
			// No item chosen yet (id 0 or below) blocks saving before any database work.
			if ((itemId <= 0)) {
				CommonUtils.showErrorMessage(this, getResources().getString(R.string.m_itemblmisi));				
			}
			else {
				// Editing a saved line skips the duplicate check, because that row already holds
				// this item.
				if (detailId > 0) {
					saveLine();
				} else {
					boolean isExist = false;
					// Reads every row of the temporary line table and marks a duplicate when any
					// row has the same ID_ITEM.
					Cursor c = database.query("T_Tempd", null,null,null,null,null, null);
					if (c.moveToFirst()) {
						do {
						    if (itemId == c.getInt(c.getColumnIndex("ID_ITEM"))) {
						    	isExist = true;
						    }
						} while (c.moveToNext());
					}
					c.close();
					if (isExist) {
						// With warnSudahInput off, a duplicate only shows a warning and is not
						// saved. With it on, it either asks for confirmation or saves directly,
						// depending on confirmSudahInput.
						if(!AppSettings.warnSudahInput) {
							CommonUtils.showWarningMessage(this, getResources().getString(R.string.m_datasdhinput));
						}
						else {
							if (AppSettings.confirmSudahInput) {	
								DuplicateConfirmListener dialogCancel = new DuplicateConfirmListener(this);
								CommonUtils.showConfirmDialog(this, getResources().getString(R.string.m_datasdhinput2), dialogCancel, null);
							} else {
								saveLine();		
							}
						}						
					} else {
						saveLine();
					}
				}
			}			
			break;
		case R.id.so_s_entry_tutup:				
			finish();
			break;
		}
	}
	
	/**
	 * Enables each price and discount field only when allowIndicator is true and the user holds
	 * the right for it. totalHargaInput is always read-only, because recalculate fills it.
	 */
	public final void setPriceFieldsEnabled(boolean allowIndicator) {
		hargaInput.setEnabled(allowIndicator && AppSettings.canEditPrice);
		hargaTotalInput.setEnabled(allowIndicator && AppSettings.canEditPrice);

		discPersenInput.setEnabled(allowIndicator && AppSettings.canEditDiscount);
		// The | binds tighter than &&, so the second discount opens only with allowIndicator,
		// canEditDiscount2 and canEditDiscount, plus either hasDiscPersen or
		// allowDiscountWithoutPrevious. The third discount follows the same rule with
		// hasDiscPersen2.
		discPersen2Input.setEnabled(allowIndicator && AppSettings.canEditDiscount2 && hasDiscPersen | AppSettings.allowDiscountWithoutPrevious && AppSettings.canEditDiscount);
		discPersen3Input.setEnabled(allowIndicator && AppSettings.canEditDiscount3 && hasDiscPersen2 | AppSettings.allowDiscountWithoutPrevious && AppSettings.canEditDiscount);
		discInput.setEnabled(allowIndicator && AppSettings.canEditDiscount);
		discTotalInput.setEnabled(allowIndicator && AppSettings.canEditDiscount);
		totalHargaInput.setEnabled(false);

		// Both branches write "0" into every field. Only an enabling call increments initCount, so
		// the fields are reset on each call until the first call with allowIndicator true; after
		// that, typed values are kept.
		if (initCount == 0 && allowIndicator) {
			hargaInput.setText("0");
			hargaTotalInput.setText("0");
			discPersenInput.setText("0");
			discPersen2Input.setText("0");
			discPersen3Input.setText("0");
			discInput.setText("0");
			discTotalInput.setText("0");
			totalHargaInput.setText("0");
			initCount++;
		} else if (initCount == 0) {
			hargaInput.setText("0");
			hargaTotalInput.setText("0");
			discPersenInput.setText("0");
			discPersen2Input.setText("0");
			discPersen3Input.setText("0");
			discInput.setText("0");
			discTotalInput.setText("0");
			totalHargaInput.setText("0");
		}

		// The disabled look also applies when prices are switched off in settings (priceEnabled
		// false), even if allowIndicator is true.
		if (!priceEnabled || !allowIndicator) {
			hargaInput.setBackgroundResource(R.drawable.c_edittext_disable);
			hargaTotalInput.setBackgroundResource(R.drawable.c_edittext_disable);
			discPersenInput.setBackgroundResource(R.drawable.c_edittext_disable);
			discPersen2Input.setBackgroundResource(R.drawable.c_edittext_disable);
			discPersen3Input.setBackgroundResource(R.drawable.c_edittext_disable);
			discInput.setBackgroundResource(R.drawable.c_edittext_disable);
			discTotalInput.setBackgroundResource(R.drawable.c_edittext_disable);
			totalHargaInput.setBackgroundResource(R.drawable.c_edittext_disable);
		} else {
			hargaInput.setBackgroundResource(AppSettings.canEditPrice ? R.drawable.c_edittext : R.drawable.c_edittext_disable);
			hargaTotalInput.setBackgroundResource(AppSettings.canEditPrice ? R.drawable.c_edittext : R.drawable.c_edittext_disable);
			discPersenInput.setBackgroundResource(AppSettings.canEditDiscount ? R.drawable.c_edittext : R.drawable.c_edittext_disable);
			discPersen2Input.setBackgroundResource((AppSettings.canEditDiscount2 && hasDiscPersen | AppSettings.allowDiscountWithoutPrevious) && AppSettings.canEditDiscount ? R.drawable.c_edittext : R.drawable.c_edittext_disable);
			discPersen3Input.setBackgroundResource((AppSettings.canEditDiscount3 && hasDiscPersen2 | AppSettings.allowDiscountWithoutPrevious) && AppSettings.canEditDiscount ? R.drawable.c_edittext : R.drawable.c_edittext_disable);
			discInput.setBackgroundResource(AppSettings.canEditDiscount ? R.drawable.c_edittext : R.drawable.c_edittext_disable);
			discTotalInput.setBackgroundResource(AppSettings.canEditDiscount ? R.drawable.c_edittext : R.drawable.c_edittext_disable);
			// The computed net total gets its own background whenever the price fields are active.
			totalHargaInput.setBackgroundResource(R.drawable.c_edittext_gold);
		}
	}

	@Override
	public final void fillPriceFields(int itemId, EditText jumlahInput, EditText hargaInput, EditText totalHargaInput) {
		// Prices are reloaded only when no original unit is kept (0) or the unit differs from it.
		// For example, a saved line in unit 2 that stays in unit 2 keeps its saved prices;
		// switching to unit 3 reloads them and clears originalSatuan, so later calls reload as
		// well.
		if (originalSatuan == 0 || originalSatuan != unitIndex) { originalSatuan = 0; super.fillPriceFields(itemId, jumlahInput, hargaInput, totalHargaInput); }
	}
	
	@Override
	public final void onSetup() {
		   // Fills the four list views passed in; onCreate calls this as its last setup step
		   // before focusing the quantity field.
		   loadCartLists(firstListView, secondListView, thirdListView, fourthListView);
		}

	/**
	 * Persists the line from the current fields. A quantity counts only when its text is
	 * non-empty, not literally "0", and parses above 0.
	 */
	public final void saveLine() {
		boolean bjumlahYes = false;
		if (jumlahInput.length() > 0) {
			if (!jumlahInput.getText().toString().equals("0") && CommonUtils.parseNumber(jumlahInput.getText().toString()) > 0) { bjumlahYes = true;	}
		}
		
		boolean bonjmlYes = false;
		if (bonusInput.length() > 0) {
			if (!bonusInput.getText().toString().equals("0") && CommonUtils.parseNumber(bonusInput.getText().toString()) > 0) { bonjmlYes = true;	}
		}
		
		// The | evaluates both flags, so a line saves when either the sold quantity or the bonus
		// is set.
		if (bjumlahYes | bonjmlYes) {
			// Only a sold quantity is checked against the limits, so a bonus-only line passes. Code 1
			// means below the minimum sale, code 2 means above the maximum, and any code > 0 blocks
			// saving.
			int lowestQty = bjumlahYes ? CommonUtils.isBelowMinSale(database, itemId, CommonUtils.parseNumber(jumlahInput.getText().toString()), unitIndex) : 0;
			if (lowestQty > 0) {
				if (lowestQty == 1) {
					CommonUtils.showInfoMessage(this, getResources().getString(R.string.m_jmljualkrgminjual) + "\n" + getResources().getString(R.string.t_minimal) + " : " + CommonUtils.getMinSaleText(database, itemId));
				}
				else if (lowestQty == 2) {
					CommonUtils.showInfoMessage(this, getResources().getString(R.string.m_jmljuallbhmakjual) + "\n" + getResources().getString(R.string.t_maksimal) + " : " + CommonUtils.getMinSaleText(database, itemId));
				}
			} else {
				// The warning code is worked out from the net total, the sold quantity, the unit
				// and the previously accepted warning. Codes 1 and 2 hand the decision to confirm
				// dialogs, 0 saves at once, and any other code does nothing.
				int requiresConfirmation = CommonUtils.getPriceWarningCode(acceptedPriceWarning, priceEnabled, database, Mdl_SalesOrder_New.currencyId, itemId, CommonUtils.parseNumber(totalHargaInput.getText().toString()), CommonUtils.parseNumber(jumlahInput.getText().toString()), unitIndex);
				if (requiresConfirmation == 1) {
					MinPriceOkListener ddl = new MinPriceOkListener(this);
					MinPriceCancelListener dismissDl = new MinPriceCancelListener(this);
					CommonUtils.showConfirmDialog(this, getResources().getString(R.string.m_ceknilaijual1), ddl, dismissDl);
				} else if(requiresConfirmation == 2) {
					BuyPriceOkListener ddl = new BuyPriceOkListener(this);
					BuyPriceCancelListener dismissDl = new BuyPriceCancelListener(this);
					CommonUtils.showConfirmDialog(this, getResources().getString(R.string.m_ceknilaijual2), ddl, dismissDl);
				} else if (requiresConfirmation == 0){
					acceptedPriceWarning = 0;
					ContentValues cv = new ContentValues();
					cv.put("ID_ITEM", itemId);
					cv.put("KODE_ITEM", kodeItemText.getText().toString());
					cv.put("NAMA_ITEM", namaItemText.getText().toString());
					
					Double jumlah = 0.0;
					int satPos = 0;
					String satuanNama = "";
					Double bonus = 0.0;
					int bonSatPos = 0;
					String bonSatuanNama = "";
					
					// Quantity and bonus values are stored with their unit position and the
					// spinner's text. A part that is not set is stored as 0 with an empty unit
					// name.
					if (bjumlahYes) {	
						jumlah = CommonUtils.parseNumber(jumlahInput.getText().toString());
						satPos = unitIndex;
						satuanNama = String.valueOf(satuanSpinner.getSelectedItem());						
					}
					
					if (bonjmlYes) {	
						bonus = CommonUtils.parseNumber(bonusInput.getText().toString());
						bonSatPos = unitIndex2;
						bonSatuanNama = String.valueOf(satuanBonusSpinner.getSelectedItem());						
					}
					
				    cv.put("JUMLAH", jumlah);
					cv.put("SAT_POSISI", satPos);
					cv.put("SATUAN", satuanNama);
					cv.put("BONUS", bonus);
					cv.put("BON_SAT_POSISI", bonSatPos);
					cv.put("BON_SATUAN", bonSatuanNama);
					
					// Price columns stay 0 unless prices are enabled and a sold quantity exists,
					// so a bonus-only line is stored without price.
					Double harga = 0.0, discp = 0.0, discp2 = 0.0, discp3 = 0.0, discn = 0.0, totHarga = 0.0;
					
					if (priceEnabled && bjumlahYes) {
						// HARGA takes the line total from hargaTotalInput, not the unit price in
						// hargaInput.
						harga = CommonUtils.parseNumber(hargaTotalInput.getText().toString());
						discp = CommonUtils.parseNumber(discPersenInput.getText().toString());
						// Discounts 2 and 3 are stored only when the same rules that enable their
						// fields allow them; otherwise the stored value is 0 whatever the field
						// shows.
						if(AppSettings.allowDiscountWithoutPrevious) {
							discp2 = CommonUtils.parseNumber(discPersen2Input.getText().toString());
							discp3 = CommonUtils.parseNumber(discPersen3Input.getText().toString());
						} else if(hasDiscPersen) {
							discp2 = CommonUtils.parseNumber(discPersen2Input.getText().toString());
							if (hasDiscPersen2) {
								discp3 = CommonUtils.parseNumber(discPersen3Input.getText().toString());
							}
						}
						discn = CommonUtils.parseNumber(discTotalInput.getText().toString());
						totHarga = CommonUtils.parseNumber(totalHargaInput.getText().toString());
					}
					
					cv.put("HARGA", harga);
					cv.put("DISC_PERS", discp);
					cv.put("DISC_PERS2", discp2);
					cv.put("DISC_PERS3", discp3);
					cv.put("DISC_NILAI", discn);
					cv.put("TOTAL_HARGA", totHarga);					
					cv.put("CATATAN_ITEM", catatanInput.getText().toString());					
					// A detail id above 0 updates that row; otherwise a new row is inserted.
					if (detailId > 0) {
						database.update("T_Tempd", cv, "_ID=" + detailId, null);
					} else {
						database.insert("T_Tempd", "_ID", cv);	
					}						
					
					Toast.makeText(this, namaItemText.getText().toString() + "\n" + getResources().getString(R.string.b_masuklist), Toast.LENGTH_SHORT).show();
					// RESULT_OK is set only for a newly added line. An edit closes the screen
					// without setting a result.
					if (detailId == 0) { setResult(Activity.RESULT_OK, new Intent()); }
					finish();
				}
			}
		} else {
			// Clearing both quantities on a saved line deletes its row, while a new line with no
			// quantity shows an error and stays open.
			if (detailId > 0) {			
				database.delete("T_Tempd", "_ID=" + detailId, null);
				finish();
			} else {
				CommonUtils.showErrorMessage(this, getResources().getString(R.string.m_jmlblmisi));
			}
		}
	}
	
	@Override
	public final void onInit() {
		fillPriceFields(itemId, jumlahInput, hargaInput, hargaTotalInput);
		recalculate(0);
	}
	
	/**
	 * Reads every field, runs the step chosen by mode, and then always rewrites the net total.
	 * Mode 0 and mode 6 match no step, so they only rewrite the net total.
	 */
	public final void recalculate(int mode) {
		try {					
			double jumlah = CommonUtils.parseNumber(jumlahInput.getText().toString());
			double harga = CommonUtils.parseNumber(hargaInput.getText().toString());
			double discountNominal = CommonUtils.parseNumber(discInput.getText().toString());
			double discp1 = CommonUtils.parseNumber(discPersenInput.getText().toString());
			double discp2 = CommonUtils.parseNumber(discPersen2Input.getText().toString());
			double discp3 = CommonUtils.parseNumber(discPersen3Input.getText().toString());
			double totalPrice = CommonUtils.parseNumber(hargaTotalInput.getText().toString());
			double totalDiscount = CommonUtils.parseNumber(discTotalInput.getText().toString());
			
			// Mode 1 runs after prices are reloaded. It derives the unit price from the total
			// (50000 over quantity 5 gives 10000), except on a saved line still in its original
			// unit, where the total is rebuilt as quantity times unit price. It then rebuilds the
			// total discount as quantity times the unit discount.
			if (mode == 1) {
				if (detailId > 0) {
					if(originalSatuan != unitIndex) {
						hargaInput.setText(CommonUtils.formatDecimalComma("" + (totalPrice / jumlah)));
					} else {
						totalPrice = jumlah * harga;
						hargaTotalInput.setText(CommonUtils.formatDecimalComma("" + totalPrice));
					}
				} else {
					hargaInput.setText(CommonUtils.formatDecimalComma("" + (totalPrice / jumlah)));
				}
				
				totalDiscount = jumlah * discountNominal;
				discTotalInput.setText(CommonUtils.formatDecimalComma("" + totalDiscount));
			} else if(mode == 2) {
				totalPrice = jumlah * harga;
				hargaTotalInput.setText(CommonUtils.formatDecimalComma("" + totalPrice));
			} else if(mode == 3) {
				if (jumlah > 0 && totalPrice > 0) {
					hargaInput.setText(CommonUtils.formatDecimalComma("" + (totalPrice / jumlah)));
				}
			} else if(mode == 4) {
				if (discp1 > 0) {
					hasDiscPersen = true;
				} else {
					hasDiscPersen = false;
					hasDiscPersen2 = false;
				}
				setPriceFieldsEnabled(true);
			} else if(mode == 5) {
				if(discp2 > 0) {
					hasDiscPersen2 = true;
				} else {
					hasDiscPersen2 = false;	
				}
				setPriceFieldsEnabled(true);
			} else if(mode == 6) {
				// no-op
			} else if(mode == 7) {
				totalDiscount = jumlah * discountNominal;
				discTotalInput.setText(CommonUtils.formatDecimalComma("" + totalDiscount));
			} else if(mode == 8) {
				if (jumlah > 0 && totalDiscount > 0) {
					discInput.setText(CommonUtils.formatDecimalComma("" + (totalDiscount / jumlah)));
				}
			}

			// CommonUtils leaves the result in its static array discountResult, and slot 0 is
			// taken as the percent discount amount. For example, with a total of 100000, a nominal
			// discount of 5000 and slot 0 holding 9500, the field shows 100000 − 5000 − 9500 =
			// 85500.
			CommonUtils.calculateDiscounts(totalPrice, discp1, discp2, discp3, totalDiscount);
			totalPrice = totalPrice - totalDiscount - CommonUtils.discountResult[0];
			totalHargaInput.setText(CommonUtils.formatDecimalComma("" + totalPrice));
		}
		catch(Exception ex) { }
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.so_stockentry);
		// Shows the action bar's up arrow.
		getActionBar().setDisplayHomeAsUpEnabled(true);			
		hargaLabel = (TextView) findViewById(R.id.so_s_entry_text_harga);
		kodeItemText = (TextView) findViewById(R.id.so_s_entry_kd_item);
		namaItemText = (TextView) findViewById(R.id.so_s_entry_nm_item);
		jumlahInput = (EditText) findViewById(R.id.so_s_entry_jumlah);
		bonusInput = (EditText) findViewById(R.id.so_s_entry_bonus);
		satuanSpinner = (Spinner) findViewById(R.id.so_s_entry_satuan);
		satuanBonusSpinner = (Spinner) findViewById(R.id.so_s_entry_satuanbns);
		hargaInput = (EditText) findViewById(R.id.so_s_entry_harga);
		hargaTotalInput = (EditText) findViewById(R.id.so_s_entry_harga_t);
		discPersenInput = (EditText) findViewById(R.id.so_s_entry_discp);
		discPersen2Input = (EditText) findViewById(R.id.so_s_entry_discp2);
		discPersen3Input = (EditText) findViewById(R.id.so_s_entry_discp3);
		discInput = (EditText) findViewById(R.id.so_s_entry_disc);
		discTotalInput = (EditText) findViewById(R.id.so_s_entry_disc_t);
		totalHargaInput = (EditText) findViewById(R.id.so_s_entry_totalharga);
		catatanInput = (EditText) findViewById(R.id.so_s_entry_catatan_item);		
		sisaStockProgress = (ProgressBar) findViewById(R.id.so_sisastock_pb);
		sisaStockButton = (Button) findViewById(R.id.so_sisastock_bt);
		cariItemButton = (Button) findViewById(R.id.so_s_entry_cariitem);	
		masukListButton = (Button) findViewById(R.id.so_s_entry_masuklist);
		tutupButton = (Button) findViewById(R.id.so_s_entry_tutup);
		sisaStockLayout = (LinearLayout) findViewById(R.id.so_sisastock_ll);		
		group4Layout = (LinearLayout) findViewById(R.id.sitem_group4);		
		listToggle = (ToggleButton) findViewById(R.id.so_s_entry_list_tb);
		firstListView = (ListView) findViewById(R.id.so_s_entry_listview_0);
		secondListView = (ListView) findViewById(R.id.so_s_entry_listview_1);
		thirdListView = (ListView) findViewById(R.id.so_s_entry_listview_2);
		fourthListView = (ListView) findViewById(R.id.so_s_entry_listview_3);		
		
		sisaStockButton.setOnClickListener(this);
		cariItemButton.setOnClickListener(this);
		masukListButton.setOnClickListener(this);
		tutupButton.setOnClickListener(this);
		
		// These settings are read once per screen; priceEnabled decides below which set of field
		// listeners is attached.
		priceEnabled = AppSettings.settingsPrefs.getBoolean("SO_HARGA", false);
		priceSelectEnabled = AppSettings.settingsPrefs.getBoolean("SO_PILIHHARGA", false);
		showStock = AppSettings.settingsPrefs.getBoolean("SO_TAMPIL_STOCK", false);		
		// The static price level starts from the default level (0 when that is not above 0) each
		// time the screen opens. It stays at that value after the screen closes, until a later
		// change.
		AppSettings.priceLevel = AppSettings.defaultPriceLevel > 0 ? AppSettings.defaultPriceLevel : 0;
		
		final Intent intent = getIntent();
		itemId = intent.getIntExtra("itemid",0);
		// A detail id above 0 means a saved line is being edited; 0 means a new line.
		detailId = intent.getIntExtra("iddetail", 0);

		kodeItemText.setText(intent.getStringExtra("itemkode"));
		namaItemText.setText(intent.getStringExtra("itemnama"));
		
		jumlahInput.addTextChangedListener(new DecimalTextWatcher(jumlahInput, 2));
		bonusInput.addTextChangedListener(new DecimalTextWatcher(bonusInput, 2));
		hargaInput.addTextChangedListener(new DecimalTextWatcher(hargaInput, 1));
		hargaTotalInput.addTextChangedListener(new DecimalTextWatcher(hargaTotalInput, 1));		
		discPersenInput.addTextChangedListener(new DecimalTextWatcher(discPersenInput, 1));
		discPersen2Input.addTextChangedListener(new DecimalTextWatcher(discPersen2Input, 1));
		discPersen3Input.addTextChangedListener(new DecimalTextWatcher(discPersen3Input, 1));
		discInput.addTextChangedListener(new DecimalTextWatcher(discInput, 1));
		discTotalInput.addTextChangedListener(new DecimalTextWatcher(discTotalInput, 1));
		totalHargaInput.addTextChangedListener(new DecimalTextWatcher(totalHargaInput, 1));
		
		// Read for the item passed in, and used as the starting unit for any quantity that is not
		// set.
		defaultSatuan = CommonUtils.getStockInt(database, itemId, "DEFAULT_SATUAN");
		
		setEnterHidesKeyboardListener(catatanInput);		
		
		listToggle.setOnCheckedChangeListener(new StockEntryCheckedListener(this));		
		
		listToggle.setChecked(false);		
		// Called with false first, so every price field starts at "0" and looks disabled.
		setPriceFieldsEnabled(false);		
		
		// The discount chain flags are rebuilt from the saved line's extras, so a saved second or
		// third discount opens its field.
		if (priceEnabled) {
			if(intent.getDoubleExtra("discp",0) > 0) {
				hasDiscPersen = true;
				if (intent.getDoubleExtra("discp2",0) > 0) {
					hasDiscPersen2 = true;
				}
			}
			
			if(priceSelectEnabled) {
				hargaLabel.setOnClickListener(new ContextMenuClickListener(this));		    			
			}	    	    	    	
			
	    	// With prices on, each quantity, price and discount field gets click, focus and change
	    	// listeners; without prices, only quantity and bonus get their no-price variants.
	    	jumlahInput.setOnClickListener(new JumlahClickListener(this));
	    	jumlahInput.setOnFocusChangeListener(new JumlahFocusListener(this));		    	
	    	jumlahInput.addTextChangedListener(new JumlahWatcher(this));
	    	
	    	bonusInput.setOnClickListener(new BonusClickListener(this));		    	
	    	bonusInput.setOnFocusChangeListener(new BonusFocusListener(this));		    	
	    	bonusInput.addTextChangedListener(new BonusWatcher(this));
			
	    	hargaInput.setOnClickListener(new HargaClickListener(this));		    	
	    	hargaInput.setOnFocusChangeListener(new HargaFocusListener(this));		    	
	    	hargaInput.addTextChangedListener(new HargaWatcher(this));
			
	    	hargaTotalInput.setOnClickListener(new HargaTotalClickListener(this));
	    	hargaTotalInput.setOnFocusChangeListener(new HargaTotalFocusListener(this));
	    	hargaTotalInput.addTextChangedListener(new HargaTotalWatcher(this));		    				
	    	
			discInput.setOnClickListener(new DiscClickListener(this));
			discInput.setOnFocusChangeListener(new DiscFocusListener(this));
			discInput.addTextChangedListener(new DiscWatcher(this));
			
			discTotalInput.setOnClickListener(new DiscTotalClickListener(this));
			discTotalInput.setOnFocusChangeListener(new DiscTotalFocusListener(this));
			discTotalInput.addTextChangedListener(new DiscTotalWatcher(this));		    			
	    	
	    	discPersenInput.setOnClickListener(new DiscPersenClickListener(this));
	    	discPersenInput.setOnFocusChangeListener(new DiscPersenFocusListener(this));
	    	discPersenInput.addTextChangedListener(new DiscPersenWatcher(this));
	    	
	    	discPersen2Input.setOnClickListener(new DiscPersen2ClickListener(this));
	    	discPersen2Input.setOnFocusChangeListener(new DiscPersen2FocusListener(this));
	    	discPersen2Input.addTextChangedListener(new DiscPersen2Watcher(this));	    	
	    	
	    	discPersen3Input.setOnClickListener(new DiscPersen3ClickListener(this));
	    	discPersen3Input.setOnFocusChangeListener(new DiscPersen3FocusListener(this));
	    	discPersen3Input.addTextChangedListener(new DiscPersen3Watcher(this));
		} else {			
			jumlahInput.setOnClickListener(new JumlahNoPriceClickListener(this));
	    	jumlahInput.setOnFocusChangeListener(new JumlahNoPriceFocusListener(this));		    	
	    	jumlahInput.addTextChangedListener(new JumlahNoPriceWatcher(this));    	
	    	
	    	bonusInput.setOnClickListener(new BonusNoPriceClickListener(this));		    	
	    	bonusInput.setOnFocusChangeListener(new BonusNoPriceFocusListener(this));		    	
	    	bonusInput.addTextChangedListener(new BonusNoPriceWatcher(this));
		}
		
		if (detailId > 0) {
			// These texts are set after the watchers above are attached, so the watchers see the
			// saved values.
			jumlahInput.setText(intent.getStringExtra("jumlah"));				
			bonusInput.setText(intent.getStringExtra("bonjml"));	    				
			catatanInput.setText(intent.getStringExtra("catatan"));		
			// The saved "harga" extra is a line total, as saveLine stores it, so it goes into the
			// total field and the unit price is derived below.
			hargaTotalInput.setText(CommonUtils.formatDecimalComma("" + intent.getDoubleExtra("harga",0)));
			discTotalInput.setText(CommonUtils.formatDecimalComma("" + intent.getDoubleExtra("discn",0)));
			discPersenInput.setText(CommonUtils.formatDecimalComma("" + intent.getDoubleExtra("discp",0)));
			discPersen2Input.setText(CommonUtils.formatDecimalComma("" + intent.getDoubleExtra("discp2",0)));
			discPersen3Input.setText(CommonUtils.formatDecimalComma("" + intent.getDoubleExtra("discp3",0)));			
			
			// A saved bonus-only line has no sold quantity, so its unit price and unit discount
			// are zeroed.
			if(!(CommonUtils.parseNumber(jumlahInput.getText().toString()) > 0)) {
				hargaInput.setText("0");
				discInput.setText("0");
			}
			
			// A saved unit is used only for a part with a quantity above 0; otherwise the item's
			// default unit applies.
			unitIndex = CommonUtils.parseNumber(intent.getStringExtra("jumlah")) > 0 ? intent.getIntExtra("satuan", 0) : defaultSatuan;
    		unitIndex2 = CommonUtils.parseNumber(intent.getStringExtra("bonjml")) > 0 ? intent.getIntExtra("bonsat", 0) : defaultSatuan;
    		// Keeping the saved unit here makes fillPriceFields keep the saved prices until the
    		// user changes the unit.
    		originalSatuan = unitIndex;
    		
    		// Derives the unit price from the saved total and then the unit discount from the
    		// saved total discount. For example, total 120000 and quantity 4 give 30000; total
    		// discount 2000 gives 500.
    		recalculate(3);	
    		recalculate(8);
		} else {
			jumlahInput.setText("0");
			bonusInput.setText("0");
			catatanInput.setText("");
			unitIndex = defaultSatuan;
    		unitIndex2 = defaultSatuan;			
    		originalSatuan = 0;
		}		

		setupUnitSpinner(true, itemId, satuanSpinner, unitIndex, null, null, null, null, null, null, null, null, null);
		setupUnitSpinner(false, itemId, satuanBonusSpinner, unitIndex2, null, null, null, null, null, null, null, null, null);
		
		// The bonus right is applied here once; onResume applies it again together with the item's
		// NON_BONUS flag.
		bonusInput.setEnabled(AppSettings.canEditBonus);
		satuanBonusSpinner.setEnabled(AppSettings.canEditBonus);
		bonusInput.setBackgroundResource(AppSettings.canEditBonus ? R.drawable.c_edittext : R.drawable.c_edittext_disable);
		
		// The stock check area is shown only when the SO_TAMPIL_STOCK setting is on.
		sisaStockLayout.setVisibility(showStock ? LinearLayout.VISIBLE : LinearLayout.GONE);		

		// A new screen starts with no accepted price warning.
		acceptedPriceWarning = 0;
		onSetup();	
		jumlahInput.requestFocus();		
		// From here on a unit picked in the spinner re-prices the line (SpinnerSelectionListener).
		setupDone = true;
	}	
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Each price level case sets the label and the static price level. It reloads prices only
		// when a sold quantity above 0 exists, and then mode 1 derives the unit price from the
		// reloaded total.
		switch (item.getItemId()) {		
	    	case R.id.gf_phdef:
	    		hargaLabel.setText(getResources().getString(R.string.t_harga));
	    		AppSettings.priceLevel = 0;	    		
	    		if (CommonUtils.parseNumber(jumlahInput.getText().toString()) > 0) {
	    			fillPriceFields(itemId, jumlahInput, hargaInput, hargaTotalInput);		    			
	    			recalculate(1);
	    		}
	    		break;
	    	case R.id.gf_ph1:
	    		hargaLabel.setText(getResources().getString(R.string.t_harga1));	    		
	    		AppSettings.priceLevel = 1;	    		
	    		if (CommonUtils.parseNumber(jumlahInput.getText().toString()) > 0) {
	    			fillPriceFields(itemId, jumlahInput, hargaInput, hargaTotalInput);
	    			recalculate(1);
	    		}
	    		break;
	    	case R.id.gf_ph2:
	    		hargaLabel.setText(getResources().getString(R.string.t_harga2));
	    		AppSettings.priceLevel = 2;
	    		if (CommonUtils.parseNumber(jumlahInput.getText().toString()) > 0) {
	    			fillPriceFields(itemId, jumlahInput, hargaInput, hargaTotalInput);
	    			recalculate(1);
	    		}
	    		break;
	    	case R.id.gf_ph3:
	    		hargaLabel.setText(getResources().getString(R.string.t_harga3));
	    		AppSettings.priceLevel = 3;
	    		if (CommonUtils.parseNumber(jumlahInput.getText().toString()) > 0) {
	    			fillPriceFields(itemId, jumlahInput, hargaInput, hargaTotalInput);
	    			recalculate(1);
	    		}
	    		break;
	    	case R.id.gf_ph4:
	    		hargaLabel.setText(getResources().getString(R.string.t_harga4));
	    		AppSettings.priceLevel = 4;
	    		if (CommonUtils.parseNumber(jumlahInput.getText().toString()) > 0) {
	    			fillPriceFields(itemId, jumlahInput, hargaInput, hargaTotalInput);
	    			recalculate(1);
	    		}
	    		break;
	    	case R.id.gf_ph5:
	    		hargaLabel.setText(getResources().getString(R.string.t_harga5));
	    		AppSettings.priceLevel = 5;
	    		if (CommonUtils.parseNumber(jumlahInput.getText().toString()) > 0) {
	    			fillPriceFields(itemId, jumlahInput, hargaInput, hargaTotalInput);
	    			recalculate(1);
	    		}
	    		break;	    		
	    	default:
	            return super.onContextItemSelected(item);
	    }
	    // A handled level returns false; only unknown items go to the superclass.
	    return false;
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo) {
	    MenuInflater inflater = getMenuInflater();
	    // The menu starts with every price level, and levels not enabled in settings are removed;
	    // the default level item always stays.
	    inflater.inflate(R.menu.pilihharga, menu);

	    if (!AppSettings.useHargaJual1) {	
	    	menu.removeItem(R.id.gf_ph1);
	    }
	    
	    if (!AppSettings.useHargaJual2) {	
	    	menu.removeItem(R.id.gf_ph2);
	    }
	    
	    if (!AppSettings.useHargaJual3) {	
	    	menu.removeItem(R.id.gf_ph3);
	    }
	    
	    if (!AppSettings.useHargaJual4) {	
	    	menu.removeItem(R.id.gf_ph4);
	    }
	    
	    if (!AppSettings.useHargaJual5) {	
	    	menu.removeItem(R.id.gf_ph5);
	    }
	}

	/**
	 * Runs after onCreate and after returning from the item search, so the flags follow the
	 * current item. The bonus stays closed, as onCreate set it, to a user without the bonus right.
	 */
	@Override
	public void onResume() {
		super.onResume();		
		
		// Items flagged NON_BONUS get a disabled, dimmed bonus field and spinner. Their bonus text
		// is forced to "0" so no bonus can be saved for them.
		boolean isNonBonus = CommonUtils.getStockFlag(database, itemId, "NON_BONUS");		
		bonusInput.setEnabled(!isNonBonus && AppSettings.canEditBonus);		
		satuanBonusSpinner.setEnabled(!isNonBonus && AppSettings.canEditBonus);
		
		bonusInput.setBackgroundResource(isNonBonus || !AppSettings.canEditBonus ? R.drawable.c_edittext_disable : R.drawable.c_edittext);	
		bonusInput.setAlpha(isNonBonus ? 0.3f : 1f);
		satuanBonusSpinner.setAlpha(isNonBonus ? 0.3f : 1f);		
		
		if (isNonBonus) {
			bonusInput.setText("0");
		}	
		
		isBelowBuyPrice = CommonUtils.getStockFlag(database, itemId, "BLH_BAWAHHARGABELI");
	}
}
