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
     * A positive total unlocks the dependent fields; anything else keeps them disabled. Exceptions
     * from parsing or the owner calls are swallowed.
     */
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        try
        {
            // Emptied text puts "0" back into totalField.
            if (s.toString().isEmpty())
                totalField.setText("0");

            if (!s.equals(null))
            {
            	// A total of zero or below disables the same fields that the positive branch
            	// enables.
            	if (welneza.android2.CommonUtils.parseNumber(s.toString()) > 0.0)
                {
            		// Fields are enabled first, then prices are filled using stockId, then
            		// recalculation runs in mode 1.
            		owner.setFieldsEnabled(true, qtyField, priceField, discount2Field, discount3Field, taxField, noteField,
                            remarkField, extraField);
            		owner.fillPriceFields(stockId, totalField, qtyField, priceField);
            		owner.recalculate(1, totalField, qtyField, priceField, discount2Field, discount3Field, taxField, noteField, remarkField, extraField);
                }
                else
                	owner.setFieldsEnabled(false, qtyField, priceField, discount2Field, discount3Field, taxField, noteField, remarkField, extraField);
            }
            else
            	owner.setFieldsEnabled(false, qtyField, priceField, discount2Field, discount3Field, taxField, noteField, remarkField, extraField);
        }
        catch (Exception ex) {}
    }

    QtyWatcher (SalesOrderItemDialog owner, EditText totalField, EditText qtyField, EditText priceField, EditText discount2Field, EditText discount3Field, EditText taxField, EditText noteField, EditText remarkField, EditText extraField, int stockId)
    {
    	this.owner = owner;
    	this.totalField = totalField;
    	this.qtyField = qtyField;
    	this.priceField = priceField;
    	this.discount2Field = discount2Field;
    	this.discount3Field = discount3Field;
    	this.taxField = taxField;
    	this.noteField = noteField;
    	this.remarkField = remarkField;
    	this.extraField = extraField;
    	this.stockId = stockId;
    }
    
    final private EditText totalField;
    final private EditText qtyField;
    final private EditText priceField;
    final private EditText discount2Field;
    final private EditText discount3Field;
    final private EditText taxField;
    final private EditText noteField;
    final private EditText remarkField;
    final private EditText extraField;
    /**
     * stockId is the item's _ID in T_Stock; fillPriceFields loads its prices at the current
     * AppSettings.priceLevel.
     */
    final private int stockId;
	final welneza.android2.SalesOrder.SalesOrderItemDialog owner;
}
