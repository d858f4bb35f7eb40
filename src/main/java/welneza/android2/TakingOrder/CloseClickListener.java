/*
 * Closes the picker through owner.dismiss, which first notifies the selection callback; both
 * branches of the check run the same call.
 */
package welneza.android2.TakingOrder;

import android.view.View;

final class CloseClickListener
  implements android.view.View.OnClickListener
{
	final TakingOrderDialog owner;
  
	CloseClickListener(TakingOrderDialog dialog)
	{
		owner = dialog;
	}

	@Override
	public final void onClick(View view)
	{
		if (owner.itemModel == 2)
			owner.dismiss();
		else
			owner.dismiss();
	}
}
