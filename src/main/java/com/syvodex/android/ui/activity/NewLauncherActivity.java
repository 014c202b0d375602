/*
 * Home launcher screen with a fixed five-entry grid, a banner carousel fetched over HTTP with a
 * dot indicator, push SDK setup and a double-back exit. onCreate builds the Gson parser, starts
 * the push SDK and sets the layout. initData starts HomePagesLoadTask and queues carousel message
 * 2 after 4000 ms. The task's onPostExecute fills homePages, builds the dots and the pager
 * adapter, and PageChangeListener then slides viewRedPoint across the dots. The one handler serves
 * both the back-press timing and the carousel, and onDestroy drops its queued messages.
 */
package com.syvodex.android.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvodex.android.adapter.BannerPagerAdapter;
import com.syvodex.android.adapter.LauncherAdapter;
import com.syvodex.android.app.DemoApplication;
import com.syvodex.android.bean.LauncherItemBean;
import com.syvodex.android.bean.RotateImagesBean;
import com.syvodex.android.http.HttpHelper;
import com.syvodex.android.receiver.GetuiReceiver;
import com.syvodex.android.ui.R;
import com.syvodex.android.ui.base.BaseActivity;
import com.syvodex.android.utils.AnnotationView;
import com.syvodex.android.utils.DensityUtils;
import com.syvodex.android.utils.ToastUtils;
import com.syvodex.android.views.MyGridView;
import com.baidu.autoupdatesdk.BDAutoUpdateSDK;
import com.google.gson.Gson;
import com.igexin.sdk.PushManager;

import java.util.ArrayList;

public class NewLauncherActivity extends BaseActivity implements View.OnClickListener{
	
	
	
	/**
	 * Message "what" value posted to handler to drive the carousel; paired with TIME_INTERVAL in
	 * initData.
	 */
	private final int TAG_VIEWPAGER_TIME=2;//无限轮播间隔时间标记
	
	int TIME_INTERVAL = 4000;//定义视图循环滚动的时间间隔
	
	@AnnotationView(id=R.id.rl_home_page)
	RelativeLayout page;
	
	@AnnotationView(id=R.id.vp_launcher_container)
	ViewPager mViewPager;
	
	@AnnotationView(id=R.id.v_launcher_slidepoint)
	private View viewRedPoint;
	
	@AnnotationView(id=R.id.ll_launcher_pointgroup)
	LinearLayout llPointGroup;

	
	@AnnotationView(id=R.id.home_iv_love, click="onClick")
	ImageView love;
	
	@AnnotationView(id=R.id.gv_Launcher_model_list, click="onItemClick")
	MyGridView mGridView;
	
	@AnnotationView(id=R.id.btn_sign_in,click="onClick")
	Button sign;
	
	/**
	 * Replaced wholesale by the parsed server list; its size sets the dot count and the modulo in
	 * PageChangeListener.
	 */
	ArrayList<RotateImagesBean> homePages=new ArrayList<>();
	
	/**
	 * Created in onCreate, before the banner task can finish, because onPostExecute parses with
	 * it.
	 */
	private Gson gson;

	private BannerPagerAdapter pAdapter;
	
	
	public NotificationManager manager;
	
	ArrayList<LauncherItemBean> items;
	LauncherAdapter mAdapter;

	
	public static final int CHANNELRESULT = 10;
	int mPointWidth;
	
    /**
     * Set on the first back press; a second press while it is still true calls exitApp.
     */
    boolean isExit = false;
    
    /**
     * 定义屏幕应该现实的相应的版面。
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	gson=new Gson();
    	initGetui();
    	setBaseContent(R.layout.activity_launcher_new);
    }

	/**
	 * 再按一次退出，连续点击两次则退出软件
	 */
	@Override
	public void onBackPressed() {
	    // The toast, flag set and delayed message 0 run on every press, including the one that
	    // calls exitApp.
	    if(isExit) {
		DemoApplication.getInstance().exitApp(); 	}
	    ToastUtils.showToast(this, "再按一次退出");
	    isExit = true;
	    // Message 0 reaches the LauncherHandler after 2000 ms; what it does with isExit is decided
	    // there.
	    handler.sendEmptyMessageDelayed(0, 2000);
	}    


	@Override
	public void initData(){
		
		new HomePagesLoadTask().execute("http://api.example/cms/getRotateImagesByTagToInterface?tag=ah");
		// First carousel tick is queued now, even though the banners may not have loaded yet.
		handler.sendEmptyMessageDelayed(TAG_VIEWPAGER_TIME,TIME_INTERVAL);
		
	}
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		
		case R.id.home_iv_love:
			Intent intent=new Intent(this,MainActivity.class);
			intent.putExtra("LAUNCHER_WHICH_FRAGMENT", 16);
			startNewAty(intent);
			finish();
			break;
		case R.id.btn_sign_in:
			startNewAty(new Intent(mBaseActivity,SignInActivity.class));
			
