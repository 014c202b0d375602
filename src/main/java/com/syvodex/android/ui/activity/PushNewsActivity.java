/*
 * Shows a news page from the CMS in a WebView, with a bottom bar of view and praise counts, a
 * praise button, a share button and a back button. initViews reads the page path, news code,
 * counts, title and tag from the launching Intent, and initData builds the page URL, adding
 * location parameters when they are stored. VideoChromeClient handles full-screen web video by
 * moving the player view into flPushNewsVideo and switching to landscape. xCustomView records
 * whether that view is showing, which inCustomView, hideCustomView and onBackPressed all rely on.
 * Back first leaves full-screen video; otherwise it finishes, or opens WelcomeActivity when tag is
 * not 1.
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

import com.syvodex.android.http.HttpHelper;
import com.syvodex.android.ui.R;
import com.syvodex.android.ui.base.BaseActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.utils.ShareBoardlistener;

public class PushNewsActivity extends BaseActivity implements View.OnClickListener {

	private WebView wvPushNewsVideo;
	private RelativeLayout rlPushNewsBottombar;
	private FrameLayout flPushNewsVideo;
	private TextView look_count;
	private TextView praise_count;
	private ImageView news_praise;
	private ImageView news_repost;
	private Button left;
	/**
	 * From the "tag" extra, default 1. On back, 1 only finishes; any other value opens
	 * WelcomeActivity first.
	 */
	private int tag;

	private VideoChromeClient xwebchromeclient;
	/**
	 * Non-null exactly while a full-screen video view sits inside flPushNewsVideo.
	 */
	private View xCustomView;
	private WebChromeClient.CustomViewCallback xCustomViewCallback;
	/**
	 * Set true in portrait and false in landscape by onConfigurationChanged.
	 */
	private Boolean islandport=true;
	String url = "";
	private String code = "";
	private String clickCount = "";
	private String praiseCount = "";

	String newTitle = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBaseContent(R.layout.activity_push_news);
	}

	@Override
	public void onBackPressed() {
		// While video is full screen, back only restores the page and stays in the activity.
		if (inCustomView()) {
			hideCustomView();
			return;
		} else {
			// Replacing the page before leaving stops whatever it is playing.
			wvPushNewsVideo.loadUrl("about:blank");
			if (tag == 1) {
				finish();
			} else {
				startActivity(new Intent(this,WelcomeActivity.class));
				finish();
			}
		}
		super.onBackPressed();
	}

	public class NewsWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning false lets the WebView itself load every link instead of handing it to
			// another app.
			return false;
		}
	}

	public class VideoChromeClient extends WebChromeClient {
		private View xprogressvideo;
		private Bitmap xdefaltvideo;

		@Override
		public void onShowCustomView(View view, CustomViewCallback callback) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			wvPushNewsVideo.setVisibility(View.GONE);
			// A second full-screen request while one is showing is refused at once by reporting it
			// hidden.
			if (xCustomView != null) {
				callback.onCustomViewHidden();
			}else {
				flPushNewsVideo.addView(view);
				xCustomView = view;
				xCustomViewCallback = callback;
				flPushNewsVideo.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onHideCustomView() {
			if(xCustomView != null){
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				xCustomView.setVisibility(View.GONE);
				flPushNewsVideo.removeView(xCustomView);
				xCustomView = null;
				flPushNewsVideo.setVisibility(View.GONE);
				// Tells the WebView that full-screen mode has ended so the page can resume its
				// inline player.
				xCustomViewCallback.onCustomViewHidden();
				wvPushNewsVideo.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public Bitmap getDefaultVideoPoster() {
			// Decoded once and cached for later calls.
			if (xdefaltvideo == null) {
				xdefaltvideo = BitmapFactory.decodeResource(getResources(), R.drawable.icon_notify);
			}
			return xdefaltvideo;
		}

		@Override
		public View getVideoLoadingProgressView() {
			if (xprogressvideo == null) {
				LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
				// Inflated once and reused for each video load.
				xprogressvideo = inflater.inflate(R.layout.video_loading_progress, null);
			}
			return xprogressvideo;
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			PushNewsActivity.this.setTitle(title);
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// WebView progress runs 0–100 and the window progress feature takes 0–10000, so 50
			// becomes 5000.
			PushNewsActivity.this.getWindow().setFeatureInt(Window.FEATURE_PROGRESS, newProgress * 100);
		}
	}
	@Override
	public void onPause() {
		super.onPause();
		wvPushNewsVideo.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		wvPushNewsVideo.onResume();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			islandport = false;

		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			islandport = true;
		}
	}

	public boolean inCustomView() {
		return (xCustomView != null);
	}

	public void hideCustomView() {
		xwebchromeclient.onHideCustomView();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.img_news_praise:
				news_praise.setBackgroundResource(R.drawable.news_praise_ok);
				// Disabled after one tap, so a page view can send at most one praise.
				news_praise.setClickable(false);
				news_praise.setEnabled(false);
				// A page opened from a banner gets no praiseCount: only the server's count goes up.
				if (!TextUtils.isEmpty(praiseCount)) {
					// Shows the incremented count locally, e.g. "12" becomes 13. parseInt throws
					// if the extra is not a number.
					praise_count.setText(String.valueOf(Integer.parseInt(praiseCount) + 1));
				}
				// The news code is appended to the query string as given, without encoding.
				new PraiseTask().execute("http://cms.example/cms/newsInfo/updateNewsPraiseCountToInterface.action"
						+ "?newsCode=" + code);
				break;
			case R.id.img_news_repost:

				UMImage image = new UMImage(PushNewsActivity.this, BitmapFactory.decodeResource(getResources(),R.drawable.icon_notify));
				// The share board offers four platforms, and the same listener handles both result
				// and board clicks.
				new ShareAction(PushNewsActivity.this).setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE,
						SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
						.withText(String.valueOf(newTitle))
						.withTitle(newTitle)
						.withTargetUrl("http://www.baidu.com")
						.withMedia(image)
						.setListenerList(umShareListener, umShareListener)
						.setShareboardclickCallback(shareBoardlistener)
						.open();
				break;
			case R.id.btn_news_bottom_left:
				onBackPressed();
				break;
		}
	}

	
	@SuppressLint("ResourceAsColor")
	@Override
	public void initViews() {

		Intent intent = getIntent();
		url = intent.getStringExtra("NEWS");
		code = intent.getStringExtra("CODE");
		clickCount = intent.getStringExtra("clickCount");
		praiseCount = intent.getStringExtra("praiseCount");
		newTitle = intent.getStringExtra("TITLE");
		// Missing extras come back as null strings; tag falls back to 1.
		tag = intent.getIntExtra("tag", 1);

		hideHeadBar();

		wvPushNewsVideo = (WebView) this.findViewById(R.id.wv_pushnews_video);
		look_count = (TextView) this.findViewById(R.id.tv_news_look_count);
		praise_count = (TextView) this.findViewById(R.id.tv_news_praise_count);
		news_praise = (ImageView) this.findViewById(R.id.img_news_praise);
		news_praise.setOnClickListener(this);
		news_repost = (ImageView) this.findViewById(R.id.img_news_repost);
		news_repost.setOnClickListener(this);
		left = (Button) findViewById(R.id.btn_news_bottom_left);
		left.setOnClickListener(this);

		rlPushNewsBottombar = (RelativeLayout) this.findViewById(R.id.rl_pushnews_bottombar);
		// The counts bar stays hidden unless a click count was passed in.
		if (!TextUtils.isEmpty(clickCount)) {
			rlPushNewsBottombar.setVisibility(View.VISIBLE);
		}
		look_count.setText(clickCount);
		praise_count.setText(praiseCount);

		flPushNewsVideo = (FrameLayout) findViewById(R.id.fl_pushnews_video);

		WebSettings webSettings = wvPushNewsVideo.getSettings();
		webSettings.setBuiltInZoomControls(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setSaveFormData(true);
		//这个属性可以让js和html交互
		webSettings.setJavaScriptEnabled(true);
		//让webview支持H5的LocalStorage属性，否则需要本地存储的H5界面，数据加载不出来
		webSettings.setDomStorageEnabled(true);

		// Kept in a field so hideCustomView can call onHideCustomView on the same client.
		xwebchromeclient = new PushNewsActivity.VideoChromeClient();
		wvPushNewsVideo.setWebChromeClient(xwebchromeclient);
		wvPushNewsVideo.setWebViewClient(new PushNewsActivity.NewsWebViewClient());

	}

	@Override
	public void initData() {
		wvPushNewsVideo.setVisibility(View.VISIBLE);
		// Province, city and district are appended only when the district value tags_string6 is
		// stored; otherwise only the code is sent.
		if (TextUtils.isEmpty(mBaseSpUtils.getString("tags_string6"))) {
			wvPushNewsVideo.loadUrl("http://cms.example/cms/" + url + "?code=" + code);
		}else{
			wvPushNewsVideo.loadUrl("http://cms.example/cms/" + url + "?code=" + code
					+ "&province=" + mBaseSpUtils.getString("tags_string4")
					+ "&city=" + mBaseSpUtils.getString("tags_string5")
					+ "&district=" + mBaseSpUtils.getString("tags_string6"));
		}
	}

	class PraiseTask extends AsyncTask<String, String, String> {


		@Override
		protected String doInBackground(String... uri) {
			return new HttpHelper().httpGet(uri[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			if (result != null) {
				if ("".equals(result)) {

				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwarded to the share SDK so that it can finish login and share flows started from the
		// share board.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Field initializers run before onCreate, so both listeners exist before the share board can
	 * open.
	 */
	UMShareListener umShareListener = new ShareResultListener(this);
	ShareBoardlistener shareBoardlistener = new ShareBoardClickListener(this);
}
