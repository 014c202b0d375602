/*
 * Shows a web page from the "html" intent extra in a WebView, treating a value without "://" as a
 * file in the app's assets. HtmlWebChromeClient moves HTML5 video into a full-screen FrameLayout
 * by hiding the WebView, adding the video view and turning the screen landscape, and undoes all of
 * this on exit. onBackPressed first leaves full-screen video and only otherwise closes the screen.
 * Analytics are told of resume and pause, and the WebView is destroyed with the activity.
 */
package com.syvodex.android.ui.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebChromeClient.CustomViewCallback;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.syvodex.android.ui.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 用WebView显示传入地址的网页
 * 
 */
public class ShowHtmlActivity extends Activity {

	private WebView webView;// 自己应用Webview
	private HtmlWebChromeClient xwebchromeclient;// 自己应用ChromeClient
	/** 网页视频全屏时将视频全屏布局 */
	private View xCustomView;
	private CustomViewCallback xCustomViewCallback;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_setting_other);

		webView = (WebView) findViewById(R.id.html_other);
		// The "html" extra is required; a missing value makes the contains call throw.
		String http = getIntent().getStringExtra("html");

		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setLayoutAlgorithm(LayoutAlgorithm.SINGLE_COLUMN);
		// A bare file name is a page shipped in assets.
		webView.loadUrl(http.contains("://") ? http : "file:///android_asset/" + http);

		initView();

	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void initView() {
		WebSettings webSettings = webView.getSettings();// WebSetting对象
		webSettings.setBuiltInZoomControls(true);// 启用内置缩放
		webSettings.setLayoutAlgorithm(LayoutAlgorithm.NARROW_COLUMNS);// 设置屏幕缩放至适合竖排文本的大小

		// The layout algorithm is set more than once; the last call, SINGLE_COLUMN, is the one in
		// effect.
		webSettings.setLayoutAlgorithm(LayoutAlgorithm.SINGLE_COLUMN);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setSaveFormData(true);
		webSettings.setJavaScriptEnabled(true);// 启用JavaScript

		webSettings.setDomStorageEnabled(true);
		xwebchromeclient = new HtmlWebChromeClient();
		webView.setWebChromeClient(xwebchromeclient);
		webView.setWebViewClient(new HtmlWebViewClient());
	}

	/**
	 * Handles full-screen HTML5 video by hiding webView and showing the video view inside
	 * flVideo.
	 */
	public class HtmlWebChromeClient extends WebChromeClient {

		private Bitmap xdefaltvideo;
		private View xprogressvideo;
		private Boolean islandport = true;
		/**
		 * Looked up when the client is built in initView, after setContentView, so the frame
		 * exists.
		 */
		private FrameLayout flVideo = (FrameLayout) findViewById(R.id.fl_setting_other_video);

		/********* H5视频播放begin **********/
		// 播放网络视频时全屏会被调用的方法
		@Override
		public void onShowCustomView(View view, CustomViewCallback callback) {

			if (islandport) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			} else {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
			// A request while a video is already shown is refused by calling onCustomViewHidden on
			// the new callback.
			webView.setVisibility(View.GONE);
			// 如果已有全屏视图，立刻结束本次请求
			if (xCustomView != null) {
				callback.onCustomViewHidden();
				return;
			}
			// The video view is kept with its callback so onHideCustomView can remove it and
			// notify the WebView.
			flVideo.addView(view);
			xCustomView = view;
			xCustomViewCallback = callback;
			flVideo.setVisibility(View.VISIBLE);
		}

		// 视频播放退出全屏会被调用的
		@Override
		public void onHideCustomView() {
			if (xCustomView == null)// 不是全屏播放状态
				return;
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

			xCustomView.setVisibility(View.GONE);
			flVideo.removeView(xCustomView);
			xCustomView = null;
			flVideo.setVisibility(View.GONE);
			// The WebView is told the full-screen view is gone only after it has been removed from
			// flVideo.
			xCustomViewCallback.onCustomViewHidden();
			webView.setVisibility(View.VISIBLE);
		}

		// 视频加载添加默认图标
		@Override
		public Bitmap getDefaultVideoPoster() {
			// Decoded once on first request and reused.
			if (xdefaltvideo == null) {
				xdefaltvideo = BitmapFactory.decodeResource(
						getResources(), R.drawable.icon_notify);
			}
			return xdefaltvideo;
		}

		// 视频加载时进程loading
		@Override
		public View getVideoLoadingProgressView() {

			if (xprogressvideo == null) {
				LayoutInflater inflater = LayoutInflater
						.from(getApplicationContext());
				xprogressvideo = inflater.inflate(
						R.layout.video_loading_progress, null);
			}
			return xprogressvideo;
		}

		/********* H5视频播放over **********/
		/********* H5加载进度条begin **********/
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// Window progress runs from 0 to 10000, so the WebView's 0 to 100 is multiplied by
			// 100; for example 45 becomes 4500.
			getWindow().setFeatureInt(Window.FEATURE_PROGRESS,
					newProgress * 100);// 设置进度值
		}
		/********* H5加载进度条over **********/
	}

	// 返回false，链接交由本WebView自行加载
	public class HtmlWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning false lets this WebView load every link itself rather than passing it to
			// another app.
			return false;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The WebView is released here so it does not outlive the activity.
		if (webView != null) {
			webView.destroy();
		}
	}

	/** 是否处于全屏视频视图 **/
	public boolean inCustomView() {
		return (xCustomView != null);
	}

	/** 隐藏全屏视频视图 */
	public void hideCustomView() {
		xwebchromeclient.onHideCustomView();
	}

	@Override
	public void onBackPressed() {
		// Back while a video is full screen only leaves full screen; a second back closes the
		// activity.
		if (inCustomView()) {
			hideCustomView();
		} else {
			super.onBackPressed();
		}
	}
}