		default:
			break;
		}
	}
	
	@Override
	public void initViews() {
		 // 自动更新动作
         BDAutoUpdateSDK.silenceUpdateAction(this);
		hideHeadBar();
		
		items = new ArrayList<LauncherItemBean>();
		
		// The empty first argument and the label and icon order fix each grid position;
		// LauncherItemClickListener receives this activity when clicks are handled.
		items.add(new LauncherItemBean("","消防快递",R.drawable.icon_launcher_allpush));
		items.add(new LauncherItemBean("","答题活动",R.drawable.icon_launcher_event));
		items.add(new LauncherItemBean("","每日一题",R.drawable.icon_launcher_question));
		items.add(new LauncherItemBean("","个人中心",R.drawable.icon_launcher_people));
		items.add(new LauncherItemBean("","更多消防",R.drawable.icon_more_app));
		
		mAdapter = new LauncherAdapter(mBaseActivity);
		mAdapter.setItems(items);
		mGridView.setAdapter(mAdapter);
		mGridView.setOnItemClickListener(new LauncherItemClickListener(this));
		
	}
	
	/**
	 * <p>Title: 动态为ViewPagr创建相应数量的点  <p>
	 */
	public void initPoin(){
		// 根据轮播图的数量创建点的数量
		for (int i = 0; i < homePages.size(); i++) {
			// 初始化点的控件
			View view = new View(mBaseActivity);
			// One gray 10 dp square per banner; every dot after the first gets a 10 dp left
			// margin, so three banners give three dots spaced 10 dp apart.
			view.setBackgroundResource(R.drawable.shape_point_gray_low);
			// 点的宽高
			int pointWidth = DensityUtils.dp2px(mBaseActivity, 10);
			// 初始化点的宽高
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(pointWidth, pointWidth);
			// 点间的间隔
			if (i > 0) {
				lp.leftMargin = DensityUtils.dp2px(mBaseActivity, 10);
			}
			// 把布局文件中的宽高给当前代码的控件
			view.setLayoutParams(lp);
			// 给点容器中添加点
			llPointGroup.addView(view);
		}

		// 只拿到点容器中的视图树，包含容器中的相对位置
		llPointGroup.getViewTreeObserver().addOnGlobalLayoutListener(new PointLayoutListener(this));
	}
	
	
	/**
	 * 
	 * <p>Title:读取服务器端轮播图片地址  <p>
	 */
	public class HomePagesLoadTask extends AsyncTask<String, String, String>{

	    @Override
	    protected String doInBackground(String... urls) {
		//实例化HTTPHELPER对象，并执行get方法
		return new HttpHelper().httpGet(urls[0]);
	    }

	    @Override
	    protected void onPostExecute(String result) {
		super.onPostExecute(result);
		//判断返回结果是否为空
		if (!TextUtils.isEmpty(result)&&!result.equals("null")&&!result.equals("[]")) {
			love.setVisibility(View.GONE);
			page.setVisibility(View.VISIBLE);
		    // 后台返回的值转换成list集合
		    homePages = gson.fromJson(result, new RotateImagesTypeToken(this).getType());
		    
		    // Dots are added before the adapter is set, so the indicator exists by the time
		    // scrolling starts.
		    initPoin();
		    	// 设置适配器
			pAdapter = new BannerPagerAdapter(mBaseActivity, homePages);
			mViewPager.setAdapter(pAdapter);
			mViewPager.setOnPageChangeListener(new PageChangeListener());
		    
		}else{
			mViewPager.setVisibility(View.GONE);
		}
	    }
	}
	
	class PageChangeListener implements ViewPager.OnPageChangeListener {
		
		int len;

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			
			if (position % homePages.size() <= homePages.size()) {
				// 两个点之间的间距
				len = (int) (mPointWidth * positionOffset) + position % homePages.size() * mPointWidth ;
			}

			
			// 修改小红点的左边距//初始化一个父布局上一级的参数
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewRedPoint.getLayoutParams();
			
			// The left margin is changed on the existing RelativeLayout params and then set back
			// on the view, so the new layout is applied.
			layoutParams.leftMargin = len;

			// 重新赋予布局参数
			viewRedPoint.setLayoutParams(layoutParams);
		}
		

		@Override
		public void onPageSelected(int position) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			//滑动状态的改变
		}
	}

	/**
	 * Both permission checks are only read into local booleans; the push SDK is initialized
	 * whatever they return.
	 */
	private void initGetui() {
		PackageManager pkgManager = getPackageManager();

		// 读写 sd card 权限非常重要, android6.0默认禁止的, 建议初始化之前就弹窗让用户赋予该权限
		boolean sdCardWritePermission =
				pkgManager.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, getPackageName()) == PackageManager.PERMISSION_GRANTED;

		// read phone state用于获取 imei 设备信息
		boolean phoneSatePermission =
				pkgManager.checkPermission(Manifest.permission.READ_PHONE_STATE, getPackageName()) == PackageManager.PERMISSION_GRANTED;

		// 个推初始化
		PushManager.getInstance().initialize(this.getApplicationContext());
	}

	private static final int REQUEST_PERMISSION = 0;

	@Override
	public
	void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode == REQUEST_PERMISSION) {
			// Success needs exactly two results, both granted; either way the push SDK is
			// initialized, and only the log message differs.
			if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
				// 个推初始化
				PushManager.getInstance().initialize(this.getApplicationContext());
			} else {
				Log.e("GetuiSdkDemo", "we highly recommend that you need to grant the special permissions before initializing the SDK, otherwise some "
						+ "functions will not work");
				PushManager.getInstance().initialize(this.getApplicationContext());
			}
		} else {
			// Request codes other than REQUEST_PERMISSION go to the base class.
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	@Override
	public void onDestroy() {
		// Empties the receiver's shared static buffer so its text does not outlive this screen.
		GetuiReceiver.messageBuffer.delete(0, GetuiReceiver.messageBuffer.length());
		// Null removes every pending message and callback, both the carousel ticks and the
		// back-press reset, so none arrive after destruction.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	/**
	 *设置定时轮播图片
	 */
	Handler handler = new LauncherHandler(this);

}
