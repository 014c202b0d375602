/*
 * Lets the user choose which channels, or which cities, are selected by moving items between two
 * grids: the upper drag grid holds the selected items and the lower grid holds the rest. The
 * location intent extra picks the data source, with CITIES reading and writing the area store and
 * any other value the channel store, and onCreate loads both lists into their adapters. A tap
 * takes a bitmap snapshot of the tapped cell, appends the channel to the opposite adapter and
 * posts a move runnable 50 ms later, while MoveAnim is the step that flies a snapshot across an
 * overlay on the window's decor view. On back, both grids are written to the store before the
 * result and navigation are decided, and an empty city list keeps the screen open.
 */
package com.syvodex.android.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syvodex.android.adapter.ChannelAdapter;
import com.syvodex.android.adapter.UserChannelAdapter;
import com.syvodex.android.app.DemoApplication;
import com.syvodex.android.databean.ChannelItem;
import com.syvodex.android.db.AreaDao;
import com.syvodex.android.db.ChannelDao;
import com.syvodex.android.storage.PreferenceStore;
import com.syvodex.android.ui.R;
import com.syvodex.android.ui.base.BaseActivity;
import com.syvodex.android.views.DragGrid;
import com.syvodex.android.views.OtherGridView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道管理界面
 * 
 */
