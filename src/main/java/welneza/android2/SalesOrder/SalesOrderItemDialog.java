/*
 * Shows the per-item entry dialog of a sales order and keeps its quantity, price and discount
 * fields consistent as the user types. showItemDialog builds a fresh dialog for each item and
 * loads stock flags. It then either restores a saved line, deriving unit price and per-unit
 * discount from the saved totals, or starts from zeros. It also wires listener objects that call
 * back into recalculate, setFieldsEnabled and fillPriceFields with the same set of EditTexts.
 * recalculate reads every field, rewrites whatever depends on the edited one and then the grand
 * total, while setFieldsEnabled gates each field by AppSettings permissions and by whether the
 * earlier discounts are set.
 */
package welneza.android2.SalesOrder;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import welneza.android2.AppSettings;
import welneza.android2.CommonUtils;
import welneza.android2.R;
import welneza.android2.guard.DecimalTextWatcher;

/**
 * One instance serves every item dialog it opens, so its fields, together with the inherited
 * unitIndex, unitIndex2, priceEnabled and priceSelectEnabled, describe only the dialog currently
 * shown.
 */
public class SalesOrderItemDialog extends SalesOrderEntryBase
{
	/**
	 * Unit whose saved prices are on screen. It is the saved unit when an existing line is
	 * reopened and 0 for a new line, and fillPriceFields drops it to 0 once the unit changes,
	 * after which every call refills the prices.
	 */
	private int activeUnit;
	/**
	 * True while discount 1 is above zero; setFieldsEnabled uses it to decide whether discount 2
	 * may be edited.
	 */
	boolean discountPercentSet = false;
	/**
	 * True while discount 2 is above zero; gates discount 3 the same way, and is cleared together
	 * with discountPercentSet when discount 1 drops to zero.
	 */
	boolean discount2Set = false;
	/**
	 * True when the dialog reopened a saved line; it decides whether a quantity edit (code 1 in
	 * recalculate) rewrites the price or the total.
	 */
	private boolean hasExistingItem = false;
	/**
	 * Taken per dialog from the stock's BLH_BAWAHHARGABELI flag.
	 */
	boolean minPriceRule = false;

	/**
	 * While this is 0, every setFieldsEnabled call writes zeros into the price fields; the first
	 * enabling call raises it, and after that no call zeroes them.
	 */
	int zeroInitCount = 0;
	/**
	 * Reset to 0 for each dialog in showItemDialog.
	 */
	int acceptedPriceWarning = 0;

	/**
	 * Edit markers, all cleared when showItemDialog opens a new dialog; nothing in this class
	 * reads them.
	 */
	boolean priceChanged;
	boolean totalPriceChanged;
	boolean discountPercentChanged;
	boolean totalChanged;
	boolean discount3Changed;
	boolean discount2Changed;
	boolean totalDiscountChanged;

	/**
	 * Refills price and total from the stock only when no saved unit is active (activeUnit 0) or
	 * the selected unit differs from it. For example, a reopened line saved in unit 2 keeps its
	 * saved price while unitIndex is still 2. Switching to unit 1 sets activeUnit to 0 and calls
	 * the base fill, and from then on every call, including a switch back to 2, refills from the
	 * stock.
	 */
	@Override
	public final void fillPriceFields(final int stockId, final EditText itemQty_editText, final EditText price_editText, final EditText total_editText) {
		if (this.activeUnit == 0 || this.activeUnit != this.unitIndex) {
			// Dropping to 0 before delegating makes the saved prices a one-time view; later calls
			// never skip the refill.
			this.activeUnit = 0;
			super.fillPriceFields(stockId, itemQty_editText, price_editText, total_editText);
		}
	}

	/**
	 * Runs when an item dialog closes, after a save (AddItemClickListener) or on Tutup
	 * (ItemDialogCloseListener). The dialog views are built afresh for every item, so the count is
	 * cleared and the next dialog zeroes its price fields on first use again, as each new
	 * Mdl_StockEntry screen does with its own initCount.
	 */
	final void resetItemDialog() {
		this.zeroInitCount = 0;
	}

	// Hook for subclasses; receives the entered item
	public void onItemSubmitted(int position, int bonusPosition, String bonusId, int unit, String qtyUnit, String itemQty, int bonusUnit, String bonusQty, String itemPrice, String totalPrice, String discountPercent, String discountNominal, String totalDiscount, String grandTotal, String remark)
	{}

