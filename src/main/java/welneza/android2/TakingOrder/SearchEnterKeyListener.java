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
		// Action 0 is ACTION_DOWN and 66 is KEYCODE_ENTER. Only the down event searches, so one
		// press runs one search.
		boolean flag;
		// enter key pressed: run the search
		if (keyevent.getAction() == 0 && i == 66)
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
