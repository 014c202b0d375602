/*
 * Shows a grid of images passed in through the launching intent and copies each selection change
 * into the shared ImageHelper singleton. The helper is initialised with the application context
 * before the grid and adapter are built. The adapter's select callback adds or removes the item at
 * the given position in the helper. The confirm button returns RESULT_OK with an empty intent, so
 * the chosen images have to be read from the helper, not from the result. The close label finishes
 * without setting a result, which Android reports to the caller as RESULT_CANCELED.
 */
package com.syvodex.android.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.syvodex.android.ui.R;
import com.syvodex.android.views.testpic.ImageGridAdapter;
import com.syvodex.android.views.testpic.ImageHelper;
import com.syvodex.android.views.testpic.ImageItem;

import java.util.List;

public class ImageGridActivity extends Activity {
	public static final String EXTRA_IMAGE_LIST = "imagelist";
	List<ImageItem> dataList;
	GridView gridView;
	ImageGridAdapter adapter;
	ImageHelper helper;
	public String from = "";
	Button button;
	TextView close;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_grid);
		helper = ImageHelper.getInstance();
		helper.init(getApplicationContext());
		from = getIntent().getStringExtra("FROM");
		dataList = (List<ImageItem>) getIntent().getSerializableExtra(EXTRA_IMAGE_LIST);
		initView();
		
		close = (TextView) findViewById(R.id.sofa_select_photo_close);
		close.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		button = (Button) findViewById(R.id.bt);
		button.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				setResult(RESULT_OK, intent);
				finish();

			}

		});

	}

	private void initView() {
		gridView = (GridView) findViewById(R.id.gridview);
		// The transparent selector removes the default press highlight on grid cells.
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		adapter = new ImageGridAdapter(ImageGridActivity.this, dataList, mHandler);
		gridView.setAdapter(adapter);
		adapter.setOnSelectListener(new ImageGridAdapter.OnSelectListener() {

			@Override
			public void selected(int position, boolean isAdd) {
				if(isAdd){
					// Adding passes the position along with the item, but removal goes by the item
					// alone.
					helper.addList(dataList.get(position), position);
				}else{
					helper.delList(dataList.get(position));
				}
			}
		});

		gridView.setOnItemClickListener(new OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			
			}
		});

	}

	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			default:
				break;
			}

		}
	};

}