	/**
	 * Refills price and total through the unit check above, then runs recalculate with code 0.
	 * That code matches none of the field codes, so it only rewrites the grand total from the
	 * current fields.
	 */
	@Override
	public final void fillPriceFields(final int stockId, final EditText itemQty_editText, final EditText price_editText, final EditText total_editText, final EditText discountPercent_editText, final EditText discount2_editText, final EditText discount3_editText, final EditText discountNominal_editText, final EditText totalDiscount_editText, final EditText total2_editText) {
		this.fillPriceFields(stockId, itemQty_editText, price_editText, total_editText);
		this.recalculate(0, itemQty_editText, price_editText, total_editText, discountPercent_editText, discount2_editText, discount3_editText, discountNominal_editText, totalDiscount_editText, total2_editText);
	}

	/**
	 * Opens a non-cancelable dialog for one stock item. A non-empty itemQty or bonusQty marks a
	 * saved line whose totals are shown again; otherwise all numbers start at 0 and the price
	 * fields stay disabled. itemPosition, bonusPosition, stockCode and stockName are handed to the
	 * save listener.
	 */
	@SuppressLint("NewApi")
	public final void showItemDialog(final Context context, final int itemPosition, final int bonusPosition, final int stockId, final String stockCode, final String stockName, final int unitIndex, final String itemQty, final int bonusUnitIndex, final String bonusQty, final String totalPrice, final String discountPercent, final String discount2, final String discount3, final String totalDiscount, final String grandTotal, final String remark) {
		// Per-dialog state is reset here because the same instance handles every item.
		this.acceptedPriceWarning = 0;
		// Settings are read on every open, so a changed preference applies from the next dialog.
		this.priceEnabled = AppSettings.settingsPrefs.getBoolean("SO_HARGA", false);
		this.priceSelectEnabled = AppSettings.settingsPrefs.getBoolean("SO_PILIHHARGA", false);
		this.hasExistingItem = false;
		// Resets the shared price level for each dialog; a default of 0 or below becomes 0.
		AppSettings.priceLevel = AppSettings.defaultPriceLevel > 0 ? AppSettings.defaultPriceLevel : 0;
		final Dialog dialog = new Dialog(context);
		dialog.setContentView(R.layout.so_stockentry2_dialogentry);
		dialog.setTitle(context.getResources().getString(R.string.act_itementry));
		// The back key does not dismiss this dialog; the dialog object is handed to the two button
		// listeners set at the end.
		dialog.setCancelable(false);

		final TextView itemName_textView = (TextView)dialog.findViewById(R.id.so_se2_de_text_nama);
		final TextView price_textView = (TextView)dialog.findViewById(R.id.so_se2_de_text_harga);

		final TableLayout priceHeader = (TableLayout)dialog.findViewById(R.id.so_se2_de_ph_tb);
		final Button base_price = (Button)dialog.findViewById(R.id.so_se2_de_ph_rb0);
		final Button price_1 = (Button)dialog.findViewById(R.id.so_se2_de_ph_rb1);
		final Button price_2 = (Button)dialog.findViewById(R.id.so_se2_de_ph_rb2);
		final Button price_3 = (Button)dialog.findViewById(R.id.so_se2_de_ph_rb3);
		final Button price_4 = (Button)dialog.findViewById(R.id.so_se2_de_ph_rb4);
		final Button price_5 = (Button)dialog.findViewById(R.id.so_se2_de_ph_rb5);
		final LinearLayout sisaStock_linearLayout = (LinearLayout)dialog.findViewById(R.id.so_sisastock_ll);
		final ProgressBar sisaStock_progressBar = (ProgressBar)dialog.findViewById(R.id.so_sisastock_pb);
		final Button sisaStock_button = (Button)dialog.findViewById(R.id.so_sisastock_bt);

		final EditText itemQty_editText = (EditText)dialog.findViewById(R.id.so_se2_de_jumlah);
		final Spinner unit_spinner = (Spinner)dialog.findViewById(R.id.so_se2_de_satuan);
		final EditText bonusQty_editText = (EditText)dialog.findViewById(R.id.so_se2_de_bonus);
		final Spinner bonusUnit_spinner = (Spinner)dialog.findViewById(R.id.so_se2_de_satuanbns);
		final EditText price_editText = (EditText)dialog.findViewById(R.id.so_se2_de_harga);
		final EditText total_editText = (EditText)dialog.findViewById(R.id.so_se2_de_harga_t);
		final EditText discountPercent_editText = (EditText)dialog.findViewById(R.id.so_se2_de_discp);
		final EditText discount2_editText = (EditText)dialog.findViewById(R.id.so_se2_de_discp2);
		final EditText discount3_editText = (EditText)dialog.findViewById(R.id.so_se2_de_discp3);
		final EditText discountNominal_editText = (EditText)dialog.findViewById(R.id.so_se2_de_disc);
		final EditText totalDiscount_editText = (EditText)dialog.findViewById(R.id.so_se2_de_disc_t);
		final EditText total2_editText = (EditText)dialog.findViewById(R.id.so_se2_de_totalharga);
		final EditText priceList_editText = (EditText)dialog.findViewById(R.id.so_se2_de_catatan_item);
		final Button positiveButton = (Button)dialog.findViewById(R.id.so_se2_de_simpan);
		final Button negativeButton = (Button)dialog.findViewById(R.id.so_se2_de_tutup);

		// Opens the soft keyboard together with the dialog.
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		// These input watchers are attached before the recalculating watchers further down, so
		// they are called first on each edit. Quantities pass 2 as the second argument, and the
		// price and discount fields pass 1.
		itemQty_editText.addTextChangedListener(new DecimalTextWatcher(itemQty_editText, 2));
		bonusQty_editText.addTextChangedListener(new DecimalTextWatcher(bonusQty_editText, 2));
		price_editText.addTextChangedListener(new DecimalTextWatcher(price_editText, 1));
		total_editText.addTextChangedListener(new DecimalTextWatcher(total_editText, 1));
		discountPercent_editText.addTextChangedListener(new DecimalTextWatcher(discountPercent_editText, 1));
		discount2_editText.addTextChangedListener(new DecimalTextWatcher(discount2_editText, 1));
		discount3_editText.addTextChangedListener(new DecimalTextWatcher(discount3_editText, 1));
		discountNominal_editText.addTextChangedListener(new DecimalTextWatcher(discountNominal_editText, 1));
		totalDiscount_editText.addTextChangedListener(new DecimalTextWatcher(totalDiscount_editText, 1));
		total2_editText.addTextChangedListener(new DecimalTextWatcher(total2_editText, 1));

		this.setEnterHidesKeyboardListener(priceList_editText);
		// A stock flagged NON_BONUS gets its bonus quantity and unit disabled and dimmed. The
		// enabled state is set again after the spinners are set up, this time also requiring
		// canEditBonus, while the alpha set here stays.
		boolean nonBonus = CommonUtils.getStockFlag(this.database, stockId, "NON_BONUS");
		bonusQty_editText.setEnabled(!nonBonus);
		bonusUnit_spinner.setEnabled(!nonBonus);
		bonusQty_editText.setBackgroundResource(nonBonus ? R.drawable.c_edittext_disable : R.drawable.c_edittext);
		bonusQty_editText.setAlpha(nonBonus ? 0.3F : 1.0F);
		bonusUnit_spinner.setAlpha(nonBonus ? 0.3F : 1.0F);

		// Both values come from the stock record; defaultUnit is used for any quantity that is
		// zero or absent.
		this.minPriceRule = CommonUtils.getStockFlag(this.database, stockId, "BLH_BAWAHHARGABELI");
		final int defaultUnit = CommonUtils.getStockInt(this.database, stockId, "DEFAULT_SATUAN");

		itemName_textView.setText(stockName);
		// Cleared before the saved discounts are inspected, so state from the previous item never
		// carries over.
		this.discountPercentSet = false;
		this.discount2Set = false;
		this.priceChanged = false;
		this.totalPriceChanged = false;
		this.discountPercentChanged = false;
		this.totalChanged = false;
		this.discount3Changed = false;
		this.discount2Changed = false;
		this.totalDiscountChanged = false;

		if (this.priceEnabled) {
			// Discount 2 counts as set only when discount 1 is also above zero, matching the chain
			// in setFieldsEnabled. Saved discounts 10 and 5 set both flags, while 0 and 5 set
			// neither.
			if (CommonUtils.parseNumber(discountPercent) > 0.0) {
				this.discountPercentSet = true;
				if (CommonUtils.parseNumber(discount2) > 0.0) {
					this.discount2Set = true;
				}
			}
			// Price tier buttons are wired only when price selection is enabled. Tapping the price
			// label toggles the tier table, and each tier listener gets the full field set so it
			// can rewrite price and totals.
			if (this.priceSelectEnabled) {
				price_textView.setOnClickListener(new TableToggleListener(this, priceHeader, price_1, price_2, price_3, price_4, price_5));
				base_price.setOnClickListener(new PriceTier0Listener(this, price_textView, itemQty_editText, stockId, price_editText, total_editText, discountPercent_editText, discount2_editText, discount3_editText, discountNominal_editText, totalDiscount_editText, total2_editText));
				price_1.setOnClickListener(new PriceTier1Listener(this, price_textView, itemQty_editText, stockId, price_editText, total_editText, discountPercent_editText, discount2_editText, discount3_editText, discountNominal_editText, totalDiscount_editText, total2_editText));
				price_2.setOnClickListener(new PriceTier2Listener(this, price_textView, itemQty_editText, stockId, price_editText, total_editText, discountPercent_editText, discount2_editText, discount3_editText, discountNominal_editText, totalDiscount_editText, total2_editText));
				price_3.setOnClickListener(new PriceTier3Listener(this, price_textView, itemQty_editText, stockId, price_editText, total_editText, discountPercent_editText, discount2_editText, discount3_editText, discountNominal_editText, totalDiscount_editText, total2_editText));
				price_4.setOnClickListener(new PriceTier4Listener(this, price_textView, itemQty_editText, stockId, price_editText, total_editText, discountPercent_editText, discount2_editText, discount3_editText, discountNominal_editText, totalDiscount_editText, total2_editText));
				price_5.setOnClickListener(new PriceTier5Listener(this, price_textView, itemQty_editText, stockId, price_editText, total_editText, discountPercent_editText, discount2_editText, discount3_editText, discountNominal_editText, totalDiscount_editText, total2_editText));
			}
			// With prices shown, every numeric field gets a click listener, a focus listener and a
			// watcher. The watchers receive all the related fields because recalculate rewrites
			// several of them from one edit.
			itemQty_editText.setOnClickListener(new QtyClickListener(this, itemQty_editText, bonusQty_editText));
			itemQty_editText.setOnFocusChangeListener(new QtyFocusListener(this, itemQty_editText, bonusQty_editText));
			itemQty_editText.addTextChangedListener(new QtyWatcher(this, itemQty_editText, price_editText, total_editText, discountPercent_editText, discount2_editText, discount3_editText, discountNominal_editText, totalDiscount_editText, total2_editText, stockId));
			bonusQty_editText.setOnClickListener(new BonusQtyClickListener(this, bonusQty_editText, price_editText));
			bonusQty_editText.setOnFocusChangeListener(new BonusQtyFocusListener(this, bonusQty_editText, price_editText));
			bonusQty_editText.addTextChangedListener(new BonusQtyWatcher(this, bonusQty_editText));
			price_editText.setOnClickListener(new PriceClickListener(this, price_editText, total_editText));
			price_editText.setOnFocusChangeListener(new PriceFocusListener(this, price_editText, total_editText));
			price_editText.addTextChangedListener(new PriceWatcher(this, price_editText, itemQty_editText, total_editText, discountPercent_editText, discount2_editText, discount3_editText, discountNominal_editText, totalDiscount_editText, total2_editText));
			total_editText.setOnClickListener(new TotalClickListener(this, total_editText, discountNominal_editText));
			total_editText.setOnFocusChangeListener(new TotalFocusListener(this, total_editText, discountNominal_editText));
			total_editText.addTextChangedListener(new TotalWatcher(this, price_editText, total_editText, itemQty_editText, discountPercent_editText, discount2_editText, discount3_editText, discountNominal_editText, totalDiscount_editText, total2_editText));
			discountNominal_editText.setOnClickListener(new DiscountNominalClickListener(this, discountNominal_editText, totalDiscount_editText));
			discountNominal_editText.setOnFocusChangeListener(new DiscountNominalFocusListener(this, discountNominal_editText, totalDiscount_editText));
			discountNominal_editText.addTextChangedListener(new DiscountNominalWatcher(this, discountNominal_editText, itemQty_editText, price_editText, total_editText, discountPercent_editText, discount2_editText, discount3_editText, totalDiscount_editText, total2_editText));
			totalDiscount_editText.setOnClickListener(new TotalDiscountClickListener(this, totalDiscount_editText, discountPercent_editText));
			totalDiscount_editText.setOnFocusChangeListener(new TotalDiscountFocusListener(this, totalDiscount_editText, discountPercent_editText));
			totalDiscount_editText.addTextChangedListener(new TotalDiscountWatcher(this, discountNominal_editText, totalDiscount_editText, itemQty_editText, price_editText, total_editText, discountPercent_editText, discount2_editText, discount3_editText, total2_editText));
			discountPercent_editText.setOnClickListener(new DiscountPercentClickListener(this, discountPercent_editText, discount2_editText, priceList_editText));
			discountPercent_editText.setOnFocusChangeListener(new DiscountPercentFocusListener(this, discountPercent_editText, discount2_editText, priceList_editText));
			discountPercent_editText.addTextChangedListener(new DiscountPercentWatcher(this, discountPercent_editText, itemQty_editText, price_editText, total_editText, discount2_editText, discount3_editText, discountNominal_editText, totalDiscount_editText, total2_editText));
			discount2_editText.setOnClickListener(new Discount2ClickListener(this, discount2_editText, discount3_editText, priceList_editText));
			discount2_editText.setOnFocusChangeListener(new Discount2FocusListener(this, discount2_editText, discount3_editText, priceList_editText));
			discount2_editText.addTextChangedListener(new Discount2Watcher(this, discount2_editText, itemQty_editText, price_editText, total_editText, discountPercent_editText, discount3_editText, discountNominal_editText, totalDiscount_editText, total2_editText));
			discount3_editText.setOnClickListener(new Discount3ClickListener(this, discount3_editText, priceList_editText));
			discount3_editText.setOnFocusChangeListener(new Discount3FocusListener(this, discount3_editText, priceList_editText));
			discount3_editText.addTextChangedListener(new Discount3Watcher(this, discount3_editText, itemQty_editText, price_editText, total_editText, discountPercent_editText, discount2_editText, discountNominal_editText, totalDiscount_editText, total2_editText));
		}
		else {
			// Without prices only the two quantity fields get listeners, so price and discount
			// fields are never recalculated in this mode.
			itemQty_editText.setOnClickListener(new QtyNoPriceClickListener(this, itemQty_editText, bonusQty_editText));
			itemQty_editText.setOnFocusChangeListener(new QtyNoPriceFocusListener(this, itemQty_editText, bonusQty_editText));
			itemQty_editText.addTextChangedListener(new QtyNoPriceWatcher(this, itemQty_editText));
			bonusQty_editText.setOnClickListener(new BonusQtyNoPriceClickListener(this, bonusQty_editText, priceList_editText));
			bonusQty_editText.setOnFocusChangeListener(new BonusQtyNoPriceFocusListener(this, bonusQty_editText, priceList_editText));
			bonusQty_editText.addTextChangedListener(new BonusQtyNoPriceWatcher(this, bonusQty_editText));
		}
		// A saved line is recognised by either quantity string being non-empty, so a line with
		// only a bonus is also restored.
		if (!itemQty.equals("") | !bonusQty.equals("")) {
			// Enabling comes first on purpose. On the dialog's first enabling call
			// setFieldsEnabled writes zeros into the price fields, and the setText calls below
			// then overwrite them with the saved values.
			this.setFieldsEnabled(true, price_editText, total_editText, discountPercent_editText, discount2_editText, discount3_editText, discountNominal_editText, totalDiscount_editText, total2_editText);
			itemQty_editText.setText(itemQty);
			bonusQty_editText.setText(bonusQty);
			priceList_editText.setText(remark);
			// The saved unit is kept only for a quantity above zero. For example, itemQty 0 with
			// bonusQty 2 gives the default unit for the item and the saved bonus unit for the
			// bonus.
			this.unitIndex = CommonUtils.parseNumber(itemQty) > 0.0 ? unitIndex : defaultUnit;
			this.unitIndex2 = CommonUtils.parseNumber(bonusQty) > 0.0 ? bonusUnitIndex : defaultUnit;
			// Recording the saved unit lets fillPriceFields keep the saved prices while this unit
			// stays selected.
			this.activeUnit = this.unitIndex;

			// Saved values are line totals; the unit price and per-unit discount are derived by
			// dividing by the item quantity.
			final Double qty = CommonUtils.parseNumber(itemQty);
			Double.valueOf(CommonUtils.parseNumber(bonusQty));
			final Double total = CommonUtils.parseNumber(totalPrice);
			final Double dt = CommonUtils.parseNumber(totalDiscount);
			Double baseTotal = 0.0;
			Double baseDisc = 0.0;

			// Guarded so a bonus-only line with qty 0 shows 0 instead of dividing by zero.
			// Example: totalPrice 10000, totalDiscount 2000 and qty 4 give a price of 2500 and a
			// discount of 500 per unit.
			if (qty > 0.0) {
				baseTotal = total / qty;
				baseDisc = dt / qty;
			}
			// Each setText here fires the watchers registered above, because they were attached
			// before the values are restored.
			price_editText.setText(CommonUtils.formatDecimalComma("" + baseTotal));
			total_editText.setText(CommonUtils.formatDecimalComma("" + total));
			discountPercent_editText.setText(CommonUtils.formatDecimalComma("" + discountPercent));
			discount2_editText.setText(CommonUtils.formatDecimalComma("" + discount2));
			discount3_editText.setText(CommonUtils.formatDecimalComma("" + discount3));
			discountNominal_editText.setText(CommonUtils.formatDecimalComma("" + baseDisc));
			totalDiscount_editText.setText(CommonUtils.formatDecimalComma("" + dt));
			total2_editText.setText(CommonUtils.formatDecimalComma("" + grandTotal));

			// Set after the restores, so any recalculate they trigger still sees false here.
			this.hasExistingItem = true;
		}
		else {
			// With enabled false, setFieldsEnabled writes zeros without raising zeroInitCount, so
			// the first later enabling call zeroes the fields again.
			this.setFieldsEnabled(false, price_editText, total_editText, discountPercent_editText, discount2_editText, discount3_editText, discountNominal_editText, totalDiscount_editText, total2_editText);
			itemQty_editText.setText("0");
			bonusQty_editText.setText("0");
			priceList_editText.setText("");
			this.unitIndex = defaultUnit;
			this.unitIndex2 = defaultUnit;
			// activeUnit 0 means every fillPriceFields call refills from the stock.
			this.activeUnit = 0;
		}
		// Spinners are set up only after unitIndex and unitIndex2 are final. The boolean pairs the
		// item spinner (true) and the bonus spinner (false) with their unit indexes, and both
		// receive the price fields.
		this.setupUnitSpinner(true, stockId, unit_spinner, this.unitIndex, itemQty_editText, price_editText, total_editText, discountPercent_editText, discount2_editText, discount3_editText, discountNominal_editText, totalDiscount_editText, total2_editText);
		this.setupUnitSpinner(false, stockId, bonusUnit_spinner, this.unitIndex2, itemQty_editText, price_editText, total_editText, discountPercent_editText, discount2_editText, discount3_editText, discountNominal_editText, totalDiscount_editText, total2_editText);
		// Re-applied after spinner setup, now also requiring canEditBonus; the alpha set earlier
		// depends only on NON_BONUS.
		bonusQty_editText.setEnabled(AppSettings.canEditBonus && !nonBonus);
		bonusUnit_spinner.setEnabled(AppSettings.canEditBonus && !nonBonus);
		bonusQty_editText.setBackgroundResource(AppSettings.canEditBonus && !nonBonus ? R.drawable.c_edittext : R.drawable.c_edittext_disable);
		// The remaining-stock row is visible only when showStock is set; its button starts the
		// lookup for this stockId.
		sisaStock_linearLayout.setVisibility(this.showStock ? View.VISIBLE : View.GONE);
		sisaStock_button.setOnClickListener(new SisaStockClickListener(this, context, sisaStock_button, sisaStock_progressBar, stockId));
		// The save listener receives every input, the dialog and its own button, plus the
		// positions and item identity passed in.
		positiveButton.setOnClickListener(new AddItemClickListener(this, itemQty_editText, bonusQty_editText, unit_spinner, bonusUnit_spinner, total_editText, discountPercent_editText, discount2_editText, discount3_editText, totalDiscount_editText, total2_editText, priceList_editText, stockId, context, itemPosition, bonusPosition, stockName, stockCode, dialog, positiveButton));
		negativeButton.setOnClickListener(new ItemDialogCloseListener(this, dialog));
		dialog.show();
	}

