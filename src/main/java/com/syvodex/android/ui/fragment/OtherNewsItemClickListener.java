/*
 * Opens PushNewsActivity for the tapped item of a channel news list, passing its URL, code, title
 * and the click and praise counts as extras.
 */
package com.syvodex.android.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.syvodex.android.bean.KuaiboNewsBean;
import com.syvodex.android.ui.activity.PushNewsActivity;

/**
 * 频道新闻列表的点击：打开新闻详情
 */
class OtherNewsItemClickListener implements AdapterView.OnItemClickListener {

    final TempPushNewsFragment fragment;

    OtherNewsItemClickListener(TempPushNewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
        // The position indexes newsList directly, so newsList has to match the adapter contents
        // item for item.
        KuaiboNewsBean bean = fragment.newsList.get(position);
        Intent intent = new Intent(fragment.mActivity, PushNewsActivity.class);
        // The same extra keys as NewsItemClickListener and PushNewsBannerAdapter.
        intent.putExtra("NEWS", bean.getHtmlUrl());
        intent.putExtra("CODE", bean.getNewsCode());
        intent.putExtra("TITLE", bean.getNewsTitle());
        // The counts travel with the intent, so the detail screen starts with the values from the
        // moment of the tap.
        intent.putExtra("clickCount", bean.getClickCount());
        intent.putExtra("praiseCount", bean.getPraiseCount());
        fragment.startActivity(intent);
    }
}
