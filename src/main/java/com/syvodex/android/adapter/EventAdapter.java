/*
 * Lists events with their name and formatted begin and end times. setEvents swaps in a new list
 * and refreshes the list view, and until it is called the count is zero. getView reuses recycled
 * rows through a holder kept in each row's tag.
 */
package com.syvodex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvodex.android.bean.EventBean;
import com.syvodex.android.ui.R;
import com.syvodex.android.utils.DateFormatter;

import java.util.ArrayList;

public class EventAdapter extends BaseAdapter {
    LayoutInflater inflater;
    ArrayList<EventBean> events;

    public EventAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setEvents( ArrayList<EventBean> events) {
        this.events = events;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return events == null ? 0 : events.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns null only when no list has been set; an index outside the list still throws from
        // ArrayList.get.
        return events == null ? null : events.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        EventBean item = events.get(i);
		EventViewHolder holder;
        // Child views are inflated and looked up only for a new row; a recycled row already
        // carries its holder, so findViewById is skipped.
        if (view == null) {
            view = inflater.inflate(R.layout.event_item, viewGroup, false);
			holder = new EventViewHolder();
			holder.nameText = (TextView) view.findViewById(R.id.event_item_name);
			holder.beginText = (TextView) view.findViewById(R.id.event_item_begin);
			holder.endText = (TextView) view.findViewById(R.id.event_item_end);
			view.setTag(holder);
        } else {
            holder = (EventViewHolder) view.getTag();
        }
		holder.nameText.setText(item.getSUBJECTNAME());
		// Each line gets a fixed Chinese label for start or end, followed by the date as formatted
		// by DateFormatter.formatDotDate.
		holder.beginText.setText("开始时间："+DateFormatter.formatDotDate(item.getBEGINTIME()));
		holder.endText.setText("结束时间："+DateFormatter.formatDotDate(item.getENDTIME()));
        return view;
    }

    class EventViewHolder{
		TextView nameText;
		TextView beginText;
		TextView endText;
		
	}
}
