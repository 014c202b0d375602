/*
 * Opens the detail screen for a tapped row of the push list. The row's item is taken from the list
 * activity's kmsgs by position and handed to KuaiBoPushActivity through the intent.
 */
package com.syvodex.android.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class KuaiboItemClickListener implements AdapterView.OnItemClickListener
{
    final KuaiBoPushListActivity activity;

    KuaiboItemClickListener(KuaiBoPushListActivity kuaiBoPushListActivity)
    {
        super();
        this.activity = kuaiBoPushListActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View v, int position, long id)
    {
        // Before sending, the item's title is overwritten with its summary. The bean is changed in
        // place inside kmsgs, so the list keeps the new title after the detail screen opens.
        activity.kmsgs.get(position).setFileTitle(activity.kmsgs.get(position).getFileSummary());
        //启动activity,传递的参数
        Intent intent = new Intent(activity.mBaseActivity, KuaiBoPushActivity.class);
        // NEWS carries the item's html url. KuaiboMsgsBean carries the whole bean, which is
        // Serializable.
        intent.putExtra("NEWS", activity.kmsgs.get(position).getHtmlUrl());
        intent.putExtra("KuaiboMsgsBean", activity.kmsgs.get(position));
        activity.startActivity(intent);
    }
}
