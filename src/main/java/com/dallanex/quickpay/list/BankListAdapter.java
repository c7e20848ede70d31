/*
 * Turns a hot list and a full bank list into one flat list of ListItem rows when the adapter is
 * constructed, then serves those rows to a ListView. The rows come in this order: a header, the
 * hot banks as logo rows, then all banks sorted and grouped by the first char of their sort key. A
 * divider follows each row, inset by that row's getPadding. Each row supplies its own view type,
 * view id, data and selectability, and builds or rebinds its own views.
 */
package com.dallanex.quickpay.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dallanex.quickpay.model.BankInfo;

import java.util.ArrayList;
import java.util.Iterator;

public class BankListAdapter extends BaseAdapter {

	/**
	 * ListItem rows in display order; every adapter position indexes straight into this list.
	 */
	protected ArrayList items;
	private LayoutInflater inflater;
	private Context context;

	public BankListAdapter(Context context, ArrayList hotList, ArrayList list) {
		// context must be set before buildItems runs, because each divider's inset is read through
		// getPadding(context).
		this.context = context;
		items = buildItems(hotList, list);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Type codes match each class's getViewType: 0 section, 1 header, 2 logo row, 3 text row, 4
	 * divider. An unknown code returns null, and data of the wrong class throws
	 * ClassCastException.
	 */
	public static ListItem createItem(Object data, int type) {
		ListItem item = null;
		switch (type) {
			case 0:
				item = new SectionItem((String) data);
				break;
			case 1:
				item = new HeaderItem((String) data);
				break;
			case 2:
				item = new BankLogoItem((BankInfo) data);
				break;
			case 3:
				item = new BankTextItem((BankInfo) data);
				break;
			case 4:
				item = new DividerItem((Integer) data);
				break;
		}
		return item;
	}

	/**
	 * Returns a BankInfo for bank rows, the title String for header and section rows, and null for
	 * dividers.
	 */
	public Object getItemData(int index) {
		ListItem item = (ListItem) items.get(index);
		return item.getData();
	}

	/**
	 * Hot banks first under a header, then all banks sorted and grouped by
	 * the first character of their sort key, with dividers between rows.
	 */
	public ArrayList buildItems(ArrayList hotList, ArrayList banks) {
		ArrayList allItems = new ArrayList();
		ListItem header = createItem("热门银行", 1);
		allItems.add(header);
		allItems.add(createItem(Integer.valueOf(header.getPadding(context)), 4));
		for (Iterator i = hotList.iterator(); i.hasNext(); ) {
			BankInfo item = (BankInfo) i.next();
			BankLogoItem bankItem = (BankLogoItem) createItem(item, 2);
			allItems.add(bankItem);
			allItems.add(createItem(Integer.valueOf(bankItem.getPadding(context)), 4));
		}
		ArrayList allBanks = (ArrayList) BankSorter.sortBanks(banks);
		// current starts at char 0, so the first sorted bank opens a section. Example: keys A1,
		// A2, B1 give section A, divider, A1, divider, A2, divider, section B, divider, B1, with
		// no divider after the last row.
		char current = 0;
		char next = 0;
		for (int i = 0; i < allBanks.size(); i++) {
			BankInfo item = (BankInfo) allBanks.get(i);
			// Each sort key must be non-null and non-empty, or charAt(0) throws.
			next = item.getSortKey().charAt(0);
			if (current != next) {
				ListItem sectionItem = createItem(next + "", 0);
				allItems.add(sectionItem);
				allItems.add(createItem(Integer.valueOf(sectionItem.getPadding(context)), 4));
				current = next;
			}
			ListItem bankItem = createItem(item, 3);
			allItems.add(bankItem);
			if (i != allBanks.size() - 1) {
				allItems.add(createItem(Integer.valueOf(bankItem.getPadding(context)), 4));
			}
		}
		return allItems;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		ListItem item = (ListItem) items.get(position);
		return item.getViewType(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewgroup) {
		ListItem inflatedItem = (ListItem) items.get(position);
		Object obj = inflatedItem.getData();
		View finalView;
		// a recycled view is reused only if it was built for this kind of item
		if (convertView == null || convertView.findViewById(inflatedItem.getViewId()) == null) {
			// createView builds a fresh tree and ignores convertView; bindView only refreshes
			// text, logo or margins on the reused view.
			finalView = inflatedItem.createView(inflater, context, convertView);
		} else {
			finalView = inflatedItem.bindView(inflatedItem, convertView, viewgroup);
		}
		return finalView;
	}

	@Override
	public int getViewTypeCount() {
		// Covers the five type codes 0 to 4 returned by getItemViewType.
		return 5;
	}

	@Override
	public boolean isEnabled(int position) {
		// Only bank rows report selectable, so header, section and divider rows do not take taps.
		return ((ListItem) items.get(position)).isSelectable();
	}

}
