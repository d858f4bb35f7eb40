/*
 * An adapter draws sales order lines as a table with fixed columns: every getView call fills a
 * horizontal LinearLayout with newly built TextViews. The constructor reads two flags from the
 * T_Kontro table that decide whether the second and third discount-percent columns appear. It then
 * builds matching header, width and gravity arrays, whose length sets the column count in every
 * mode. In item mode each drawn row adds its line total to the shared AppSettings.runningTotal,
 * which an adapter in totals mode prints.
 */
package welneza.android2.SalesOrder;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import welneza.android2.AppSettings;
import welneza.android2.CommonUtils;
import welneza.android2.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;

public final class ListRowAdapter extends ArrayAdapter {
  private final Context context;
  
  /**
   * In item mode each element is cast to SalesOrderDetail; in the other modes only whether the
   * list is null matters.
   */
  private ArrayList items;
  
  // 0 = column headers, 1 = item rows, 2 = blank row, 3 = totals row
  private int mode = 0;
  
  /**
   * Two decimals with grouping, so 1234.5 becomes "1,234.50".
   */
  private NumberFormat numberFormat = new DecimalFormat("#,##0.00");
  
  /**
   * Widths are kept as strings, index-aligned with headers and gravities, and are parsed and
   * scaled by density when drawn.
   */
  private String[] widths = new String[0];
  
  private String[] gravities = new String[0];
  
  private String[] headers = new String[0];
  
  /**
   * Rebuilt on each item-mode getView call; the draw loop reads it by header index, so its length
   * must equal headers.length.
   */
  private String[] rowValues = new String[0];
  
  private String[] footerValues = new String[0];
  
  private SQLiteDatabase database;
  
  /**
   * Read once in the constructor and used for both the header and the value columns, which keeps
   * them aligned.
   */
  boolean showDiscount2 = false;
  
  boolean showDiscount3 = false;
  
  public ListRowAdapter(Context context, SQLiteDatabase database, int mode, ArrayList items) {
    super(context, R.layout.list_row);
    this.context = context;
    this.database = database;
    this.mode = mode;
    this.items = items;
    // Only the first row of T_Kontro is read, and a stored value of 1 turns the optional column
    // on.
    Cursor cursor = database.query("T_Kontro", new String[] { "PenjualanDiscount2", "PenjualanDiscount3" }, null, null, null, null, null);
    cursor.moveToFirst();
    this.showDiscount2 = (cursor.getInt(cursor.getColumnIndex("PenjualanDiscount2")) == 1);
    this.showDiscount3 = (cursor.getInt(cursor.getColumnIndex("PenjualanDiscount3")) == 1);
    cursor.close();
    // The columns are built in a fixed order: number, name, quantity, bonus, unit price, amount,
    // discount percent, two optional percents, discount value, line total and note. That makes 10
    // columns, or 12 with both flags on.
    ArrayList<String> headerList = new ArrayList();
    ArrayList<String> widthList = new ArrayList();
    // gravity values: 51 = TOP|LEFT, 53 = TOP|RIGHT
    ArrayList<String> gravityList = new ArrayList();
    headerList.add(context.getResources().getString(R.string.lcol_no));
    widthList.add("40");
    gravityList.add("51");
    headerList.add(context.getResources().getString(R.string.lcol_nama));
    widthList.add("240");
    gravityList.add("51");
    headerList.add(context.getResources().getString(R.string.lcol_jml));
    widthList.add("120");
    gravityList.add("53");
    headerList.add(context.getResources().getString(R.string.lcol_bns));
    widthList.add("120");
    gravityList.add("53");
    headerList.add(context.getResources().getString(R.string.lcol_shrg));
    widthList.add("150");
    gravityList.add("53");
    headerList.add(context.getResources().getString(R.string.lcol_hrg));
    widthList.add("150");
    gravityList.add("53");
    headerList.add(context.getResources().getString(R.string.lcol_discp));
    widthList.add("80");
    gravityList.add("53");
    if (this.showDiscount2) {
      widthList.add("80");
      gravityList.add("53");
      headerList.add(context.getResources().getString(R.string.lcol_discp2));
    } 
    if (this.showDiscount3) {
      widthList.add("80");
      gravityList.add("53");
      headerList.add(context.getResources().getString(R.string.lcol_discp3));
    } 
    headerList.add(context.getResources().getString(R.string.lcol_disc));
    widthList.add("150");
    gravityList.add("53");
    headerList.add(context.getResources().getString(R.string.lcol_tothrg));
    widthList.add("150");
    gravityList.add("53");
    headerList.add(context.getResources().getString(R.string.lcol_cat));
    widthList.add("220");
    gravityList.add("51");
    // Passing the empty array lets toArray allocate a new array of the right size.
    this.headers = (String[])headerList.toArray(this.headers);
    this.widths = (String[])widthList.toArray(this.widths);
    this.gravities = (String[])gravityList.toArray(this.gravities);
  }
  
  @Override
  public final int getCount() {
    // A null list gives 0 rows. Item mode gives one row per item, and the header, blank and totals
    // modes always give a single row.
    int i = 1;
    if (this.items == null) {
      i = 0;
    } else if (this.mode == 1) {
      i = this.items.size();
    } 
    return i;
  }
  