	/**
	 * Enables each price field only when enabled is true and its AppSettings permission allows it,
	 * zeroes all of them while zeroInitCount is 0, and sets the backgrounds. Discounts 2 and 3
	 * form a chain: each opens only when its own permission and the general discount permission
	 * hold, and either the previous discount is set or allowDiscountWithoutPrevious is true.
	 */
	public final void setFieldsEnabled(final boolean enabled, final EditText price_editText, final EditText total_editText, final EditText discountPercent_editText, final EditText discount2_editText, final EditText discount3_editText, final EditText discountNominal_editText, final EditText totalDiscount_editText, final EditText total2_editText) {
		price_editText.setEnabled(enabled && AppSettings.canEditPrice);
		total_editText.setEnabled(enabled && AppSettings.canEditPrice);
		discountPercent_editText.setEnabled(enabled && AppSettings.canEditDiscount);
		// Since | binds tighter than &&, this reads canEditDiscount2 && (discountPercentSet |
		// allowDiscountWithoutPrevious) && canEditDiscount. The next line has the same shape with
		// discount2Set.
		discount2_editText.setEnabled(enabled && (AppSettings.canEditDiscount2 && this.discountPercentSet | AppSettings.allowDiscountWithoutPrevious && AppSettings.canEditDiscount));
		discount3_editText.setEnabled(enabled && (AppSettings.canEditDiscount3 && this.discount2Set | AppSettings.allowDiscountWithoutPrevious && AppSettings.canEditDiscount));
		discountNominal_editText.setEnabled(enabled && AppSettings.canEditDiscount);
		totalDiscount_editText.setEnabled(enabled && AppSettings.canEditDiscount);
		// The grand total is always computed, never typed.
		total2_editText.setEnabled(false);
		// Only the first enabling call per dialog both zeroes and counts. A disabling call zeroes
		// without counting, so a new line is zeroed again when first enabled, and later calls,
		// such as those from discount edits, leave the values alone.
		if (this.zeroInitCount == 0 && enabled) {
			price_editText.setText("0");
			total_editText.setText("0");
			discountPercent_editText.setText("0");
			discount2_editText.setText("0");
			discount3_editText.setText("0");
			discountNominal_editText.setText("0");
			totalDiscount_editText.setText("0");
			total2_editText.setText("0");
			++this.zeroInitCount;
		}
		else if (this.zeroInitCount == 0) {
			price_editText.setText("0");
			total_editText.setText("0");
			discountPercent_editText.setText("0");
			discount2_editText.setText("0");
			discount3_editText.setText("0");
			discountNominal_editText.setText("0");
			totalDiscount_editText.setText("0");
			total2_editText.setText("0");
		}
		// Backgrounds follow the permissions only when prices are shown and the fields are
		// enabled. In every other case each field gets the disabled look, while the enabled states
		// set above still apply.
		if (this.priceEnabled && enabled) {
			price_editText.setBackgroundResource(AppSettings.canEditPrice ? R.drawable.c_edittext : R.drawable.c_edittext_disable);
			total_editText.setBackgroundResource(AppSettings.canEditPrice ? R.drawable.c_edittext : R.drawable.c_edittext_disable);
			discountPercent_editText.setBackgroundResource(AppSettings.canEditDiscount ? R.drawable.c_edittext : R.drawable.c_edittext_disable);
			if (AppSettings.canEditDiscount2 && this.discountPercentSet | AppSettings.allowDiscountWithoutPrevious && AppSettings.canEditDiscount) {
				discount2_editText.setBackgroundResource(R.drawable.c_edittext);
			}
			else {
				discount2_editText.setBackgroundResource(R.drawable.c_edittext_disable);
			}
			if (AppSettings.canEditDiscount3 && this.discount2Set | AppSettings.allowDiscountWithoutPrevious && AppSettings.canEditDiscount) {
				discount3_editText.setBackgroundResource(R.drawable.c_edittext);
			}
			else {
				discount3_editText.setBackgroundResource(R.drawable.c_edittext_disable);
			}
			discountNominal_editText.setBackgroundResource(AppSettings.canEditDiscount ? R.drawable.c_edittext : R.drawable.c_edittext_disable);
			totalDiscount_editText.setBackgroundResource(AppSettings.canEditDiscount ? R.drawable.c_edittext : R.drawable.c_edittext_disable);
			// The gold background marks the read-only grand total.
			total2_editText.setBackgroundResource(R.drawable.c_edittext_gold);
		}
		else {
			price_editText.setBackgroundResource(R.drawable.c_edittext_disable);
			total_editText.setBackgroundResource(R.drawable.c_edittext_disable);
			discountPercent_editText.setBackgroundResource(R.drawable.c_edittext_disable);
			discount2_editText.setBackgroundResource(R.drawable.c_edittext_disable);
			discount3_editText.setBackgroundResource(R.drawable.c_edittext_disable);
			discountNominal_editText.setBackgroundResource(R.drawable.c_edittext_disable);
			totalDiscount_editText.setBackgroundResource(R.drawable.c_edittext_disable);
			total2_editText.setBackgroundResource(R.drawable.c_edittext_disable);
		}
	}

