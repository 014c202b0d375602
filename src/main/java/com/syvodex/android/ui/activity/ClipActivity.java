/*
 * Shows a picture from the path extra in a clip layout for cropping: the picture is decoded
 * down-sampled against a 600 by 600 bound, turned upright by the rotation read from the file and
 * handed to ClipImageLayout. The clip button gets a ClipSaveClickListener that holds this
 * activity.
 */
package com.syvodex.android.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.syvodex.android.ui.R;
import com.syvodex.android.utils.BitmapUtils;
import com.syvodex.android.views.clip.ClipImageLayout;

/**
 * 图片剪切界面
 * 
 */
public class ClipActivity extends Activity {

	ClipImageLayout mClipImageLayout;
	private String path;
	ProgressDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature is requested before any content is set, which the window requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_clipimage);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// The dialog gets its title here but is not shown in onCreate.
		loadingDialog = new ProgressDialog(this);
		loadingDialog.setTitle("正在剪切中");
		path = getIntent().getStringExtra("path");
		int angle = BitmapUtils.readPictureDegree(path);
		/** 按旋转角度摆正图片 **/
		Bitmap bitmap = BitmapUtils.decodeSampledBitmap(path, 600, 600);
		bitmap = BitmapUtils.rotateBitmap(bitmap, angle);
		mClipImageLayout = (ClipImageLayout) findViewById(R.id.id_clipImageLayout);
		mClipImageLayout.setBitmap(bitmap);

		Button mButton = (Button) findViewById(R.id.id_action_clip);
		mButton.setOnClickListener(new ClipSaveClickListener(this));
	}

}
