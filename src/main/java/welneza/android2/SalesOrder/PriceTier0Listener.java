/*
 * Click handler that switches the item dialog to price level 0. It writes the t_harga label and
 * stores 0 in the global AppSettings.priceLevel. When qtyField holds a positive number, it also
 * has SalesOrderItemDialog refill the price fields for stockId and recalculate in mode 1.
 * PriceTier1Listener is the same class for level 1; the two differ only in the label string and
 * the stored level.
 */
package welneza.android2.SalesOrder;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import welneza.android2.R;

final class PriceTier0Listener implements android.view.View.OnClickListener
{
    public void onClick(View v)
    {
        // Switches the label and sets the global price mode to 0 even when the quantity is not
        // positive.
        labelTextView.setText(owner.getResources().getString(R.string.t_harga));
        // The level is a static setting, so it stays in force for later fillPriceFields calls from
        // other listeners, such as QtyWatcher.
        welneza.android2.AppSettings.priceLevel = 0;

        // Prices are refilled and recalculated only for a quantity above zero.
        if (welneza.android2.CommonUtils.parseNumber(qtyField.getText().toString()) > 0.0)
        {
        	// fillPriceFields loads the prices of the item stockId at the level just set
        	// to 0.
        	owner.fillPriceFields(stockId, qtyField, priceField, totalField);
            // Runs after the refill, in the same mode 1 that QtyWatcher uses for a positive
            // quantity.
            owner.recalculate(1, qtyField, priceField, totalField, discountField, discountField2, discountField3, discountNominalField, totalDiscountField, grandTotalField);
        }

        // callOnClick fires the label's own click listener, if it has one, after the update.
        labelTextView.callOnClick();
    }
    
    /**
     * stockId is fixed at construction, so one listener serves one item; every field is kept only
     * to be passed on to the owner.
     */
    PriceTier0Listener(SalesOrderItemDialog owner, TextView labelTextView, EditText qtyField, int stockId, EditText priceField, EditText totalField, EditText discountField, 
    		EditText discountField2, EditText discountField3, EditText discountNominalField, EditText totalDiscountField, EditText grandTotalField) {
    	this.owner = owner;
    	this.labelTextView = labelTextView;
    	this.qtyField = qtyField;
    	this.stockId = stockId;
    	this.priceField = priceField;
    	this.totalField = totalField;
    	this.discountField = discountField;
    	this.discountField2 = discountField2;
    	this.discountField3 = discountField3;
    	this.discountNominalField = discountNominalField;
    	this.totalDiscountField = totalDiscountField;
    	this.grandTotalField = grandTotalField;
    }
    
    final private TextView labelTextView;
    final private EditText qtyField;
    final private EditText priceField;
    final private EditText totalField;
    final private EditText discountField;
    final private EditText discountField2;
    final private EditText discountField3;
    final private EditText discountNominalField;
    final private EditText totalDiscountField;
    final private EditText grandTotalField;
    final private int stockId;
	final welneza.android2.SalesOrder.SalesOrderItemDialog owner;
}
