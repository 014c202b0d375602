/*
 * Supplies list rows that each show one channel's name, backed by a channel list the caller passes
 * in and may keep changing. The text is blanked for the row at selectedPosition, and for the last
 * row when lastItemVisible is false. addChannel, setSelectedPosition and removeSelectedChannel
 * refresh the list themselves. setChannels and setLastItemVisible only store the value, so the
 * caller must trigger a refresh.
 */
package com.syvodex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvodex.android.databean.ChannelItem;
import com.syvodex.android.ui.R;

import java.util.List;

public class ChannelAdapter extends BaseAdapter {
    /**
     * When false, getView shows empty text on the last row.
     */
    boolean lastItemVisible = true;
    private Context context;
    public List<ChannelItem> channels;

    @Override
    public Object getItem(int position) {
        return getChannelItem(position);
    }

    private TextView itemText;

    /**
     * -1 means no row is selected, and no row is blanked for selection.
     */
    public int selectedPosition = -1;

    public ChannelAdapter(Context context, List<ChannelItem> channels) {
        this.context = context;
        this.channels = channels;
    }

    public int getCount() {
        return (null == channels ? 0 : channels.size());
    }

    /**
     * Only an empty or null list yields null. Any other position goes straight to List.get, with
     * no range check.
     */
    public ChannelItem getChannelItem(int position) {
        return (channels == null || channels.size() == 0 ? null : channels
                .get(position));
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row view is inflated on every call and convertView is ignored, so no row view is
        // reused.
        View view = LayoutInflater.from(context).inflate(R.layout.channel_item, null);
        itemText = (TextView)view.findViewById(R.id.text_item);
        ChannelItem channel = getChannelItem(position);
        itemText.setText(channel.getName());
        // With 5 channels and lastItemVisible false, position 4 gets "" while positions 0 to 3
        // keep their names.
        if (!lastItemVisible && (position == channels.size() - 1)) {
            itemText.setText("");
        }
        if (selectedPosition == position) {
            itemText.setText("");
        }

        return  view;
    }

    public List<ChannelItem> getChannels() {
        return channels;
    }

    public void addChannel(ChannelItem item) {
        this.channels.add(item);
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Call setSelectedPosition with a valid index first. With selectedPosition still -1,
     * List.remove(-1) throws IndexOutOfBoundsException.
     */
    public void removeSelectedChannel() {
        channels.remove(selectedPosition);
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    /**
     * No notifyDataSetChanged here, so the caller must refresh the list after swapping it.
     */
    public void setChannels(List<ChannelItem> channels) {
        this.channels = channels;
    }

    public boolean getLastItemVisible() {
        return lastItemVisible;
    }

    public void setLastItemVisible(boolean visible) {
        lastItemVisible = visible;
    }
}
