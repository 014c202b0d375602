/*
 * Shows the home push-news screen: an image banner with indicator dots above a list that holds
 * either the home "kuaibo" messages or one channel's news list. A tab click goes through onClick,
 * which resets pageNum to 1, hides the list and calls initSelect; initSelect marks the tab,
 * records channelCategory and showingHome, and starts an AsyncTask per request. Each task fetches
 * JSON with HttpHelper on a background thread, parses it on the UI thread with the shared gson,
 * and either replaces or appends to kmsgs or newsList depending on pageNum. gson must exist
 * (onCreateView) and imageLoader must be set (initViews) before any task result or list row is
 * handled. initData first forces the interest setup screen when tags_string6 is empty and reloads
 * when that screen returns a true "result" extra.
 */
package com.syvodex.android.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvodex.android.adapter.PushNewsBannerAdapter;
import com.syvodex.android.adapter.KuaiboNewsAdapter;
import com.syvodex.android.bean.KuaiboMsgsBean;
import com.syvodex.android.bean.KuaiboNewsBean;
import com.syvodex.android.bean.PushNewsViewPagerBean;
import com.syvodex.android.http.HttpHelper;
import com.syvodex.android.ui.R;
import com.syvodex.android.ui.activity.SetPositionActivity;
import com.syvodex.android.ui.base.BaseFragment;
import com.syvodex.android.utils.AnnotationView;
import com.syvodex.android.utils.DateFormatter;
import com.syvodex.android.utils.DensityUtils;
import com.syvodex.android.utils.ListViewUtils;
import com.syvodex.android.utils.PushConfig;
import com.syvodex.android.views.ColumnHorizontalScrollView;
import com.syvodex.android.views.PullToRefreshView;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 主页图片和快播
 * 
 */
public class TempPushNewsFragment extends BaseFragment implements PullToRefreshView.OnFooterRefreshListener,PullToRefreshView.OnHeaderRefreshListener{
	/**推送消息的快博展示的每一项的布局
	 */
	class ViewHolder {// 创建一个viewholder来对应listview显示的布局文件
		public TextView tvItemKuaiBoDate;// 快播日期
		public TextView tvItemKuaiBoInscribe;// 快播落款
		public TextView tvItemKuaiBoSummary;// 快播概要
		public ImageView ivItemKuaiBoImg;// 快播图片
	}

	/**推送消息的快博展示的Adapter
	 */
	private class KuaiboAdapter extends BaseAdapter {
		/**
		 * Stays null until setList is called; getCount treats null as an empty list.
		 */
		ArrayList<KuaiboMsgsBean> list;

