/*
 * Adapts the stock data from Mdl_StockEntry2 to an ExpandableListView, with group headers from a
 * list of names and children from a map from each name to a list of string maps. A group and child
 * position pair is resolved to the name at the group index, then its list, then the map at the
 * child index. That same map is what getChild returns, what getChildView draws and what updateItem
 * writes, so an update changes the data held by the activity's collections and triggers a redraw.
 * The activity replaces the adapter on every reload instead of refreshing this one.
 */
package welneza.android2.SalesOrder;

import static welneza.android2.CommonUtils.formatDecimalComma;
import static welneza.android2.CommonUtils.normalizeNumber;
import static welneza.android2.CommonUtils.parseNumber;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import welneza.android2.AppSettings;
import welneza.android2.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("InflateParams")
public final class StockEntryAdapter extends BaseExpandableListAdapter
{
  /**
   * Shared with the activity and holds no copy, so entries from its latest loadStockItems call are
   * what this adapter shows until a new adapter is attached.
   */
  private HashMap	childrenByGroup;	
  private Context context;
  private List groups;
  
    public StockEntryAdapter(Context context, List groups, HashMap childrenByGroup)
    {
    this.context = context;
    this.groups = groups;
    this.childrenByGroup = childrenByGroup;
    }

	@SuppressWarnings("unchecked")
	private HashMap getItemMap(int groupPosition, int childPosition) {
        // Resolves a position pair to the row map; it is cast to HashMap without checks, because
        // every child value is built as an ArrayList of HashMaps.
        return (HashMap) ((ArrayList) childrenByGroup.get(this.groups.get(groupPosition))).get(childPosition);
    }

	public final void updateItem(int groupPosition, int childPosition, String jml, int satPss, String sat, String bonjml, int satPssBon, String satBon, String hargat, String discp, String discp2,  String discp3, String disctnilai, String total, String catatan) {
        HashMap resultMap = getItemMap(groupPosition, childPosition);

           // A quantity and bonus both equal to exactly the string "0" clear the line back to the
           // unordered state, with empty quantity, bonus, units and note, which hides its details
           // in getChildView. The unit positions are still stored.
           if (jml.equals("0") && bonjml.equals("0")) {
            resultMap.put("0tct_jml", "");
            resultMap.put("0tct_satpss", satPss+"");
            resultMap.put("0tct_sat",  "");
            resultMap.put("0tct_bonjml", "");
            resultMap.put("0tct_bonsatpss", satPssBon+"");
            resultMap.put("0tct_bonsat",  "");
            resultMap.put("0tct_hrgt", "0");
            resultMap.put("0tct_discp", "0");
            resultMap.put("0tct_discp2", "0");
            resultMap.put("0tct_discp3", "0");
            resultMap.put("0tct_disct", "0");
            resultMap.put("0tct_gtharga", "0");
            resultMap.put("0tct_cat", "");
		   } else {
			// Otherwise each value is formatted the same way loadStockItems formats values read
			// from T_Tempd, so reloaded and edited rows look alike.
			resultMap.put("0tct_jml", normalizeNumber(formatDecimalComma("" + jml)));
			resultMap.put("0tct_satpss", satPss+"");
            resultMap.put("0tct_sat", sat);

           resultMap.put("0tct_bonjml", normalizeNumber(formatDecimalComma("" + bonjml)));
			resultMap.put("0tct_bonsatpss", satPssBon+"");
            resultMap.put("0tct_bonsat", satBon);
			  
            // Price, discount amount and total skip normalizeNumber, matching how loadStockItems
            // loads them.
            resultMap.put("0tct_hrgt", formatDecimalComma("" + hargat));
            resultMap.put("0tct_discp", normalizeNumber(formatDecimalComma("" + discp)));
            resultMap.put("0tct_discp2", normalizeNumber(formatDecimalComma("" + discp2)));
            resultMap.put("0tct_discp3", normalizeNumber(formatDecimalComma("" + discp3)));
			resultMap.put("0tct_disct", formatDecimalComma("" + disctnilai));
            resultMap.put("0tct_gtharga", formatDecimalComma("" + total));
            resultMap.put("0tct_cat", catatan);
		}
        // Redraws the list so the edited row shows its new values.
        notifyDataSetChanged();
    }

