/*
 * Tap handler that closes one specific Dialog, passed in at construction, after the owning
 * SalesOrderItemDialog resets its item state and hides the keyboard for it.
 */
package welneza.android2.SalesOrder;

import android.app.Dialog;
import android.view.View;

final class ItemDialogCloseListener implements android.view.View.OnClickListener
{
 
 public void onClick(View v)
 {
     // Nothing is saved here: the owner's dialog state is reset and the keyboard hidden before
     // the dialog itself is dismissed, the same close steps as after a save.
     owner.resetItemDialog();
     owner.hideKeyboardFor(dialog);
     dialog.dismiss();
 }
 
 ItemDialogCloseListener(SalesOrderItemDialog owner, Dialog dialog) 
 {
 	this.owner = owner;
 	this.dialog = dialog;
 }
 
 /**
  * Dialog dismissed by this listener; it is passed to hideKeyboardFor first.
  */
 final private Dialog dialog;
	final welneza.android2.SalesOrder.SalesOrderItemDialog owner;
}