		/**
		 * Keeps the caller's list reference, so later addAll calls on kmsgs change what this
		 * adapter shows.
		 */
		public void setList(ArrayList<KuaiboMsgsBean> list) {
			this.list = list;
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

		// 重写View来显示快播新闻的详细信息
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses convertView and its tagged ViewHolder when present; otherwise it inflates the
			// row once and caches the looked-up views on it.
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.item_pushnews_kuaibo, null);
				holder.tvItemKuaiBoSummary = (TextView) convertView
						.findViewById(R.id.tv_item_pushnews_kuaibo_summary);
				holder.tvItemKuaiBoDate = (TextView) convertView
						.findViewById(R.id.tv_item_pushnews_kuaibo_date);
				holder.tvItemKuaiBoInscribe = (TextView) convertView
						.findViewById(R.id.tv_item_pushnews_kuaibo_inscribe);
				holder.ivItemKuaiBoImg = (ImageView) convertView
						.findViewById(R.id.iv_item_pushnews_kuaibo_img);
				convertView.setTag(holder);// 将holder绑定在View上，进行缓存
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// createTime must be a decimal long string; Long.parseLong throws on null or
			// non-numeric text, which would stop the row from rendering.
			String date=DateFormatter.formatDate(Long.parseLong(list.get(position).getCreateTime()));
			// The file title is preferred; the push summary is shown only when the title is null
			// or empty.
			if(!TextUtils.isEmpty(list.get(position).getFileTitle())){
				holder.tvItemKuaiBoSummary
				.setText(list.get(position).getFileTitle());
			}else{
				holder.tvItemKuaiBoSummary
				.setText(list.get(position).getPushSummary());
			}
			holder.tvItemKuaiBoDate.setText(date);
			holder.tvItemKuaiBoInscribe.setText(list.get(position)
					.getInscribe());
			// The thumbnail is loaded through the shared imageLoader with the options built in
			// initViews, so both must be set before the list draws.
			imageLoader.displayImage(
				PushConfig.resolveUrl(list.get(position).getThumbnailUrl(),
						"http://newsserver.example/cms/"),
				holder.ivItemKuaiBoImg, imageOptions);
			return convertView;
		}

	}
	/**
	 * 显示轮转图片的适配器
	 */
	private PushNewsBannerAdapter mPushnewsViewPagerAdapter;
	/**
	 * 上下文
	 */
	private Context mContext;

	/**
	 * 其他频道的新闻列表适配器
	 */
	private KuaiboNewsAdapter mPushnewsListAdatper;

	private final int TAG_VIEWPAGER_TIME = 2;

	/**
	 * 初始化轮播的频率
	 */
	private int TIME_INTERVAL = 4000;
	/**
	 * 推送消息展示的快博适配器
	 */
	private KuaiboAdapter mKuaiBoAdapter;
	/**
	 * 十五个最大展现，分页加载
	 */
	private static final int maxSize = 15;
	
	/**
	 * 导航条左右的阴影图
	 */
	@AnnotationView(id = R.id.iv_pushnews_shade_left)
	private ImageView ivShadeLeft;
	
	@AnnotationView(id = R.id.iv_pushnews_shade_right)
	private ImageView ivShadeRight;
	/**
	 * 1、首页快播新闻、图片新闻，下拉刷新和底部加载
	 * 
	 */
	@AnnotationView(id = R.id.lv_pushnews_kuaibo)
	private ListView lvKuaiBo;

	/**
	 * 2、图片轮播新闻
	 */
	@AnnotationView(id = R.id.vp_temp_kuaibonews)
	private ViewPager vpKuaiBo;

	/**
	 * 3、导航节点
	 * 
	 */
	@AnnotationView(id = R.id.ll_pushnews_menu)
	private LinearLayout llMenu;
	@AnnotationView(click = "onClick", id = R.id.push_news_select_0)
	private TextView select_0;

	@AnnotationView(click = "onClick", id = R.id.push_news_select_1)
	private TextView select_1;

	@AnnotationView(click = "onClick", id = R.id.push_news_select_2)
	private TextView select_2;

	@AnnotationView(click = "onClick", id = R.id.push_news_select_3)
	private TextView select_3;

	@AnnotationView(click = "onClick", id = R.id.push_news_select_4)
	private TextView select_4;

	/**
	 * 4.导航节点的隐藏列表
	 * 
	 */
	@AnnotationView(id = R.id.ll_pushnews_more_menus)
	private LinearLayout llMoreMenus;

	/**
	 * 5.导航条
	 */
	@AnnotationView(id = R.id.chsv_pushnews_menu)
	private ColumnHorizontalScrollView chsvMenu;

	// ActionBar相关ui
	@AnnotationView(id = R.id.rl_pushnews_indicater)
	private RelativeLayout rlIndecater;
	
	/**
	 * 图片轮播新闻的指示器圆点
	 */
	@AnnotationView(id = R.id.v_launcher_slidepoint)
	private View viewRedPoint;
	/**
	 * Pixel step between indicator dots, read by PageChangeListener; it defaults to 0, which keeps
	 * the red dot at the left edge.
	 */
	int mPointWidth;

	/***
	 * 刷新的view
	 */
	@AnnotationView(id = R.id.ptrv_pushnews_refresh)
	PullToRefreshView ptrvRefresh;
	
	/** 圆点table的父容器*/
	 @AnnotationView(id=R.id.ll_launcher_pointgroup)
	 LinearLayout llPointGroup;
	
	private int rotateImageCategory = 1;
	/**
	 * Channel that initData reloads when showingHome is false; tabs 0 and 1 both give 1.
	 */
	private int channelCategory = 1;
	
	@AnnotationView(id = R.id.rl_temp_home_page)
	RelativeLayout page;
	 
	 /**
	  * Home messages across all loaded pages: page 1 replaces it, later pages append to it.
	  */
	 ArrayList<KuaiboMsgsBean> kmsgs = new ArrayList<KuaiboMsgsBean>();
	 
	 
	 /**
	  * Channel news across all loaded pages, replaced on page 1 and appended to on later pages.
	  */
	 ArrayList<KuaiboNewsBean> newsList = new ArrayList<KuaiboNewsBean>();
	 
	 /**
	  * Replaced by each banner response; PageChangeListener takes positions modulo its size.
	  */
	 ArrayList<PushNewsViewPagerBean> viewPagerList = new ArrayList<PushNewsViewPagerBean>();
	 
	 /**
	  * Chooses whether initData reloads the home list or the channel list.
	  */
	 private boolean showingHome = true;
	 
	 
	 /**
	  * One-based page number sent in the list URLs and used by the tasks to choose replace or
	  * append; onClick resets it to 1.
	  */
	 int pageNum = 1;
	 
	 /**
	  * JSON解析
	  */
	 private Gson gson;
	 
	 /**
	  * Comma-joined tag list for the home URL; it keeps its previous value when no tag string is
	  * set.
	  */
	 private String mTags = "";
	 private String endTime = "";
	 private int code = 1;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Kept for the banner adapter built in RotateImageTask.
		this.mContext = getActivity();
	}
	private DisplayImageOptions imageOptions;
	private ImageLoader imageLoader;
	/**
	 * 推送内容展现
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The base view comes from the superclass before setBaseContent sets the layout; gson is
		// created here so every later task can parse with it.
		View view = super.onCreateView(inflater, container, savedInstanceState);
		gson = new Gson();
		setBaseContent(R.layout.fragment_temp);
		return view;
	}

	@SuppressWarnings("deprecation")
	@SuppressLint("ResourceAsColor")
	@Override
    public void initViews() {
		setupHeadbar(R.drawable.btn_head_left_black, R.string.title_allPush,R.drawable.right_people_black);
		setupHeadColor(R.color.white, R.color.alpha_dd_black);
	
		// Must run before any KuaiboAdapter row is drawn, since getView uses imageLoader and
		// imageOptions.
		imageLoader = ImageLoader.getInstance();
		imageOptions = PushConfig.defaultDisplayOptions();
		
		//将刷新控件初始化
		ptrvRefresh.setOnHeaderRefreshListener(this);
		ptrvRefresh.setOnFooterRefreshListener(this);
	}

	@Override
	public void initData() {
		/**
		 * 首次使用指定兴趣
		 */
		if("".equals(mSpUtils.getString("tags_string6"))){
			// Request code 8 matches onActivityResult, which calls initData again only on
			// RESULT_OK with a true "result" extra.
			Intent intent = new Intent(mActivity, SetPositionActivity.class);
			intent.putExtra("push", true);
			startActivityForResult(intent, 8);
		}else{
			// Reloads whichever view was last shown: home with banner, or the list for
			// channelCategory.
			if(showingHome){
				initSelect(0);
			}else{
				showPushNewsOther(channelCategory);
			}
			
		}
	}
	/**
	 * 初始化小圆点
	 */
	 @SuppressWarnings("deprecation")
	public void initPoin() {
			// Adds one 10dp gray dot per banner item, each after the first with a 10dp left
			// margin; for three items the dots start at 0, 20 and 40dp. showViewPager clears the
			// group first, so dots are not doubled.
			for (int i = 0; i < viewPagerList.size(); i++) {
				View view = new View(mActivity);
				view.setBackgroundResource(R.drawable.shape_point_gray_low);

				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						DensityUtils.dip2px(mActivity,10.0F),
						DensityUtils.dip2px(mActivity,10.0F));
				if (i > 0) {// 第一个不设置左边距
					params.leftMargin = DensityUtils.dip2px(mActivity,10.0F);
				}
				view.setLayoutParams(params);

				llPointGroup.addView(view);
			}
			

			// 获取控件树，viewTreeObserver中获取
			llPointGroup.getViewTreeObserver().addOnGlobalLayoutListener(
					new PointLayoutListener(TempPushNewsFragment.this));

	}
	
	/**
	 * 获取其它的
	 * 
	 * @param code
	 */
	private void getOtherData(int code) {
		// Example for code 3 on page 2: ...newsCa=3&pageSize=15&pageNumber=2.
		String url = "http://newsserver.example/cms//newsInfo/getOtherChannelPushNewsListToInterface.action?" +
				"ismore=1&newsCa=" + code + "&pageSize="+maxSize+"&pageNumber="+pageNum;
		Log.e("sss", url);
		// The request runs off the UI thread; the result is applied in NewsListTask.onPostExecute.
		new NewsListTask().execute(url);
	}

	class NewsListTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			// Runs on a background thread; the response body is handed to onPostExecute on the UI
			// thread.
			return new HttpHelper().httpGet(params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			ArrayList<KuaiboNewsBean> pageNews = new ArrayList<KuaiboNewsBean>();
			// An empty body, "null" or "[]" leaves pageNews empty, so nothing below changes.
			if (TextUtils.isEmpty(result) || result.equals("null") || result.equals("[]")) {
				
			} else {
				// Gson parses into the list type given by this token; a JSON null body makes
				// fromJson return null, which the next check handles.
				Type type = new NewsListTypeToken(this).getType();
				pageNews = gson.fromJson(result, type);
			}
			// An empty or null page leaves the list as it was, and it stays hidden after a tab
			// click because onClick set it to GONE.
			if(pageNews!=null&&!pageNews.isEmpty()){
				lvKuaiBo.setVisibility(View.VISIBLE);
				if(pageNum>1){
					newsList.addAll(pageNews);
					mPushnewsListAdatper.setNewsList(newsList);
					lvKuaiBo.setAdapter(mPushnewsListAdatper);
					// Scrolls to the first new item, e.g. 15 old plus 15 new gives size 30 and
					// selection 15.
					lvKuaiBo.setSelection(newsList.size() - pageNews.size());
					new ListViewUtils().setListViewHeightBasedOnChildren(lvKuaiBo);
				}else{
					// Page 1 replaces the list outright with the parsed one.
					newsList = pageNews;
					mPushnewsListAdatper.setNewsList(newsList);
					lvKuaiBo.setAdapter(mPushnewsListAdatper);
					new ListViewUtils().setListViewHeightBasedOnChildren(lvKuaiBo);
				}
				
			}
		}
	}
	
	@Override
   public void onHeaderRefresh(PullToRefreshView view) {
    	//下拉的时候，更新最新的新闻
    	ptrvRefresh.postDelayed(new HeaderRefreshTask(TempPushNewsFragment.this), 500);
   }
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
    	//上拉的时候，更新最新的新闻
    	ptrvRefresh.postDelayed(new FooterRefreshTask(TempPushNewsFragment.this), 1000);
    
    }
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Code 8 is the interest setup request started in initData.
		if (requestCode == 8 && resultCode == Activity.RESULT_OK) {
			if (data != null && data.getBooleanExtra("result", false)) {
				initData();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 点击事件，根据不同的id，当做不同的事情来处理
	 * @param v
	 */
	public void onClick(View v) {
		// Every tab starts again at page 1, and the list stays hidden until a non-empty response
		// makes it visible.
		pageNum = 1;
		lvKuaiBo.setVisibility(View.GONE);
		switch (v.getId()) {
		// Tab 0 loads its own home banner inside initSelect; tabs 1 to 4 load the channel banner
		// with rotate-image category 2 and their channel number.
		case R.id.push_news_select_0:
			initSelect(0);
			break;
		case R.id.push_news_select_1:
			initSelect(1);
			showViewPager(2, 1);
			break;
		case R.id.push_news_select_2:
			initSelect(2);
			showViewPager(2, 2);
			break;
		case R.id.push_news_select_3:
			initSelect(3);
			showViewPager(2, 3);
			break;
		case R.id.push_news_select_4:
			initSelect(4);
			showViewPager(2, 4);
			break;
		}

	}

	/**首页图片
	 * 选中指定的首页快播，或者列表
	 * @param id
	 */
	private void initSelect(int id) {
		// Tab 0 (home) and tab 1 both map to channel 1. showingHome tells initData which of the
		// two views to reload.
		channelCategory = id == 0 ? 1 : id;
		// All five tabs are cleared first so only the chosen one ends selected; an id outside 0 to
		// 4 leaves none selected.
		select_0.setSelected(false);
		select_1.setSelected(false);
		select_2.setSelected(false);
		select_3.setSelected(false);
		select_4.setSelected(false);
		if (id == 0) {
			select_0.setSelected(true);
		} else if (id == 1) {
			select_1.setSelected(true);
		} else if (id == 2) {
			select_2.setSelected(true);
		} else if (id == 3) {
			select_3.setSelected(true);
		} else if (id == 4) {
			select_4.setSelected(true);
		} 
		
		// Any id above 0 shows that channel's list; 0 shows the home list and, on page 1, the home
		// banner.
		if (id > 0) {// 列表
			showPushNewsOther(id);
			showingHome = false;
		} else {// 首页
			showPushNewsKuaoBo();
			if (pageNum == 1) {// 第一页
				showViewPager(1, 1);
			}
			showingHome = true;
		}
	}
	
	/**
	 * 从服务端获取轮播图片
	 * @param fileCategory	:轮播图类别，1.首页2频道
	 * @param channelCategory		:频道类别
	 */
	private void showViewPager(int fileCategory, int channelCategory) {
		// Old dots are removed before any fetch; categories other than 1 and 2 leave the dots
		// cleared and the banner unchanged.
		llPointGroup.removeAllViews();
		if (fileCategory == 1||fileCategory == 2) {
			// Example: showViewPager(2, 3) requests rotateImageCategory=2&channelCategory=3.
			String url = "http://newsserver.example/cms//getRotateImagesByChannelCategoryToInterface.action?tag=ah&rotateImageCategory="+fileCategory
					+ "&channelCategory=" + channelCategory;
			new RotateImageTask().execute(url);
		}
	}

	/**二级,其他的列表
	 * @param categoryKeyId
	 * 					:频道类别
	 */
	private void showPushNewsOther(int categoryKeyId) {
		// A fresh adapter per channel switch, so the next NewsListTask result binds to an empty
		// adapter.
		mPushnewsListAdatper = new KuaiboNewsAdapter(mActivity);
		getOtherData(categoryKeyId);
		lvKuaiBo.setOnItemClickListener(new OtherNewsItemClickListener(TempPushNewsFragment.this));
	}

	/**
	 * 首页，快播
	 */
	private void showPushNewsKuaoBo() {
		// A new adapter is set up here and bound to the list by KuaiboTask when data arrives.
		mKuaiBoAdapter = new KuaiboAdapter();
		StringBuffer sb = new StringBuffer();
		// Non-empty tags 1 to 4 are added as they are, while tags 5, 6 and 7 are added as strings
		// joined onto tag 4 (and 5, 6); e.g. tag4 "A", tag5 "B" and the rest empty give "A,AB".
		List<String> list = new ArrayList<String>();
		//拼飞接口
		if(!"".equals(mSpUtils.getString("tags_string1"))){
			list.add(mSpUtils.getString("tags_string1"));
		}
		if(!"".equals(mSpUtils.getString("tags_string2"))){
			list.add(mSpUtils.getString("tags_string2"));
		}
		if(!"".equals(mSpUtils.getString("tags_string3"))){
			list.add(mSpUtils.getString("tags_string3"));
		}
		if(!"".equals(mSpUtils.getString("tags_string4"))){
			list.add(mSpUtils.getString("tags_string4"));
		}
		if(!"".equals(mSpUtils.getString("tags_string5"))){
			list.add(mSpUtils.getString("tags_string4")+mSpUtils.getString("tags_string5"));
		}
		if(!"".equals(mSpUtils.getString("tags_string6"))){
			list.add(mSpUtils.getString("tags_string4")+mSpUtils.getString("tags_string5")+mSpUtils.getString("tags_string6"));
		}
		if(!"".equals(mSpUtils.getString("tags_string7"))){
			list.add(mSpUtils.getString("tags_string4")+mSpUtils.getString("tags_string5")+mSpUtils.getString("tags_string6")+mSpUtils.getString("tags_string7"));
		}
		
		// Each tag gets a trailing comma and the last one is cut off; with no tags the substring
		// step is skipped and mTags keeps its old value.
		for(String s : list){
			sb.append(s+",");
		}
		if(sb.length() > 0){
			mTags = sb.substring(0, sb.length() - 1);
		}
		// Example: mTags "A,AB" on page 1 gives ?tags=A,AB&pageNumber=1&pageSize=15.
		String url = "http://newsserver.example/cms/fileInfo/getFrontBatchFileListToInterface.action"+"?tags="+mTags+"&pageNumber="+pageNum+"&pageSize="+maxSize;
		new KuaiboTask().execute(url);
		
		//显示快播列表
		lvKuaiBo.setOnItemClickListener(new KuaiboItemClickListener(TempPushNewsFragment.this));
	}

	/**
	 * 处理接收轮转图片的线程
	 */
	class RotateImageTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			// Fetches the banner JSON on a background thread.
			return new HttpHelper().httpGet(params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			// An empty body, "null" or "[]" hides both the pager and its container.
			if (TextUtils.isEmpty(result) || "null".equals(result) || "[]".equals(result)) {
				// An empty body, "null" or "[]" hides both the pager and its container.
				vpKuaiBo.setVisibility(View.GONE);
				page.setVisibility(View.GONE);
			} else {
				vpKuaiBo.setVisibility(View.VISIBLE);
				page.setVisibility(View.VISIBLE);
				// android获取gson对象时，必须要有一个部分实例化的内容类
				Type type = new RotateImageListTypeToken(this).getType();
				// Replaces the banner list before the dots and the adapter are built from it, so
				// both match its size.
				viewPagerList = gson.fromJson(result, type);
				/** 初始化ViewPager圆点 **/
				initPoin();
				// Uses mContext from onAttach.
				mPushnewsViewPagerAdapter = new PushNewsBannerAdapter(
						mContext, viewPagerList);
				/**
				 * 为ViewPager设置适配器
				 */
				vpKuaiBo.setAdapter(mPushnewsViewPagerAdapter);
				/**
				 * 为ViewPager添加滑动监听
				 */
				vpKuaiBo.setOnPageChangeListener(new PageChangeListener());
			}
		}

	}
		
		/**
		 * ViewPager监听事件
		 *
		 */
		class PageChangeListener implements ViewPager.OnPageChangeListener{
			
			/**
			 * Last computed left margin of the red dot, kept between scroll callbacks.
			 */
			int len;

			@Override
			public void onPageScrollStateChanged(int state) {
				
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
				if ((position % viewPagerList.size()) <= viewPagerList
						.size()) {
					// Example: mPointWidth 40, three items, position 4 and offset 0.5 give 4 % 3 =
					// 1, so 20 + 40 = 60 px.
					len = (int) (mPointWidth * positionOffset)
							+ (position % viewPagerList.size()) * mPointWidth;
				}
				// The cast requires viewRedPoint's parent to be a RelativeLayout.
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewRedPoint
						.getLayoutParams();
				params.leftMargin = len;
				viewRedPoint.setLayoutParams(params);
			}

			@Override
			public void onPageSelected(int position) {
			}
			
		}

	/**
	 * 快播列表
	 * 
	 *
	 */
	class KuaiboTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			// Fetches the home message JSON on a background thread.
			return new HttpHelper().httpGet(params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			ArrayList<KuaiboMsgsBean> pageMsgs = new ArrayList<KuaiboMsgsBean>();
			Log.e("ssss", "" + result);
			// A null or empty body leaves pageMsgs empty, so the current list is kept.
			if (result != null&&!"".equals(result)) {
				// android获取gson对象时，必须要有一个部分实例化的内容类
				Type type = new KuaiboListTypeToken(this).getType();
				// Only null and empty text are skipped here; Gson turns "[]" into an empty list
				// and "null" into null, and the next check handles both.
				pageMsgs = gson.fromJson(result, type);
			}
			if (pageMsgs != null && !pageMsgs.isEmpty()) {
				lvKuaiBo.setVisibility(View.VISIBLE);
				// Page 1 replaces kmsgs; later pages append to it and scroll to the first new
				// item, e.g. 30 total minus 15 new selects item 15.
				if(pageNum == 1){
					kmsgs = pageMsgs;
					mKuaiBoAdapter.setList(kmsgs);
					lvKuaiBo.setAdapter(mKuaiBoAdapter);
					new ListViewUtils().setListViewHeightBasedOnChildren(lvKuaiBo);
				}else{
					kmsgs.addAll(pageMsgs);
					mKuaiBoAdapter.setList(kmsgs);
					lvKuaiBo.setAdapter(mKuaiBoAdapter);
					lvKuaiBo.setSelection(kmsgs.size()-pageMsgs.size());
					new ListViewUtils().setListViewHeightBasedOnChildren(lvKuaiBo);
				}
			} 
		}
	}

	

}