  @Override
  public final Object getItem(int position) {
    return this.items.get(position);
  }
  
  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    View view = convertView;
    if (convertView == null)
      view = ((LayoutInflater)this.context.getSystemService("layout_inflater")).inflate(R.layout.list_row, parent, false); 
    LinearLayout linearLayout = (LinearLayout)view.findViewById(R.id.listrow0);
    // A recycled row may still hold columns from an earlier draw, so it is emptied before new ones
    // are added.
    linearLayout.removeAllViews();
    if (this.mode == 1) {
      // the running total restarts with the first row and feeds the totals row
      if (position == 0)
        AppSettings.runningTotal = 0.0D; 
      SalesOrderDetail item = (SalesOrderDetail)this.items.get(position);
      ArrayList<String> values = new ArrayList();
      double unitPrice = 0.0D;
      // The unit price is the line amount divided by quantity, so 30000 for 3 gives 10000.00. A
      // zero quantity leaves it at 0 and avoids dividing by zero.
      if (item.quantity > 0.0D)
        unitPrice = item.price / item.quantity; 
      // The result lands in the static CommonUtils.discountResult, so this call must come before
      // the next line reads index 0.
      CommonUtils.calculateDiscounts(item.price, item.discountPercent, item.discountPercent2, item.discountPercent3, item.discountValue);
      // With price 100000, discountValue 5000 and discountResult[0] 10000, the line total is
      // 85000.00.
      double lineTotal = item.price - item.discountValue - CommonUtils.discountResult[0];
      AppSettings.runningTotal += lineTotal;
      values.add(String.valueOf(position + 1));
      values.add(CommonUtils.getUnitName(this.database, item.stockId, 1, 0));
      values.add(String.valueOf(CommonUtils.formatNumber(String.valueOf(item.quantity))) + " " + CommonUtils.getUnitName(this.database, item.stockId, 2, item.unit));
      values.add(String.valueOf(CommonUtils.formatNumber(String.valueOf(item.bonusQuantity))) + " " + CommonUtils.getUnitName(this.database, item.stockId, 2, item.bonusUnit));
      values.add(this.numberFormat.format(unitPrice));
      values.add(this.numberFormat.format(item.price));
      // String.valueOf on a double keeps the decimal, so 10 prints as "10.0%".
      values.add(String.valueOf(String.valueOf(item.discountPercent)) + "%");
      if (this.showDiscount2)
        values.add(String.valueOf(String.valueOf(item.discountPercent2)) + "%"); 
      if (this.showDiscount3)
        values.add(String.valueOf(String.valueOf(item.discountPercent3)) + "%"); 
      values.add(this.numberFormat.format(item.discountValue));
      values.add(this.numberFormat.format(lineTotal));
      values.add(item.note);
      this.rowValues = (String[])values.toArray(this.rowValues);
    } 
    if (this.mode == 3) {
      // Every cell is blank except the second-to-last, which holds the running total under the
      // line-total column. The blank count follows the same discount flags so the row matches the
      // header length.
      ArrayList<String> values = new ArrayList();
      values.add("");
      values.add("");
      values.add("");
      values.add("");
      values.add("");
      values.add("");
      values.add("");
      if (this.showDiscount2)
        values.add(""); 
      if (this.showDiscount3)
        values.add(""); 
      values.add("");
      values.add(this.numberFormat.format(AppSettings.runningTotal));
      values.add("");
      this.footerValues = (String[])values.toArray(this.footerValues);
    } 
    int column = 0;
    // The loop runs headers.length times in every mode, so rowValues and footerValues must have
    // the same length.
    for (int i = 0; i < this.headers.length; i++, column++) {
      int height;
      String text;
      TextView textView = new TextView(this.context);
      if (this.mode == 0) {
        text = this.headers[i];
      } else if (this.mode == 1) {
        text = this.rowValues[i];
      } else if (this.mode == 3) {
        text = this.footerValues[i];
      } else {
        text = "";
      } 
      textView.setText(text);
      int width = Integer.parseInt(this.widths[i]);
      if (this.mode == 2) {
        // The blank-row mode asks for a height of 9999, while -1 is MATCH_PARENT for the other
        // modes.
        height = 9999;
      } else {
        height = -1;
      } 
      // A width of 240 at density 1.5 becomes 360 pixels.
      textView.setLayoutParams(new LinearLayout.LayoutParams((int)(width * AppSettings.density), height));
      // The text appearance resets the style, so it comes before the bold.
      textView.setTextAppearance(this.context, android.R.style.TextAppearance_Small);
      // Header and totals cells are bold, using style value 1.
      if ((this.mode == 0) | (this.mode == 3))
        textView.setTypeface(null, 1); 
      textView.setTextColor(this.context.getResources().getColor(R.color.colisttext_t));
      // Five units scaled by density and then truncated, so density 1.5 gives 7 pixels.
      int padding = (int)(5.0D * AppSettings.density);
      textView.setPadding(padding, padding, padding, padding);
      textView.setGravity(Integer.parseInt(this.gravities[i]));
      linearLayout.addView(textView);
      // alternate the background color per column
      if (column - column / 2 * 2 == 0) {
        textView.setBackgroundColor(this.context.getResources().getColor(R.color.listcol1));
      } else {
        textView.setBackgroundColor(this.context.getResources().getColor(R.color.listcol2));
      } 
    } 
    return view;
  }
}
