/*
 * Shows the current user's read-history articles in a pull-to-refresh list, loaded one page at a
 * time. initPush requests the page held in pagenum with maxnum rows. LoadReadListTask parses the
 * rows field, then either replaces kmsgs on page 1 or appends to it, and hands it to
 * ReadListAdapter. Header and footer pulls post runnables to the refresh view after 500 ms and
 * 1000 ms. Each row shows the title, or the push summary when the title is empty, plus the date,
 * inscribe text and thumbnail.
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
import com.syvodex.android.utils.JsonUtils;
import com.syvodex.android.utils.PushConfig;
import com.syvodex.android.views.PullToRefreshView;
import com.syvodex.android.views.PullToRefreshView.OnFooterRefreshListener;
import com.syvodex.android.views.PullToRefreshView.OnHeaderRefreshListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.json.JSONObject;

/** 已阅读快播列表 */

public class KuaiBoMyYueduListActivity extends BaseActivity implements View.OnClickListener,OnFooterRefreshListener,OnHeaderRefreshListener{
	@AnnotationView(id = R.id.ptrv_pushlist_refresh)PullToRefreshView mRefreshView;
	@AnnotationView(click="onItemClick", id = R.id.lv_book_shop)private ListView lv_push;
	@AnnotationView(click = "onClick",id = R.id.img_literacy_back)private ImageView mTitleBack;
	@AnnotationView(id = R.id.tv_name)private TextView tv_name;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	private com.google.gson.Gson gson;
	private ReadListAdapter adapter;
	/**
	 * One-based page number sent to the server; the load task checks its value when the reply
	 * arrives, not when the request was made.
	 */
	int pagenum = 1;
	/**
	 * Page size, sent as pageSize on every request.
	 */
	private static final int maxnum = 20;
    ArrayList<KuaiboMsgsBean> kmsgs = new ArrayList<KuaiboMsgsBean>();
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		gson = new com.google.gson.Gson();
        // Created in onCreate so that it exists before initViews and the first load use it.
        adapter = new ReadListAdapter(mBaseActivity);
		setBaseContent(R.layout.activity_kuaibo_pushlist);
	}

    
	@Override
	public void initViews() {
		hideHeadBar();
		tv_name.setText("消防快递阅读记录");
		imageLoader = ImageLoader.getInstance();
		options = PushConfig.defaultDisplayOptions();
		mRefreshView.setOnHeaderRefreshListener(this);
		mRefreshView.setOnFooterRefreshListener(this);
		lv_push.setOnItemClickListener(new KuaiBoMyYueduItemClickListener(this));

	}

	@Override
	public void initData() {
		initPush();
	}
	public void initPush() {
		// The user code is read from shared preferences under edu_user_code, the same key the exam
		// screens use.
		new LoadReadListTask().execute("http://portal.firenews.example/cms/fileInfo/getMyFileReadByUserCode.action" + "?pageNumber=" + pagenum + "&pageSize=" + maxnum
						+ "&userCode="+ mBaseSpUtils.getString("edu_user_code"));
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_literacy_back://返回
			onBackPressed();
			break;
		default:
			break;
		}
		
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// 上拉加载
		mRefreshView.postDelayed(new KuaiBoMyYueduLoadMoreRunnable(this), 1000);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// 刷新 向下滑动刷新
		mRefreshView.postDelayed(new KuaiBoMyYueduRefreshRunnable(this), 500);

	}
	
	/**
     * 下载已阅读列表
     */
	class LoadReadListTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			
			return new HttpHelper().httpGet(params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			ArrayList<KuaiboMsgsBean> listmsgs = new ArrayList<KuaiboMsgsBean>();
			// A null or empty body leaves listmsgs empty, so the shown list stays as it was.
			if(result == null || "".equals(result)){
			}else{
				JSONObject jObject = JsonUtils.parseObject(result);
				String rows = JsonUtils.optString(jObject, "rows");
				listmsgs = gson.fromJson(rows,new KuaiBoMyYueduListTypeToken(this).getType());
			}
			// Both a null and an empty parse result are skipped, which leaves kmsgs and the
			// adapter unchanged.
			if (listmsgs != null && !listmsgs.isEmpty()) {
				if(pagenum == 1){
					// Page 1 replaces kmsgs with the new list, and later pages append to it; for
					// example, 20 rows on page 2 after 20 on page 1 give 40.
					kmsgs = listmsgs;
					adapter.setList(kmsgs);
					lv_push.setAdapter(adapter);
				}else{
					kmsgs.addAll(listmsgs);
					adapter.setList(kmsgs);
					lv_push.setAdapter(adapter);
				}
			}
		}
	};
	
	
	/**
	 * 消防快递 阅读列表Adapter
	 * */
	private class ReadListAdapter extends BaseAdapter{
		private Context context;
		public ReadListAdapter(Context context){
			this.context = context;
		}
		ArrayList<KuaiboMsgsBean> list;
		/**
		 * Stores the reference, so after a load kmsgs and the adapter share one list;
		 * notifyDataSetChanged then redraws the rows.
		 */
		public void setList(ArrayList<KuaiboMsgsBean> list) {
			this.list = list;
			notifyDataSetChanged();
		}
		@Override
		public int getCount() {
			// Reports zero rows until the first non-empty page has been set.
			return  list == null?0:list.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Rows are inflated once and then reused through the ViewHolder stored as the view's
			// tag.
			if (convertView == null) {
				holder = new ViewHolder();  
				convertView =  LayoutInflater.from(mBaseActivity).inflate(R.layout.my_yudu_kuaibo_item, null);
				holder.bottom_summary = (TextView) convertView.findViewById(R.id.tv_pushnews_bottom_summary);
				holder.kuaibo_bottomdate = (TextView) convertView.findViewById(R.id.tv_pushnews_kuaibo_bottomdate);
				holder.kuaibo_bottom_inscribe = (TextView) convertView.findViewById(R.id.tv_pushnews_kuaibo_bottom_inscribe);
				holder.kuaibo_bottom_img = (ImageView) convertView.findViewById(R.id.iv_pushnews_kuaibo_bottom);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// createTime must be a decimal long string; anything else makes Long.parseLong throw
			// NumberFormatException.
			String datestr = DateFormatter.formatDate(Long.parseLong(list.get(position).getCreateTime()));
			// Falls back to the push summary when the file title is null or empty.
			if(!TextUtils.isEmpty(list.get(position).getFileTitle())){
				holder.bottom_summary.setText(list.get(position).getFileTitle());   
			}else{
				holder.bottom_summary.setText(list.get(position).getPushSummary());   
			}
			holder.kuaibo_bottomdate.setText(datestr);
			holder.kuaibo_bottom_inscribe.setText(list.get(position).getInscribe());
				// The thumbnail URL goes through PushConfig.resolveUrl with the portal base
				// address before it is loaded.
				imageLoader.displayImage(PushConfig.resolveUrl(list.get(position).getThumbnailUrl(), "http://portal.firenews.example/cms/"), holder.kuaibo_bottom_img, options);   
			return convertView;
		}
	
	}
	/**
	 * Caches the four views of a row so that getView skips findViewById on reused rows.
	 */
	class ViewHolder {
		public TextView bottom_summary;// 摘要
		public TextView kuaibo_bottomdate;// 日期
		public TextView kuaibo_bottom_inscribe;// 摘要经文
		public ImageView kuaibo_bottom_img;// 缩略图
	}
	
}
