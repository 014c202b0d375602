package com.syvodex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.syvodex.android.bean.KuaiboNewsBean;
import com.syvodex.android.ui.R;
import com.syvodex.android.utils.ListViewUtils;
import com.syvodex.android.utils.PushConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * One row that hosts a nested ListView showing the whole newsList through a KuaiboNewsAdapter, not
 * one row per item.
 */
public class NewsWarningAdapter extends BaseAdapter {
	ArrayList<KuaiboNewsBean> newsList;
	Context context;
	LayoutInflater inflater;
	ImageLoader imageLoader;
	DisplayImageOptions displayOptions;
	KuaiboNewsAdapter newsAdapter;

	public NewsWarningAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.imageLoader = ImageLoader.getInstance();
		this.displayOptions = PushConfig.defaultDisplayOptions();
	}

	public void setNewsList(ArrayList<KuaiboNewsBean> newsList) {
		this.newsList = newsList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return newsList == null || newsList.size() == 0 ? 0 : 1;
	}

	@Override
	public Object getItem(int position) {
		return newsList == null || newsList.size() == 0 ? null : newsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new inner adapter is created on every bind and replaces the one from the previous
		// call.
		newsAdapter = new KuaiboNewsAdapter(context);
		NewsWarningViewHolder holder;
		if (convertView == null) {
			holder = new NewsWarningViewHolder();
			convertView = inflater.inflate(R.layout.push_news_list_item, parent, false);
			// 找到布局中的xml文件
			holder.listView = (ListView) convertView.findViewById(R.id.lv_news_warning);
			convertView.setTag(holder);
		} else {
			holder = (NewsWarningViewHolder) convertView.getTag();
		}
		// newsList is non-null and not empty here, because getCount returns 0 for null or empty and
		// no row is bound.
		if (newsList.size() > 0) {
			newsAdapter.setNewsList(newsList);
			holder.listView.setAdapter(newsAdapter);

			ListViewUtils utils = new ListViewUtils();
			// Called only after setAdapter, because the height is derived from the nested list's
			// rows.
			utils.setListViewHeightBasedOnChildren(holder.listView);
			// the click listener reads the whole list back from this tag
			holder.listView.setTag(R.id.abs__action_bar_title, newsList);
		}
		// The listener is replaced on every bind. It finds the items through the tag set above,
		// not through this adapter.
		holder.listView.setOnItemClickListener(new NewsItemClickListener(this));
		return convertView;
	}

	class NewsWarningViewHolder {
		public ListView listView;
	}

}
