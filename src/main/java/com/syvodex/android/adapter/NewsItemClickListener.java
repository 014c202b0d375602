/*
 * Opens the news detail screen when a row of a nested news list is tapped. It reads the full news
 * list from the tapped list view's tag, set by the owning NewsWarningAdapter. It then passes that
 * item's page URL, code, title, click count and praise count as intent extras.
 */
package com.syvodex.android.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.syvodex.android.bean.KuaiboNewsBean;
import com.syvodex.android.ui.R;
import com.syvodex.android.ui.activity.PushNewsActivity;

import java.util.ArrayList;

class NewsItemClickListener implements AdapterView.OnItemClickListener {
	final NewsWarningAdapter adapter;

	NewsItemClickListener(NewsWarningAdapter adapter) {
		this.adapter = adapter;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Unchecked cast of the list stored under this id. If the tag was never set, newsList is
		// null and the next lines throw.
		ArrayList<KuaiboNewsBean> newsList = (ArrayList<KuaiboNewsBean>) parent.getTag(R.id.abs__action_bar_title);
		// The adapter's context is used both to build the intent and to start the activity.
		Intent intent = new Intent(adapter.context, PushNewsActivity.class);
		// These extra keys are also used by PushNewsBannerAdapter when it opens PushNewsActivity, so
		// keep them in step.
		intent.putExtra("NEWS", newsList.get(position).getHtmlUrl());//公告Url
		intent.putExtra("CODE", newsList.get(position).getNewsCode());
		intent.putExtra("TITLE", newsList.get(position).getNewsTitle());
		intent.putExtra("clickCount", newsList.get(position).getClickCount());
		intent.putExtra("praiseCount", newsList.get(position).getPraiseCount());
		// Position indexes the tagged list directly, so it must match the nested adapter's row
		// order.
		adapter.context.startActivity(intent);

	}

}
