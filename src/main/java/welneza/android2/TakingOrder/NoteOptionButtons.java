/*
 * Fills a GridLayout with one button per entry of a delimited text. Each button is half of nine
 * tenths of the screen width, and each is wired to a CommaListClickListener on the same EditText.
 * The buttons are kept in the static optionButtons array, which every populate call replaces. The
 * static dialog, gridLayout, targetText and button fields are not touched by populate.
 */
package welneza.android2.TakingOrder;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;

import welneza.android2.AppSettings;
import welneza.android2.R;

public final class NoteOptionButtons
{
	static Dialog dialog;
	static GridLayout gridLayout;
	static EditText targetText;
	static Button buttonFirst, buttonSecond;

	/**
	 * Holds only the buttons from the latest populate call.
	 */
	private static Button[] optionButtons;

	@SuppressLint("NewApi")
	public static void populate(Context ctx, String list, GridLayout target, EditText editText)
    {
        // Half of 90% of the screen width, using integer arithmetic. For example, 1080 gives
        // 1080*9/10/2 = 486.
        int width = AppSettings.screenWidth * 9 / 10 / 2;

        // Clears earlier buttons so that repeated calls replace them rather than add to them.
        target.removeAllViews();

        // "<br>" and ";" both separate entries, so "a<br>b;c" gives three buttons. An empty list
        // still gives one button with empty text.
        list = list.replace("<br>", ";");

        // split drops trailing empty strings, so "a;b;" gives two buttons, while "a;;b" keeps an
        // empty middle button.
        String[] list2 = list.split(";");
        LinearLayout[] Layouts = new LinearLayout[list2.length];
        optionButtons = new Button[list2.length];

        // i indexes Layouts and optionButtons in step with list2.
        int i = 0;
        for (String			s : list2)
        {
			LayoutInflater inflater = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Each entry gets its own inflated view, so no button is shared between entries.
			View view = inflater.inflate(R.layout.button_catopsi, null, false);

            Layouts[i] = new LinearLayout(ctx);
            optionButtons[i] = new Button(ctx);

            // The view was inflated with attachToRoot false, so it has no parent. Only the layout
            // found inside it is added to target.
            Layouts[i] = (LinearLayout) view.findViewById(R.id.btncatopsi_layout);
            optionButtons[i] = (Button) view.findViewById(R.id.btncatopsi_bt);

            optionButtons[i].setLayoutParams(
				new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT)
			);
            optionButtons[i].setText(s);
            // Every button writes into the same editText.
            optionButtons[i].setOnClickListener(new CommaListClickListener(editText));

			target.addView(Layouts[i]);
            i += 1;
        }
    }
	
}