    @Override
    public final Object getChild(int groupPosition, int childPosition)
    {
        return getItemMap(groupPosition, childPosition);
    }

    @Override
    public final long getChildId(int groupPosition, int childPosition)
    {
        // Ids are plain positions, and hasStableIds is false, so the list does not expect ids to
        // survive a reload.
        return childPosition;
    }

    @Override
    @SuppressLint("ViewHolder")
    public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
    {
        HashMap<String, String>childData = getItemMap(groupPosition, childPosition);
        // Every amount is shown with two decimals and digit grouping; 1234.5 becomes 1,234.50
        // under a locale whose grouping sign is a comma.
        final DecimalFormat df = new DecimalFormat("#,##0.00");
        if (convertView == null)
        {
            // Recycled rows are reused, so each text and visibility below is set on every call to
            // clear what the row showed before.
            convertView = ((LayoutInflater)context.getSystemService("layout_inflater")).inflate(R.layout.so_stockentry2_listitem, null);
         }
        TextView itemName = (TextView)convertView.findViewById(R.id.so_se2_ExLV_ItemNama);
        TextView itemCode = (TextView)convertView.findViewById(R.id.so_se2_ExLV_ItemKode);
        TextView itemJml = (TextView)convertView.findViewById(R.id.so_se2_ExLV_ItemJumlah);
        TextView itemBon = (TextView)convertView.findViewById(R.id.so_se2_ExLV_ItemBonus);
        TextView itemSPrice = (TextView)convertView.findViewById(R.id.so_se2_ExLV_ItemSHrg);
	    TextView itemPrice = (TextView)convertView.findViewById(R.id.so_se2_ExLV_ItemHrg);
        TextView itemDisc = (TextView)convertView.findViewById(R.id.so_se2_ExLV_ItemDisc);
        TextView itemGTotal = (TextView)convertView.findViewById(R.id.so_se2_ExLV_ItemGTHrg);
        TextView itemCat = (TextView)convertView.findViewById(R.id.so_se2_ExLV_ItemCat);

		String disc = "";
        // With allowDiscountWithoutPrevious all three discount percentages are listed. Otherwise
        // the list is chained: the second is shown only if the first is above zero, and the third
        // only if the second is too, so values 10, 0 and 5 show only the first.
        if (AppSettings.allowDiscountWithoutPrevious)
		{
		 disc = disc+normalizeNumber((String)((HashMap)childData).get("0tct_discp"))+"%";
		 disc = disc+" + "+normalizeNumber((String)((HashMap)childData).get("0tct_discp2"))+"%";
		 disc = disc+" + "+normalizeNumber((String)((HashMap)childData).get("0tct_discp3"))+"%";
		  } else if (parseNumber((String)((HashMap)childData).get("0tct_discp").toString()) > 0.0D)
			{
			disc = disc+normalizeNumber((String)((HashMap)childData).get("0tct_discp"))+"%";
			if (parseNumber((String)((HashMap)childData).get("0tct_discp2").toString()) > 0.0D) {
			  disc = disc + " + " + normalizeNumber((String) ((HashMap) childData).get("0tct_discp2")) + "%";
			if (parseNumber((String)((HashMap)childData).get("0tct_discp3").toString()) > 0.0D) {
			  disc = disc + " + " + normalizeNumber((String) ((HashMap) childData).get("0tct_discp3")) + "%";
                }
			}
        }
		itemName.setText((String)((HashMap)childData).get("2NAMA"));
		itemCode.setText((String)((HashMap)childData).get("1KODE"));
		itemJml.setText((String)((HashMap)childData).get("0tct_jml")+" "+(String)((HashMap)childData).get("0tct_sat"));
		itemBon.setText((String)((HashMap)childData).get("0tct_bonjml")+" "+(String)((HashMap)childData).get("0tct_bonsat"));
		// The shown unit price is 0tct_hrgt divided by the quantity; 50000 with a quantity of 4
		// gives 12,500.00. An empty or non-positive quantity leaves it at 0.00, which keeps the
		// division from running on zero.
		double hrgt = parseNumber((String)((HashMap)childData).get("0tct_hrgt").toString());
		double total = 0;
		if(!((String)((HashMap)childData).get("0tct_jml")).equals("")){
		total = parseNumber((String)((HashMap)childData).get("0tct_jml").toString());
		}
		double sprice = 0.00;
		if(total>0)
		{
		  sprice = hrgt/total;
		}
        itemSPrice.setText(df.format(sprice));
		itemPrice.setText(df.format(parseNumber((String)((HashMap)childData).get("0tct_hrgt"))));
		itemDisc.setText(df.format(parseNumber((String)((HashMap)childData).get("0tct_disct")))+"\n"+disc);
        itemGTotal.setText(df.format(parseNumber((String)((HashMap)childData).get("0tct_gtharga"))));
        itemCat.setText((String)((HashMap)childData).get("0tct_cat"));

        // show the order details when a quantity or a bonus is entered
        boolean selected = (!((String)((HashMap)childData).get("0tct_jml")).trim().equals("")) | (!((String)((HashMap)childData).get("0tct_bonjml")).trim().equals(""));
        if (selected)
        {
          itemJml.setVisibility(View.VISIBLE);
          itemBon.setVisibility(View.VISIBLE);
          itemSPrice.setVisibility(View.VISIBLE);
          itemPrice.setVisibility(View.VISIBLE);
          itemDisc.setVisibility(View.VISIBLE);
          itemGTotal.setVisibility(View.VISIBLE);
          itemCat.setVisibility(View.VISIBLE);
        }
        else
        {
          // INVISIBLE rather than GONE keeps the space for the hidden fields, so ordered and
          // unordered rows keep the same layout.
          itemJml.setVisibility(View.INVISIBLE);
          itemBon.setVisibility(View.INVISIBLE);
          itemSPrice.setVisibility(View.INVISIBLE);
          itemPrice.setVisibility(View.INVISIBLE);
          itemDisc.setVisibility(View.INVISIBLE);
          itemGTotal.setVisibility(View.INVISIBLE);
          itemCat.setVisibility(View.INVISIBLE);
       }

      return convertView;
    }

