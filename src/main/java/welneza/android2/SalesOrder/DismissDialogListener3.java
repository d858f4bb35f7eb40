package welneza.android2.SalesOrder;

import android.app.Dialog;
import android.view.View;

final class DismissDialogListener3 implements android.view.View.OnClickListener
{
 
 public void onClick(View v)
 {
     // Item data is saved and the owner's close step runs before the dialog itself is dismissed.
     owner.saveItemData();
     owner.closeDialog(dialog);
     dialog.dismiss();
 }
 
 DismissDialogListener3(SalesOrderItemDialog owner, Dialog dialog) 
 {
 	this.owner = owner;
 	this.dialog = dialog;
 }
 
 final private Dialog dialog;
	final welneza.android2.SalesOrder.SalesOrderItemDialog owner;
}
