/*
 * Item-click handler for the reading list. It opens KuaiBoPushActivity for the clicked entry of
 * kmsgs, passing the entry's HTML URL as NEWS and the whole entry as KuaiboMsgsBean. The click
 * position indexes kmsgs directly, so the list must show kmsgs in that same order.
 */
package com.syvodex.android.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 阅读项点击监听器
 * 
 */
class KuaiBoMyYueduItemClickListener implements AdapterView.OnItemClickListener {
    final KuaiBoMyYueduListActivity activity;

    KuaiBoMyYueduItemClickListener(KuaiBoMyYueduListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view,int position, long id) {
        Intent intent =new Intent(activity.mBaseActivity,KuaiBoPushActivity.class);
        intent.putExtra("NEWS", activity.kmsgs.get(position).getHtmlUrl());
        // The item goes in the extra as it is; KuaiboMsgsBean is Serializable.
        intent.putExtra("KuaiboMsgsBean", activity.kmsgs.get(position));
        activity.startActivity(intent);
    }
}
