/*
 * Wraps ChannelAdapter so a caller can later ask whether the selected-channel list was edited:
 * adding a channel or removing the selected one sets a flag that isDataChanged reports.
 */
package com.syvodex.android.adapter;

import android.content.Context;

import com.syvodex.android.databean.ChannelItem;

import java.util.List;

/**
 * 已选频道的适配器：ChannelAdapter 加上是否改动过的标记
 */
public class UserChannelAdapter extends ChannelAdapter {
    /**
     * Starts false and only this class can set it, and nothing here resets it, so one edit keeps
     * it true for the adapter's lifetime.
     */
    private boolean dataChanged = false;

    public UserChannelAdapter(Context context, List<ChannelItem> channels) {
        super(context, channels);
    }

    @Override
    public void addChannel(ChannelItem item) {
        super.addChannel(item);
        dataChanged = true;
    }

    @Override
    public void removeSelectedChannel() {
        super.removeSelectedChannel();
        dataChanged = true;
    }

    public boolean isDataChanged() {
        return dataChanged;
    }
}
