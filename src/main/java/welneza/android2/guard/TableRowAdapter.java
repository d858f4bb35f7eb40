/*
 * Renders each row map as a horizontal strip of TextViews that is rebuilt on every getView.
 * Columns are walked by index and hidden ones are skipped. Each cell takes its width, gravity and
 * stripe colour from the parallel string arrays. The kind changes only the styling: a pressed
 * background for data rows and bold text for the header and totals.
 */
package welneza.android2.guard;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import welneza.android2.AppSettings;
import welneza.android2.R;

/**
 * One of the four stacked lists of a table: kind 0 the header, 1 the data rows, 2 a blank
 * spacer row, 3 the totals. Each row is a map COL0..COLn; a column whose flag is "0" is left
 * out. Widths are in dp, gravities are Gravity values as text ("51" top-left, "53" top-right).
 */
public final class TableRowAdapter extends ArrayAdapter<HashMap<String, String>> {
	private final Context context;
	/**
	 * Parallel arrays indexed by column number. widths and gravities must be at least as long as
	 * flags and must hold integer text, or parseInt throws.
	 */
	private final String[] flags, widths, gravities;
	private final int kind;

	public TableRowAdapter(Context context, String[] flags, int kind, List<HashMap<String, String>> rows,
			String[] widths, String[] gravities) {
		super(context, R.layout.list_row, rows);
		this.context = context;
		this.flags = flags;
		this.kind = kind;
		this.widths = widths;
		this.gravities = gravities;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.list_row, parent, false);
			// Set only when a view is first inflated; a recycled view keeps it, and one adapter
			// has a single kind.
			if (kind == 1) view.setBackgroundResource(R.drawable.c_list_onpress);
		}
		LinearLayout row = (LinearLayout) view.findViewById(R.id.listrow0);
		// A recycled view still holds the previous row's cells, so they are removed before the row
		// is rebuilt.
		row.removeAllViews();
		HashMap<String, String> values = getItem(position);
		int shown = 0;
		for (int i = 0; i < flags.length; i++) {
			// Only the exact text "1" shows a column; any other value hides it.
			if (!flags[i].equals("1")) continue;
			TextView cell = new TextView(context);
			cell.setText(values.get("COL" + i));
			// Converts dp to pixels: a width of "80" at density 1.5 gives 120 px, and the cast
			// truncates any fraction.
			cell.setLayoutParams(new LinearLayout.LayoutParams((int) (Integer.parseInt(widths[i]) * AppSettings.density),
					LinearLayout.LayoutParams.MATCH_PARENT));
			cell.setTextAppearance(context, android.R.style.TextAppearance_Small);
			cell.setTextColor(context.getResources().getColor(R.color.colisttext_t));
			if (kind == 0 || kind == 3) cell.setTypeface(null, Typeface.BOLD);
			// 5 dp at density 1.5 is 7.5, which truncates to 7 px.
			int padding = (int) (5 * AppSettings.density);
			cell.setPadding(padding, padding, padding, padding);
			cell.setGravity(Integer.parseInt(gravities[i]));
			// Stripes follow shown, not i, so hidden columns do not break the alternation. With
			// flags "1","0","1", column 0 gets listcol1 and column 2 gets listcol2.
			cell.setBackgroundColor(context.getResources().getColor(shown % 2 == 0 ? R.color.listcol1 : R.color.listcol2));
			row.addView(cell);
			shown++;
		}
		return view;
	}
}
