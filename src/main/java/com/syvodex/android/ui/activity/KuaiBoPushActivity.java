/*
 * Shows one pushed message that arrives in the intent as a serialized KuaiboMsgsBean, either as
 * plain title and text or as a CMS page in a WebView. initViews reads the intent, binds the bottom
 * bar and WebView settings and starts ReadStatusTask; initData relies on those fields and picks
 * text or web display. The bottom bar sends a mark-read request through MarkReadTask, opens a
 * share board or the reading-history list, and asks for login when no user code is stored.
 * FullscreenChromeClient swaps the WebView for a full-screen video view in flKuaiBoPushWeb, and
 * onBackPressed reads the same xCustomView state so that it leaves full screen first.
 */
package com.syvodex.android.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvodex.android.bean.KuaiboMsgsBean;
import com.syvodex.android.http.HttpHelper;
import com.syvodex.android.ui.R;
import com.syvodex.android.ui.base.BaseActivity;
import com.syvodex.android.utils.DateFormatter;
import com.syvodex.android.utils.JsonUtils;
import com.syvodex.android.utils.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.utils.ShareBoardlistener;

/**
 * 快播推送界面
 */
public class KuaiBoPushActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout rlKuaiBoPushContent;
	private RelativeLayout rlKuaiBoPush;
	private WebView wvKuaiBoPush;
	private String content;// 推送文本内容
	private TextView tvTitle;// 推送文本标题
	private TextView tvContent;// 推送文本内容标签
	private Button left;// 左下角的返回按钮
	private TextView htmlTitle;//网页标题
	private TextView htmeInscribe;//网页简介
	private TextView htmlTime;//网页发布时间
	private TextView look_count,img_kuaibo_look;//阅读的次数
	String url;
	/**
	 * Set once in initViews from the "KuaiboMsgsBean" extra; every later step (views, URLs,
	 * sharing) reads it.
	 */
	KuaiboMsgsBean msg;
	private ImageView repost;//底部分享按钮的图片
	private ImageView qiandao;//底部签到按钮的图片
	
	private FrameLayout flKuaiBoPushWeb;
	/**
	 * Non-null exactly while a full-screen video view is attached to flKuaiBoPushWeb; inCustomView
	 * and the chrome client both test it.
	 */
	private View xCustomView;
	private FullscreenChromeClient xwebchromeclient;
	private android.webkit.WebChromeClient.CustomViewCallback xCustomViewCallback;
	/**
	 * True in portrait and false in landscape, kept up to date by onConfigurationChanged.
	 */
	private Boolean islandport= true;
	private String titleStr;
	private TextView more;
	/**
	 * Read from the "tag" extra with default 1; it decides whether leaving this screen only
	 * finishes it or first opens WelcomeActivity.
	 */
	private int tag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBaseContent(R.layout.activity_kuaibopush);
		
	}

	@Override
	public void onBackPressed() {
		// While a video is full screen, Back only leaves full screen and keeps the page open.
		if (inCustomView()) {
			hideCustomView();
			return;
		} else {
			// Loading a blank page stops any audio or video the page is still playing before the
			// activity goes away.
			wvKuaiBoPush.loadUrl("about:blank");
			// For example, tag 1 (the default) just finishes; any other value, such as 0, starts
			// WelcomeActivity and then finishes.
			if(tag == 1){
				finish();
			}else {
				startActivity(new Intent(KuaiBoPushActivity.this,WelcomeActivity.class));
				finish();
			}
		}
		super.onBackPressed();
	}

	@Override
	public void onPause() {
		super.onPause();
		wvKuaiBoPush.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		wvKuaiBoPush.onResume();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			islandport = false;
		}
		else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
		{
			islandport = true;
		}
	}

	public boolean inCustomView() {
		return (xCustomView != null);
	}

	/**
	 * Delegates to the chrome client, which restores portrait, removes the video view and shows
	 * the WebView again.
	 */
	public void hideCustomView() {
		xwebchromeclient.onHideCustomView();
	}

	
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// The reading-history list needs a stored user code; without one LoginActivity opens
			// with tag 1.
			case R.id.tv_push_more:
				if (!TextUtils.isEmpty(mBaseSpUtils.getString("edu_user_code"))) {
					Intent intent = new Intent(mBaseActivity,
							KuaiBoMyYueduListActivity.class);
					startNewAty(intent);
				} else {
					Intent intent = new Intent(mBaseActivity,
							LoginActivity.class);
					intent.putExtra("tag",1);
					startNewAty(intent);
				}
				break;
			case R.id.btn_push_bottom_left:
				onBackPressed();
				break;
			case R.id.img_kuaibo_qiandao:
				if (!TextUtils.isEmpty(mBaseSpUtils.getString("edu_user_code"))) {
					// Disabled before the request so repeated taps cannot send duplicates while it
					// runs; MarkReadTask enables it again on failure.
					qiandao.setEnabled(false);
					// 标记已阅状态
					String markUrl = "http://cms.portal.example/cms//fileInfo/insertMyFileRead.action"
							+ "?userCode="
							+ mBaseSpUtils.getString("edu_user_code")
							+ "&fileExpandCode=" + msg.getFileExpandCode();
					new MarkReadTask().execute(markUrl);
					// MarkReadTask是一个AsyncTask用于后台网络请求
				} else {
					Intent intent = new Intent(mBaseActivity,
							LoginActivity.class);
					intent.putExtra("tag",1);
					startNewAty(intent);
				}
				break ;
			case R.id.img_kuaibo_repost:
				showShare();
				break;
			}
		}
	
	@SuppressLint({ "SetJavaScriptEnabled", "ResourceAsColor" })
	@Override
	public void initViews() {
		Intent intent = getIntent();
		// Defaults to 1 when the extra is absent, which makes Back simply finish.
		tag = intent.getIntExtra("tag",1);
		msg = (KuaiboMsgsBean) intent.getSerializableExtra("KuaiboMsgsBean");
		hideHeadBar();

		tvBaseheadRight.setVisibility(View.VISIBLE);
		tvBaseheadRight.setText("阅读记录");
		titleStr = msg.getFileTitle();
		
		url = msg.getHtmlUrl();
		repost = (ImageView) this.findViewById(R.id.img_kuaibo_repost);
		repost.setOnClickListener(this);
		
		qiandao = (ImageView) this.findViewById(R.id.img_kuaibo_qiandao);
		qiandao.setOnClickListener(this);
		// Starts with the yiyue background until ReadStatusTask reports the message as read.
		qiandao.setBackgroundResource(R.drawable.yiyue);
		
		left = (Button) findViewById(R.id.btn_push_bottom_left);
		left.setOnClickListener(this);

		look_count = (TextView) this.findViewById(R.id.tv_kuaibo_look_count);
		img_kuaibo_look = (TextView) this.findViewById(R.id.img_kuaibo_look);
		// An empty click count hides both the number and its label.
		if(TextUtils.isEmpty(msg.getClickCount())){
			look_count.setVisibility(View.GONE);
			img_kuaibo_look.setVisibility(View.GONE);
		}else {
			look_count.setText(msg.getClickCount());
		}
		
			// 查询是否标签阅读
			String queryUrl = "http://cms.portal.example/cms//fileInfo/getFileIsRead.action"
					+ "?userCode="
					+ mBaseSpUtils.getString("edu_user_code") + "&fileExpandCode="
					+ msg.getFileExpandCode();
			// Runs before the rest of the views are bound; its result only touches qiandao, which
			// is already assigned above.
			new ReadStatusTask().execute(queryUrl);
	
			
		tvTitle = (TextView) findViewById(R.id.tv_kuaibopush_title);
		tvContent = (TextView) findViewById(R.id.tv_kuaibopush_content);
		
		htmlTitle = (TextView) findViewById(R.id.tv_push_title);
		htmlTime = (TextView) findViewById(R.id.tv_push_time);
		htmeInscribe = (TextView) this.findViewById(R.id.tv_push_inscribe);
		more = (TextView) findViewById(R.id.tv_push_more);
		more.setOnClickListener(this);

		htmlTitle.setText(msg.getFileTitle());
		htmeInscribe.setText(msg.getInscribe());
		// createTime is a numeric string parsed to a long; null gives empty text, and a
		// non-numeric value throws NumberFormatException.
		String time = msg.getCreateTime() == null ? "" : DateFormatter.formatDotDate(Long.parseLong(msg
				.getCreateTime()));
		htmlTime.setText(time);

		rlKuaiBoPushContent = (RelativeLayout) findViewById(R.id.rl_kuaibopush_content);
		rlKuaiBoPush = (RelativeLayout) findViewById(R.id.rl_kuaibopush);
		flKuaiBoPushWeb = (FrameLayout) findViewById(R.id.fl_kuaibopush_web);
		wvKuaiBoPush = (WebView) findViewById(R.id.wv_pushnews_video);
		// Wide viewport plus overview mode fits the page to the screen width; JavaScript and DOM
		// storage are on for the page's scripts and video players.
		WebSettings ws = wvKuaiBoPush.getSettings();
		ws.setBuiltInZoomControls(true);
		ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		ws.setUseWideViewPort(true);
		ws.setLoadWithOverviewMode(true);
		ws.setSaveFormData(true);
		ws.setJavaScriptEnabled(true);
		ws.setDomStorageEnabled(true);
		xwebchromeclient = new FullscreenChromeClient();
		wvKuaiBoPush.setWebChromeClient(xwebchromeclient);
		wvKuaiBoPush.setWebViewClient(new PushWebViewClient());
	}

	@Override
	public void initData() {
		// An empty HTML URL means a text push shown in rlKuaiBoPushContent; otherwise the page
		// loads on a black background with the text block hidden.
		if (TextUtils.isEmpty(msg.getHtmlUrl())) {// 推送文本
			content = msg.getFileContent();
			titleStr = msg.getFileTitle();
			rlKuaiBoPushContent.setVisibility(View.VISIBLE);
			tvTitle.setText(titleStr);
			tvContent.setText(content);
		} else {
			rlKuaiBoPush.setBackgroundColor(android.graphics.Color.BLACK);
			rlKuaiBoPushContent.setVisibility(View.GONE);
			wvKuaiBoPush.setVisibility(View.VISIBLE);
			
			// Location parameters are added only when tags_string6 is non-empty, and then
			// tags_string4, 5 and 6 are all sent as province, city and district.
			if(TextUtils.isEmpty(mBaseSpUtils.getString("tags_string6"))){
				wvKuaiBoPush.loadUrl("http://cms.portal.example/cms/" + url + "?code="
						+ msg.getFileExpandCode());
			}else {
				wvKuaiBoPush.loadUrl("http://cms.portal.example/cms/" + url + "?code="
						+ msg.getFileExpandCode() + "&province="
						+ mBaseSpUtils.getString("tags_string4") + "&city="
						+ mBaseSpUtils.getString("tags_string5") + "&district="
						+ mBaseSpUtils.getString("tags_string6"));
			}
			
		}
	}

	/**
	 * Both listeners are built with this activity when the instance is created, before onCreate
	 * runs.
	 */
	UMShareListener umShareListener = new KuaiBoShareResultListener(KuaiBoPushActivity.this);

	// 分享
	ShareBoardlistener shareBoardlistener = new KuaiBoShareBoardClickListener(
			KuaiBoPushActivity.this);

	/**
	 * Opens a share board with four targets, carrying the message summary as text, titleStr as
	 * title, a fixed target link and the notification icon as image.
	 */
	private void showShare(){
		UMImage image=new UMImage(mBaseActivity, BitmapFactory.decodeResource(getResources(), R.drawable.icon_notify));
		
		new ShareAction(KuaiBoPushActivity.this)
				.setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE,
						SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
				.withText(msg.getFileSummary()).withTitle(titleStr)
				.withTargetUrl("http://www.portal.example").withMedia(image).setShareboardclickCallback(shareBoardlistener).open();

	}
	/**
	 * Forwarding the result to the share API lets its share callbacks run after the sharing app
	 * returns.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		/** attention to this below ,must add this **/
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Reads "result" from the JSON reply: 1 switches to the yidu background and keeps the button
	 * disabled, any other value enables it; an empty reply leaves the button unchanged.
	 */
	class ReadStatusTask extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			return new HttpHelper().httpGet(params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (!TextUtils.isEmpty(result)) {
				int status = JsonUtils.optInt(JsonUtils.parseObject(result), "result");
				if (status == 1) {
					qiandao.setBackgroundResource(R.drawable.yidu);
					
					qiandao.setEnabled(false);
				} else {
					qiandao.setEnabled(true);
                }
			}

		}
	}

	// 标记已阅
	class MarkReadTask extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			return new HttpHelper().httpGet(params[0]);
		}
		
		/**
		 * A result of 1 shows the yidu background and leaves the button disabled; any other value
		 * shows a busy toast and enables it again, and an empty reply enables it without a toast.
		 */
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (!TextUtils.isEmpty(result)) {
				int status = JsonUtils.optInt(JsonUtils.parseObject(result), "result");
				if (status == 1) {
					qiandao.setBackgroundResource(R.drawable.yidu);
				} else {
					ToastUtils.showToast(mBaseActivity, "服务器忙，请稍后再试");
					qiandao.setEnabled(true);
				}
			} else {
				qiandao.setEnabled(true);
			}
			
		}
	}
	
	/**
	 * Keeps the lazily built poster and loading view, and moves video between the WebView and
	 * flKuaiBoPushWeb.
	 */
	public class FullscreenChromeClient extends WebChromeClient
	{
		private Bitmap xdefaltvideo;
		private View xprogressvideo;
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// WebView progress runs 0 to 100 and window progress 0 to 10000, so 45 becomes 4500.
			KuaiBoPushActivity.this.getWindow().setFeatureInt(Window.FEATURE_PROGRESS, newProgress*100);
		}
		@Override
		public Bitmap getDefaultVideoPoster()
		{
			// Decoded only on the first request and then reused.
			if (xdefaltvideo == null) {
				xdefaltvideo = BitmapFactory.decodeResource(getResources(), R.drawable.icon_notify);
			}
			return xdefaltvideo;
		}
		@Override
		public View getVideoLoadingProgressView()
		{
			// Inflated once without a parent and reused for every later video.
			if (xprogressvideo == null) {
				LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
				xprogressvideo = inflater.inflate(R.layout.video_loading_progress, null);
			}
			return xprogressvideo;
		}
		@Override
		public void onShowCustomView(View view, CustomViewCallback callback) {
			// Orientation and WebView visibility change before the duplicate check, so they also
			// change when a second view is refused.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			wvKuaiBoPush.setVisibility(View.GONE);
			
			// if a view already exists then immediately terminate the new one
			if (xCustomView != null) {
				callback.onCustomViewHidden();
				return;
			}
			
			flKuaiBoPushWeb.addView(view);
			xCustomView = view;
			xCustomViewCallback = callback;
			flKuaiBoPushWeb.setVisibility(View.VISIBLE);
		}
		@Override
		public void onHideCustomView() {
			if (xCustomView == null)// 不是全屏播放状态
				return;
			
			// Removing the view and clearing xCustomView before notifying the callback makes
			// inCustomView false by the time the player leaves full screen.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			
			xCustomView.setVisibility(View.GONE);
			flKuaiBoPushWeb.removeView(xCustomView);
			xCustomView = null;
			flKuaiBoPushWeb.setVisibility(View.GONE);
			xCustomViewCallback.onCustomViewHidden();

			wvKuaiBoPush.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Returning false keeps every link navigation inside this WebView instead of handing it to
	 * another app.
	 */
	public class PushWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			return false;
		}
		
	}
}
