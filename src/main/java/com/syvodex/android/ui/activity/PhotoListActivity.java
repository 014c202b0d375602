/*
 * Lists the device's image albums from ImageHelper in a grid and opens ImageGridActivity for the
 * tapped album, passing its image list and the caller's "FROM" value. It waits for that screen's
 * result and closes itself on RESULT_OK, so the flow lands back on the screen that opened the
 * album.
 */
package com.syvodex.android.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.TextView;

import com.syvodex.android.ui.R;
import com.syvodex.android.views.testpic.ImageBucket;
import com.syvodex.android.views.testpic.ImageBucketAdapter;
import com.syvodex.android.views.testpic.ImageHelper;

import java.io.Serializable;
import java.util.List;

public class PhotoListActivity extends Activity {
	public String from = "";
	public static final String EXTRA_IMAGE_LIST = "imagelist";

	List<ImageBucket> dataList;
	GridView gridView;
	ImageBucketAdapter adapter;
	ImageHelper helper;
	/**
	 * Static so other classes can reach the add-photo icon decoded in initData.
	 */
	public static Bitmap bimap ;

	public TextView close;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_bucket);

		helper = ImageHelper.getInstance();
		helper.init(getApplicationContext());

		// Null when the caller sets no "FROM" extra; it is passed on to ImageGridActivity as it
		// is.
		from = getIntent().getStringExtra("FROM");
		initData();
		initView();
	}

	private void initData() {
		// Must run before initView, which hands dataList to the adapter.
		dataList = helper.getImageBuckets(false);
		//加号按钮
		bimap = BitmapFactory.decodeResource(
				getResources(), 
				R.drawable.icon_addpic_unfocused);
	}

	private void initView() {
		gridView = (GridView) findViewById(R.id.gridview);
		adapter = new ImageBucketAdapter(this, dataList);
		gridView.setAdapter(adapter);
		close = (TextView) findViewById(R.id.tv_left_close);
		/**
		 * 点击取消按钮
		 * */
		close.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		gridView.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(PhotoListActivity.this,
						ImageGridActivity.class);
				// The album's image list goes through the intent as a Serializable extra.
				intent.putExtra(PhotoListActivity.EXTRA_IMAGE_LIST,
						(Serializable) dataList.get(position).imageList);
				intent.putExtra("FROM", from);
				startActivityForResult(intent, 0);
			}
		});
	}

	/** "完成" in the image grid returns here; the writer below then shows the chosen photos. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Other results, such as leaving the grid with back, keep the album list open.
		if (resultCode == RESULT_OK) {
			finish();
		}
	}
}
