/*
 * Opens KuaiBoPushActivity for the tapped quick-news item, passing its HTML URL and the bean
 * itself.
 */
package com.syvodex.android.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.syvodex.android.bean.KuaiboMsgsBean;
import com.syvodex.android.ui.activity.KuaiBoPushActivity;

/**
 * 首页快播列表的点击：打开快播详情
 */
class KuaiboItemClickListener implements AdapterView.OnItemClickListener {

    final TempPushNewsFragment fragment;

    KuaiboItemClickListener(TempPushNewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
        // The position indexes kmsgs directly, so the list must stay in the adapter's order.
        KuaiboMsgsBean bean = fragment.kmsgs.get(position);
        Intent intent = new Intent(fragment.mActivity, KuaiBoPushActivity.class);
        intent.putExtra("NEWS", bean.getHtmlUrl());
        // putExtra accepts the bean, so its type is Serializable or Parcelable.
        intent.putExtra("KuaiboMsgsBean", bean);
        fragment.startActivity(intent);
    }
}
