/*
 * Feeds a ListView with XFBean titles, one platform simple_list_item_1 row per bean; setData swaps
 * in a whole list and refreshes the view, and until it is called the list shows no rows.
 */
package com.syvodex.android.adapter;

import java.util.ArrayList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvodex.android.bean.XFBean;

public class XFListAdapter extends BaseAdapter {
	LayoutInflater inflater;
	ArrayList<XFBean> list;

	public XFListAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	public void setData(ArrayList<XFBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int i) {
		// Callers pass an index below getCount; before setData there is no list to index.
		return list.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup viewGroup) {
		// A row is inflated only when the ListView offers none to reuse, and the cast to TextView
		// holds because simple_list_item_1's root view is a TextView.
		if (convertView == null) {
			convertView = inflater.inflate(android.R.layout.simple_list_item_1, viewGroup, false);
		}
		((TextView) convertView).setText(list.get(i).getTitle());
		return convertView;
	}
}