	// Recomputes the dependent fields; changedField tells which input was edited
	public final void recalculate(final int changedField, final EditText itemQty_editText, final EditText price_editText, final EditText total_editText, final EditText discountPercent_editText, final EditText discount2_editText, final EditText discount3_editText, final EditText discountNominal_editText, final EditText totalDiscount_editText, final EditText total2_editText) {
		// Reads every field, then acts on changedField. Code 1 rewrites price or total after a
		// quantity change, plus the total discount. Codes 2 and 3 derive total from price and
		// price from total, and codes 4 and 5 refresh the discount flags and enabled states. Code
		// 7 derives the total discount from the per-unit discount and code 8 the reverse. Code 6
		// or any other code only recomputes the grand total, and setText calls here fire the
		// fields' watchers.
		try {
			// Values are parsed from the displayed text once. The locals total and totalDiscount
			// are updated alongside the fields where the grand total needs the new value.
			double qty = CommonUtils.parseNumber(itemQty_editText.getText().toString());
			double price = CommonUtils.parseNumber(price_editText.getText().toString());
			double discountNominal = CommonUtils.parseNumber(discountNominal_editText.getText().toString());
			double discountPercent = CommonUtils.parseNumber(discountPercent_editText.getText().toString());
			double discount2 = CommonUtils.parseNumber(discount2_editText.getText().toString());
			double discount3 = CommonUtils.parseNumber(discount3_editText.getText().toString());
			double total = CommonUtils.parseNumber(total_editText.getText().toString());
			double totalDiscount = CommonUtils.parseNumber(totalDiscount_editText.getText().toString());

			// Quantity change. A new line, or a reopened line whose unit changed, keeps the total
			// and re-derives the price: total 10000 and qty 5 give 2000. A reopened line still in
			// its saved unit keeps the price instead: qty 5 and price 2500 give a total of 12500.
			if (changedField == 1) {
				if (this.hasExistingItem) {
					if (this.activeUnit != this.unitIndex) {
						price_editText.setText(CommonUtils.formatDecimalComma("" + (total / qty)));
					}
					else {
						total = qty * price;
						total_editText.setText(CommonUtils.formatDecimalComma("" + total));
					}
				}
				else {
					price_editText.setText(CommonUtils.formatDecimalComma("" + (total / qty)));
				}
				// The total discount always follows the new quantity: qty 5 and a per-unit
				// discount of 500 give 2500.
				totalDiscount = qty * discountNominal;
				totalDiscount_editText.setText(CommonUtils.formatDecimalComma("" + totalDiscount));
			}
			else if (changedField == 2) {
				// Price change: the total is price times qty, e.g. 2500 times 4 gives 10000.
				total = price * qty;
				total_editText.setText(CommonUtils.formatDecimalComma("" + total));
			}
			else if (changedField == 3) {
				// Total change: the price is re-derived only when both qty and total are above
				// zero, e.g. 10000 / 4 gives 2500; otherwise the price is left alone.
				if (qty > 0.0 && total > 0.0) {
					price_editText.setText(CommonUtils.formatDecimalComma("" + (total / qty)));
				}
			}
			else if (changedField == 4) {
				// Discount 1 change. Dropping it to zero also clears discount2Set, which closes
				// both discount 2 and 3 unless allowDiscountWithoutPrevious is on;
				// setFieldsEnabled then refreshes the enabled states and backgrounds.
				if (discountPercent > 0.0) {
					this.discountPercentSet = true;
				}
				else {
					this.discountPercentSet = false;
					this.discount2Set = false;
				}
				this.setFieldsEnabled(true, price_editText, total_editText, discountPercent_editText, discount2_editText, discount3_editText, discountNominal_editText, totalDiscount_editText, total2_editText);
			}
			else if (changedField == 5) {
				// Discount 2 change: the same refresh, this time deciding whether discount 3 is
				// open.
				if (discount2 > 0.0) {
					this.discount2Set = true;
				}
				else {
					this.discount2Set = false;
				}
				this.setFieldsEnabled(true, price_editText, total_editText, discountPercent_editText, discount2_editText, discount3_editText, discountNominal_editText, totalDiscount_editText, total2_editText);
			}
			else if (changedField != 6) {
				// Per-unit discount change: the total discount is qty times the discount, e.g. 4
				// times 500 gives 2000.
				if (changedField == 7) {
					totalDiscount = qty * discountNominal;
					totalDiscount_editText.setText(CommonUtils.formatDecimalComma("" + totalDiscount));
				}
				else if (changedField == 8) {
					// Total discount change: the per-unit discount is re-derived only when qty and
					// the total discount are above zero, e.g. 2000 / 4 gives 500.
					if (qty > 0.0 && totalDiscount > 0.0) {
						discountNominal_editText.setText(CommonUtils.formatDecimalComma("" + (totalDiscount / qty)));
					}
				}
			}
			// Grand total is total minus totalDiscount minus the value
			// CommonUtils.discountResult[0] holds after calculateDiscounts is given the total, the
			// three percentages and totalDiscount. For example, 10000 - 2000 - 800 gives 7200.
			CommonUtils.calculateDiscounts(total, discountPercent, discount2, discount3, totalDiscount);
			total2_editText.setText(CommonUtils.formatDecimalComma("" + (total - totalDiscount - CommonUtils.discountResult[0])));
		}
		catch (Exception ignored) {
			;
		}
	}
}