    @Override
    public final int getChildrenCount(int groupPosition)
    {
        // Every name added to groups by loadStockItems is added together with its list, so this
        // lookup finds one.
        return ((ArrayList)this.childrenByGroup.get(this.groups.get(groupPosition))).size();
    }

    @Override
    public final Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
	}

	@Override
	public final int getGroupCount() {
		return groups.size();
	}

	@Override
	public final long getGroupId(int groupPosition) {
		// Group ids are positions too, matching getChildId.
		return groupPosition;
	}

	@Override
	@SuppressLint("ViewHolder")
	public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		String header = (String) getGroup(groupPosition);

		if (convertView == null) {
			convertView = ((LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
					R.layout.so_stockentry2_listgroup, null);
		}

		TextView groupName = (TextView) convertView
				.findViewById(R.id.so_se2_ExLV_HeaderGroup);
		// Group headers are drawn in bold with the group name as text.
		groupName.setTypeface(null, Typeface.BOLD);
		groupName.setText(header);

		return convertView;
	}

    @Override
    public final boolean hasStableIds()
    {
        return false;
  	}

    @Override
    public final boolean isChildSelectable(int groupPosition, int childPosition)
    {
        // Every child can be selected, which lets child clicks reach the listener set by the
        // activity.
        return true;
    }
}