public class ChannelActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	public static String TAG = "ChannelActivity";
	DragGrid userGridView;
	ArrayList<ChannelItem> otherChannelList = new ArrayList<ChannelItem>();
	ArrayList<ChannelItem> userChannelList = new ArrayList<ChannelItem>();
	ChannelAdapter otherAdapter;
	UserChannelAdapter userAdapter;
	OtherGridView otherGridView;
	ChannelDao channelDB;
	/** 是否在移动 **/
	boolean isMove = false;
	/**
	 * Highest user-grid position that stays fixed: 3 for the country list, so positions 0 to 3
	 * ignore taps, and -1 for cities, so every position can move.
	 */
	int INSTANTCOUNT;
	private Button leftBtn;
	private Button rightBtn;
	private TextView centerTitle;
	/**
	 * Value of the location intent extra, 0 (COUNTRY) when absent; only CITIES (-1) selects the
	 * area store in initData and saveChannel.
	 */
	int location;
	AreaDao areaDB;
	/**
	 * Set by a back press while the city selection is empty; a later back press that finds it
	 * already true exits the whole app.
	 */
	boolean isExit = false;
	public static final int COUNTRY = 0;
	public static final int CITIES = -1;

	/**
	 * Receives the BACKPRESSED message that onBackPressed sends with a 2000 ms delay.
	 */
	Handler handler = new ChannelHandler(this);

	@SuppressLint("ResourceAsColor")
	private void initView() {
		userGridView = (DragGrid) findViewById(R.id.userGridView);
		otherGridView = (OtherGridView) findViewById(R.id.otherGridView);
		otherGridView.setTag(1);
		setupHeadbar(R.drawable.btn_head_left, "频道管理", 0);
		setupHeadColor(R.color.orange, R.color.white);
	}

	/**
	 * Left empty; view lookup happens in the private initView called from onCreate.
	 */
	@Override
	public void initViews() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBaseContent(R.layout.activity_channel);
		channelDB = ChannelDao.getInstance(this);
		areaDB = AreaDao.getInstance(this);
		initView();
		location = getIntent().getIntExtra("location", 0);
		if (location == COUNTRY) {
			// 全国
			INSTANTCOUNT = 3;
		} else {
			// 城市
			INSTANTCOUNT = -1;
		}

		// Runs after initView, since it sets adapters and click listeners on the grids found
		// there.
		initData(location);
	}

	/**
	 * Left empty; data loads through the overload that takes the location.
	 */
	@Override
	public void initData() {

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

	/** 初始化数据 **/
	private void initData(int location) {
		// The two branches differ only in which store supplies the selected and unselected lists;
		// in both, the two grids report taps to this activity.
		if (CITIES == location) {
			userChannelList = areaDB.querySelected(location);
			otherChannelList = areaDB.queryUnselected(location);
			userAdapter = new UserChannelAdapter(this, userChannelList);
			userGridView.setAdapter(userAdapter);
			otherAdapter = new ChannelAdapter(this, otherChannelList);
			otherGridView.setAdapter(otherAdapter);
			otherGridView.setOnItemClickListener(this);
			userGridView.setOnItemClickListener(this);
		} else {
			userChannelList = channelDB.querySelected(location);
			otherChannelList = channelDB.queryUnselected(location);
			userAdapter = new UserChannelAdapter(this, userChannelList);
			userGridView.setAdapter(userAdapter);
			otherAdapter = new ChannelAdapter(this, otherChannelList);
			otherGridView.setAdapter(otherAdapter);
			otherGridView.setOnItemClickListener(this);
			userGridView.setOnItemClickListener(this);
		}
	}

	/** item点击监听 **/
	@Override
	public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
		// Taps are ignored while isMove is set.
		if (isMove) {
			return;
		}
		switch (parent.getId()) {
		// For example, on the country list (INSTANTCOUNT 3) a tap on position 2 does nothing and a
		// tap on position 4 starts a move to the other grid.
		case R.id.userGridView:
			// 位置不大于 INSTANTCOUNT 的频道不可移动
			if (position > INSTANTCOUNT) {
				// The bitmap copy of the tapped cell is what gets animated; the window location of
				// its text view becomes the start point.
				final ImageView moveImageView = getView(view);
				if (moveImageView != null) {
					final TextView newTextView = (TextView) view.findViewById(R.id.text_item);
					final int[] startLocation = new int[2];
					newTextView.getLocationInWindow(startLocation);
					final ChannelItem channel = ((UserChannelAdapter) parent.getAdapter()).getChannelItem(position);// 获取点击的频道内容
					// The channel is appended to the end of the other adapter with its last item
					// set not visible, then the move runnable runs 50 ms later with the snapshot,
					// start point, channel and original position.
					otherAdapter.setLastItemVisible(false);
					otherAdapter.addChannel(channel);// 添加到最后一个

					new Handler().postDelayed(new ChannelMoveToOtherRunnable(this, moveImageView, startLocation, channel, position), 50L);
				}
			}
			break;
		case R.id.otherGridView:
			// Same sequence in the other direction, but the lower grid has no fixed positions, so
			// a tap on any item moves it to the end of the user grid.
			final ImageView moveImageView = getView(view);
			if (moveImageView != null) {
				TextView newTextView = (TextView) view.findViewById(R.id.text_item);
				final int[] startLocation = new int[2];
				newTextView.getLocationInWindow(startLocation);
				final ChannelItem channelItem = ((ChannelAdapter) parent.getAdapter()).getChannelItem(position);// 获取点击的频道内容
				userAdapter.setLastItemVisible(false);
				userAdapter.addChannel(channelItem);

				new Handler().postDelayed(new ChannelMoveToUserRunnable(this, moveImageView, startLocation, channelItem, position), 50L);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 点击ITEM移动动画
	 */
	final void MoveAnim(View moveView, int[] startLocation, int[] endLocation, final ChannelItem moveChannel,
			final GridView clickGridView) {
		int[] initLocation = new int[2];
		// 获取传递过来的VIEW的坐标
		moveView.getLocationInWindow(initLocation);
		// 得到要移动的VIEW,并放入对应的容器中
		final ViewGroup moveViewGroup = getMoveViewGroup();
		// The snapshot is placed in a fresh full-window LinearLayout added last to the decor view,
		// so it draws above both grids.
		final View mMoveView = getMoveView(moveViewGroup, moveView, initLocation);
		// 创建移动动画
		TranslateAnimation moveAnimation = new TranslateAnimation(startLocation[0], endLocation[0], startLocation[1],
				endLocation[1]);
		// The translation runs from startLocation to endLocation over 300 ms; with fill-after off
		// the snapshot does not stay at the end point once the set finishes.
		moveAnimation.setDuration(300L);// 动画时间
		// 动画配置
		AnimationSet moveAnimationSet = new AnimationSet(true);
		moveAnimationSet.setFillAfter(false);// 动画效果执行完毕后，View对象不保留在终止的位置
		moveAnimationSet.addAnimation(moveAnimation);
		mMoveView.startAnimation(moveAnimationSet);
		// The listener receives the overlay container, the moving view and the tapped grid, which
		// are all the views this animation created or started from.
		moveAnimationSet.setAnimationListener(new ChannelMoveAnimationListener(this, moveViewGroup, mMoveView,
				clickGridView));
	}

	/**
	 * 获取移动的VIEW，放入对应ViewGroup布局容器
	 */
	private View getMoveView(ViewGroup viewGroup, View view, int[] initLocation) {
		// x and y become the left and top margins, so the view sits at initLocation inside the
		// full-window overlay.
		int x = initLocation[0];
		int y = initLocation[1];
		viewGroup.addView(view);
		LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		mLayoutParams.leftMargin = x;
		mLayoutParams.topMargin = y;
		view.setLayoutParams(mLayoutParams);
		return view;
	}

	/**
	 * 创建移动的ITEM对应的ViewGroup布局容器
	 */
	private ViewGroup getMoveViewGroup() {
		// Each call adds one more full-size LinearLayout to the window's decor view and returns
		// it; MoveAnim hands it on to the animation listener.
		ViewGroup moveViewGroup = (ViewGroup) getWindow().getDecorView();
		LinearLayout moveLinearLayout = new LinearLayout(this);
		moveLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		moveViewGroup.addView(moveLinearLayout);
		return moveLinearLayout;
	}

	/**
	 * 获取点击的Item对应View的截图
	 */
	private ImageView getView(View view) {
		// Any old cache is destroyed first so the bitmap reflects the cell's current drawing, and
		// caching is enabled only long enough to build the bitmap given to the new ImageView.
		view.destroyDrawingCache();
		view.setDrawingCacheEnabled(true);
		Bitmap cache = Bitmap.createBitmap(view.getDrawingCache());
		view.setDrawingCacheEnabled(false);
		ImageView iv = new ImageView(this);
		iv.setImageBitmap(cache);
		return iv;
	}

	private void saveChannel() {

		// The store matches the one initData used: rows for this location are deleted, then the
		// user grid's channels go through saveAll and the other grid's through saveAllUnselected.
		if (location == CITIES) {

			areaDB.deleteByLocation(location);
			areaDB.saveAll(userAdapter.getChannels());
			areaDB.saveAllUnselected(otherAdapter.getChannels());
		} else {
			channelDB.deleteByLocation(location);
			channelDB.saveAll(userAdapter.getChannels());
			channelDB.saveAllUnselected(otherAdapter.getChannels());
		}
	}

	@Override
	public void onBackPressed() {
		// Saving comes first, so the grids are stored even when an empty city list then keeps the
		// screen open.
		saveChannel();

		if (location == CITIES) {
			List<ChannelItem> list = userAdapter.getChannels();

			// With no city selected the screen stays open: the first press sets isExit and
			// schedules BACKPRESSED after 2000 ms, and a press that finds isExit still true exits
			// the app.
			if (list.isEmpty()) {
				Toast.makeText(this, "必须选择一个城市", Toast.LENGTH_SHORT).show();

				if (isExit) {
					DemoApplication.getInstance().exitApp();
				}
				isExit = true;
				handler.sendEmptyMessageDelayed(BACKPRESSED, 2000);
				return;
			}
			// The first city in the user grid becomes the stored selection, saved as its id in
			// string form and its name.
			PreferenceStore.getInstance(this).putString("selectareaid", String.valueOf(list.get(0).getId()));
			PreferenceStore.getInstance(this).putString("selectareaname", list.get(0).getName());
		}

		// A newtask extra of 1 starts the launcher activity on the way out in both branches below;
		// the extra defaults to 0.
		int tag = getIntent().getIntExtra("newtask", 0);

		// Only a changed user grid reports CHANNELRESULT to the caller; otherwise the default back
		// handling runs with no result set.
		if (userAdapter.isDataChanged()) {
			setResult(NewLauncherActivity.CHANNELRESULT);
			if (tag == 1) {
				Intent intent = new Intent(ChannelActivity.this, NewLauncherActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
			}
			finish();
			Log.d(TAG, "数据发生改变");
		} else {
			if (tag == 1) {
				Intent intent = new Intent(ChannelActivity.this, NewLauncherActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
			}
			super.onBackPressed();
		}
	}

	/**
	 * Message code for the delayed message that follows a back press with no city selected.
	 */
	static final int BACKPRESSED = 6;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The head bar's left button follows the same save-and-leave path as the system back key.
		case R.id.btn_basehead_head_left:
			onBackPressed();
			break;
		default:
			break;
		}
	}

}
