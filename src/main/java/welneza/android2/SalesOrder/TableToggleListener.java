/*
 * On each click, flips a table between visible and gone, then hides each of five buttons whose
 * matching AppSettings flag is off. It acts only when AppSettings.accessMode is 0.
 */
package welneza.android2.SalesOrder;

import android.view.View;
import android.widget.Button;
import android.widget.TableLayout;

 final class TableToggleListener implements android.view.View.OnClickListener
{
    public void onClick(View v)
    {
        // Any other access mode makes the click a no-op, leaving the table and buttons as they
        // are.
        if (welneza.android2.AppSettings.accessMode == 0)
        {
            // The test compares only against VISIBLE, so a table that is INVISIBLE or GONE becomes
            // VISIBLE.
            table.setVisibility((table.getVisibility() == View.VISIBLE) ? View.GONE : View.VISIBLE);

            // Hiding is one-way: buttons are set INVISIBLE and never restored, so they keep their
            // layout space unlike GONE, and the checks rerun even when the table is collapsing.
            if (!welneza.android2.AppSettings.useHargaJual1)
                buttonY.setVisibility(View.INVISIBLE);
            if (!welneza.android2.AppSettings.useHargaJual2)
                buttonZ.setVisibility(View.INVISIBLE);
            if (!welneza.android2.AppSettings.useHargaJual3)
                buttonA.setVisibility(View.INVISIBLE);
            if (!welneza.android2.AppSettings.useHargaJual4)
                buttonB.setVisibility(View.INVISIBLE);
            if (!welneza.android2.AppSettings.useHargaJual5)
                buttonC.setVisibility(View.INVISIBLE);
        }
    }
    
    TableToggleListener(SalesOrderItemDialog owner, TableLayout table, Button buttonY, Button buttonZ, Button buttonA, Button buttonB, 
    		Button buttonC) {
    	this.owner = owner;
    	this.table = table;
    	this.buttonY = buttonY;
    	this.buttonZ = buttonZ;
    	this.buttonA = buttonA;
    	this.buttonB = buttonB;
    	this.buttonC = buttonC;
    }
    
    final private TableLayout table;
    
    final private Button buttonY;
    final private Button buttonZ;
    final private Button buttonA;
    final private Button buttonB;
    final private Button buttonC;
	final welneza.android2.SalesOrder.SalesOrderItemDialog owner;
}
