package welneza.android2.TakingOrder;

import android.view.KeyEvent;
import android.view.View;

final class SearchEnterKeyListener
  implements android.view.View.OnKeyListener
{
	final TakingOrderDialog owner;
	
	SearchEnterKeyListener(TakingOrderDialog dialog)
	{
		owner = dialog;
	}

	@Override
	public final boolean onKey(View view, int i, KeyEvent keyevent)
	{
		// Only the down event searches, so one press runs one search.
		boolean flag;
		// enter key pressed: run the search
		if (keyevent.getAction() == KeyEvent.ACTION_DOWN && i == KeyEvent.KEYCODE_ENTER)
		{
			owner.searchButton.callOnClick();
			flag = true;
		} else
		{
			flag = false;
		}
		return flag;
	}
}
