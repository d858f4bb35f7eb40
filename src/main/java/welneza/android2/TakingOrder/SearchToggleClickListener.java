/*
 * With a blank fast key, toggles the inline search bar between shown and gone; otherwise it clears
 * the fast-key dialog's input and shows that dialog instead.
 */
package welneza.android2.TakingOrder;

import android.view.View;

final class SearchToggleClickListener
  implements android.view.View.OnClickListener
{
	final TakingOrderDialog owner;

	SearchToggleClickListener(TakingOrderDialog dialog)
	{
		owner = dialog;
	}

	@Override
	public final void onClick(View view)
	{
		if (owner.fastKey.trim().equals(""))
		{
			// isShown is also false while the dialog itself is hidden, in which case this branch
			// makes the bar visible.
			owner.searchLayout.setVisibility(owner.searchLayout.isShown() ? View.GONE : View.VISIBLE);
			return;
		} else
		{
			FastKeyDialog fastKeyDialog = owner.itemSearchDialog;
			fastKeyDialog.searchInput.setText("");
			fastKeyDialog.dialog.show();
			return;
		}
	}
}
