package welneza.android2.SalesOrder;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import welneza.android2.R;

final class PriceTier1Listener implements android.view.View.OnClickListener
{
	 public void onClick(View v)
	 {
	     // Switches the label and sets the global price mode to 1 even when the total is not
	     // positive.
	     labelTextView.setText(owner.getResources().getString(R.string.t_harga1));
	     welneza.android2.AppSettings.priceLevel = 1;

	     // Prices are refilled and recalculated only for a total above zero.
	     if (welneza.android2.CommonUtils.parseNumber(totalField.getText().toString()) > 0.0)
	     {
	    	 // fillPriceFields loads the prices of the item stockId at the level just set
	    	 // to 1.
	    	 owner.fillPriceFields(stockId, totalField, qtyField, priceField);
	         owner.recalculate(1, totalField, qtyField, priceField, bonusField, discount2Field, discount3Field, taxField, noteField, remarkField);
	     }

	     // callOnClick fires the label's own click listener, if it has one, after the update.
	     labelTextView.callOnClick();
	 }
    
    PriceTier1Listener(SalesOrderItemDialog owner, TextView labelTextView, EditText totalField, int stockId, EditText qtyField, EditText priceField, EditText bonusField, EditText discount2Field, EditText discount3Field, EditText taxField, EditText noteField, EditText remarkField) {
    	this.owner = owner;
    	this.labelTextView = labelTextView;
    	this.totalField = totalField;
    	this.stockId = stockId;
    	this.qtyField = qtyField;
    	this.priceField = priceField;
    	this.bonusField = bonusField;
    	this.discount2Field = discount2Field;
    	this.discount3Field = discount3Field;
    	this.taxField = taxField;
    	this.noteField = noteField;
    	this.remarkField = remarkField;
    }
    
    final private TextView labelTextView;
    final private EditText totalField;
    final private EditText qtyField;
    final private EditText priceField;
    final private EditText bonusField;
    final private EditText discount2Field;
    final private EditText discount3Field;
    final private EditText taxField;
    final private EditText noteField;
    final private EditText remarkField;
    final private int stockId;
	final welneza.android2.SalesOrder.SalesOrderItemDialog owner;
}
