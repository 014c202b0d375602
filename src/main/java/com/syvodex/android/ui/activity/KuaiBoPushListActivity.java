/*
 * Lists pushed messages fetched from the CMS server in pages of 20, filtered by tags built from
 * stored location values. initPush joins the tags, builds the request URL with pagenum and starts
 * PushListLoadTask, whose onPostExecute parses the JSON array with Gson and either replaces the
 * list (page 1) or appends to it. Pull-down and pull-up gestures post refresh or load-more
 * runnables after 500 ms. Views are bound through AnnotationView fields, and PushListAdapter shows
 * each message's summary or content with its formatted time.
 */
package com.syvodex.android.ui.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.syvodex.android.bean.KuaiboMsgsBean;
import com.syvodex.android.http.HttpHelper;
import com.syvodex.android.ui.R;
import com.syvodex.android.ui.base.BaseActivity;
import com.syvodex.android.utils.AnnotationView;
import com.syvodex.android.utils.DateFormatter;
import com.syvodex.android.views.PullToRefreshView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

/**
 * 快播推送界面
 */
public class KuaiBoPushListActivity extends BaseActivity implements
		View.OnClickListener, PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {

	@AnnotationView(id = R.id.ptrv_pushlist_refresh)
	PullToRefreshView mRefreshView;

	/**
	 * Page size sent as pageSize in every request.
	 */
	private static final int maxnum = 20;

	private Gson gson;
	/**
	 * Page 1 replaces the shown list in onPostExecute; any higher page appends to it.
	 */
	int pagenum = 1;
	// ArrayList集合接收返回的泛型集合
	ArrayList<KuaiboMsgsBean> kmsgs = new ArrayList<KuaiboMsgsBean>();

	@AnnotationView(click = "onItemClick", id = R.id.lv_book_shop)
	private ListView lv_push;// ListView
	private PushListAdapter adapter;// 适配器

	@AnnotationView(id = R.id.tv_name)
	private TextView tv_name;

	@AnnotationView(click = "onClick", id = R.id.img_literacy_back)
	private ImageView mTitleBack;// 左上角返回箭头

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		gson = new Gson();
		adapter = new PushListAdapter(mBaseActivity);
		setBaseContent(R.layout.activity_kuaibo_pushlist);
	}

	@Override
	public void initViews() {
		hideHeadBar();
		tv_name.setText("消防快讯信息");

		mRefreshView.setOnHeaderRefreshListener(this);
		mRefreshView.setOnFooterRefreshListener(this);
		
		lv_push.setOnItemClickListener(new KuaiboItemClickListener(KuaiBoPushListActivity.this));

	}

	@Override
	public void initData() {
		initPush();
	}

	// 初始推送
	public void initPush() {

		// Tags build on each other: with tags_string4 "A", tags_string5 "B" and tags_string6 "C"
		// the list is [A, AB, ABC].
		StringBuffer joined = new StringBuffer();
		List<String> array = new ArrayList<String>();

		if (!TextUtils.isEmpty(mBaseSpUtils.getString("tags_string4"))) {
			array.add(mBaseSpUtils.getString("tags_string4"));
		}
		if (!TextUtils.isEmpty(mBaseSpUtils.getString("tags_string5"))) {
			array.add(mBaseSpUtils.getString("tags_string4")
					+ mBaseSpUtils.getString("tags_string5"));
		}
		if (!TextUtils.isEmpty(mBaseSpUtils.getString("tags_string6"))) {
			array.add(mBaseSpUtils.getString("tags_string4")
					+ mBaseSpUtils.getString("tags_string5")
					+ mBaseSpUtils.getString("tags_string6"));
		}

		String tags = "";
		// Each pass drops the trailing comma, so the example ends as "A,AB,ABC"; with no stored
		// values tags stays "".
		for (String tag : array) {
			joined.append(tag + ",");
			if (joined.length() > 0) {
				tags = joined.substring(0, joined.length() - 1);
			}
		}

		 String url = "http://cms.portal.example/cms//fileInfo/getBatchFileListToInterface.action" + "?tags="+tags
		 + "&pageNumber=" +pagenum+ "&pageSize=" + maxnum;
		// 启动异步任务,访问网络,获取json串
		 new PushListLoadTask().execute(url);

	}

	// 单击事件监听
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.img_literacy_back:
			onBackPressed();// 左上角返回按钮
			break;

		}

	}

	/**
	 * Waits 500 ms after the pull-up gesture before running LoadMoreRunnable.
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// 上拉加载
		mRefreshView.postDelayed(new LoadMoreRunnable(KuaiBoPushListActivity.this),500);
	}

	/**
	 * Waits 500 ms after the pull-down gesture before running RefreshRunnable.
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// 下拉刷新
		mRefreshView.postDelayed(new RefreshRunnable(KuaiBoPushListActivity.this),500);
	}

	class PushListLoadTask extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			return new HttpHelper().httpGet(params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			// Stays empty on a null, empty or malformed reply, and an empty or null result leaves
			// the shown list untouched.
			ArrayList<KuaiboMsgsBean> mArray = new ArrayList<KuaiboMsgsBean>();
			if(result != null && !"".equals(result)){
				try {
					mArray = gson.fromJson(result, new KuaiboMsgsTypeToken(this).getType());// Gson解析
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}
			}
			if (mArray != null && !mArray.isEmpty()) {
				if(pagenum == 1){
					kmsgs = mArray;
					adapter.setList(kmsgs);
					lv_push.setAdapter(adapter);
				}else {
					kmsgs.addAll(mArray);
					adapter.setList(kmsgs);
					lv_push.setAdapter(adapter);
					// Scrolls to the first new item, for example 20 old plus 20 new gives size 40
					// and selection 20.
					lv_push.setSelection(kmsgs.size()-mArray.size());
				}
			}
		}

	}

	// 自定义推送功适配器
	private class PushListAdapter extends BaseAdapter {

		ArrayList<KuaiboMsgsBean> list;
		private Context context;

		public PushListAdapter(Context context) {
			super();
			this.context = context;
		}

		// 设置list
		public void setList(ArrayList<KuaiboMsgsBean> list) {
			this.list = list;
			// 更新数据
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return list == null ? 0 : list.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Reuses recycled rows through the ViewHolder stored as the view tag, so lookups run only
		 * on first inflation.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder = null;

			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mBaseActivity).inflate(
						R.layout.item_push_theme, null);
				holder.push_theme = (TextView) convertView
						.findViewById(R.id.tv_push_theme);
				holder.push_time = (TextView) convertView
						.findViewById(R.id.tv_push_time);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// createTime must be a numeric string; a null or non-numeric value throws while the
			// row is built.
			String time = DateFormatter.formatDateTime(Long
					.parseLong(list.get(position).getCreateTime()));
			// The summary is shown when present; otherwise the full content fills the row.
			if (!TextUtils.isEmpty(list.get(position).getFileSummary())) {
				holder.push_theme.setText(list.get(position).getFileSummary());
			} else {
				holder.push_theme.setText(list.get(position).getFileContent());
			}
			holder.push_time.setText(time);

			return convertView;
		}

	}

	class ViewHolder {
		public TextView push_theme;
		public TextView push_time;
	}
}
