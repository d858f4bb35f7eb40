/*
 * Text watcher on the quantity field of SalesOrderItemDialog that gates the rest of the line on
 * the entered amount. Each change is parsed with CommonUtils.parseNumber. A positive value enables
 * the price, total, discount and grand-total fields, has the owner fill prices for stockId at the
 * current AppSettings.priceLevel, and recalculates in mode 1; any other value disables the same
 * fields. The level is set globally by PriceTier0Listener and PriceTier1Listener, so a quantity
 * change uses whichever tier was chosen last.
 */
package welneza.android2.SalesOrder;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

final class QtyWatcher implements TextWatcher
{
    public void afterTextChanged(Editable s) {}
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }
    /**
     * A positive quantity unlocks the dependent fields; anything else keeps them disabled. Exceptions
     * from parsing or the owner calls are swallowed.
     */
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        // The reset, the parse and the owner calls share one try, so if any of them throws, the
        // remaining steps are skipped and the fields keep their current enabled state.
        try
        {
            // Emptied text puts "0" back into qtyField.
            if (s.toString().isEmpty())
                qtyField.setText("0");

            if (!s.equals(null))
            {
            	// A quantity of zero or below disables the same fields that the positive branch
            	// enables.
            	if (welneza.android2.CommonUtils.parseNumber(s.toString()) > 0.0)
                {
            		// Fields are enabled first, then prices are filled using stockId, then
            		// recalculation runs in mode 1.
            		owner.setFieldsEnabled(true, priceField, totalField, discountField, discountField2, discountField3, discountNominalField,
                            totalDiscountField, grandTotalField);
            		// A parsed value of 3, above 0.0, reaches this fill and the mode 1
            		// recalculation after the fields are enabled; a value of 0 or -1 only disables
            		// them.
            		owner.fillPriceFields(stockId, qtyField, priceField, totalField);
            		owner.recalculate(1, qtyField, priceField, totalField, discountField, discountField2, discountField3, discountNominalField, totalDiscountField, grandTotalField);
                }
                else
                	owner.setFieldsEnabled(false, priceField, totalField, discountField, discountField2, discountField3, discountNominalField, totalDiscountField, grandTotalField);
            }
            else
            	owner.setFieldsEnabled(false, priceField, totalField, discountField, discountField2, discountField3, discountNominalField, totalDiscountField, grandTotalField);
        }
        catch (Exception ex) {}
    }

    /**
     * stockId is the last parameter here, after the fields, while the tier listeners take it
     * fourth.
     */
    QtyWatcher (SalesOrderItemDialog owner, EditText qtyField, EditText priceField, EditText totalField, EditText discountField, EditText discountField2, EditText discountField3, EditText discountNominalField, EditText totalDiscountField, EditText grandTotalField, int stockId)
    {
    	this.owner = owner;
    	this.qtyField = qtyField;
    	this.priceField = priceField;
    	this.totalField = totalField;
    	this.discountField = discountField;
    	this.discountField2 = discountField2;
    	this.discountField3 = discountField3;
    	this.discountNominalField = discountNominalField;
    	this.totalDiscountField = totalDiscountField;
    	this.grandTotalField = grandTotalField;
    	this.stockId = stockId;
    }
    
    final private EditText qtyField;
    final private EditText priceField;
    final private EditText totalField;
    final private EditText discountField;
    final private EditText discountField2;
    final private EditText discountField3;
    final private EditText discountNominalField;
    final private EditText totalDiscountField;
    final private EditText grandTotalField;
    /**
     * stockId is the item's _ID in T_Stock; fillPriceFields loads its prices at the current
     * AppSettings.priceLevel.
     */
    final private int stockId;
	/**
	 * Provides setFieldsEnabled, fillPriceFields and recalculate.
	 */
	final welneza.android2.SalesOrder.SalesOrderItemDialog owner;
}
