/*
 * onInterceptTouchEvent takes over a vertical move once decidePull finds the content at the
 * matching edge. onTouchEvent then grows the header or footer to half the drag distance and fires
 * the listener if the release comes past mRefreshHeight. While mRefreshing is set no gesture is
 * taken, and the owner must call onHeaderRefreshComplete or onFooterRefreshComplete to clear it
 * through reset. Pulling in a direction only works when the matching listener is set.
 */
package com.syvodex.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多的容器。头部和底部在代码中创建，内容是布局中的唯一子控件
 * （ListView/GridView 或 ScrollView），内容在顶部时下拉触发刷新，在底部时上拉触发加载。
 */
public class PullToRefreshView extends LinearLayout {

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshView view);
	}

	/**
	 * mPull holds the direction chosen for the current gesture and stays fixed until reset or the
	 * next down event.
	 */
	private static final int PULL_NONE = 0, PULL_DOWN = 1, PULL_UP = 2;

	private TextView mHeader, mFooter;
	private View mContent;
	private OnHeaderRefreshListener mHeaderListener;
	private OnFooterRefreshListener mFooterListener;
	private CharSequence mLastUpdated;
	private int mTouchSlop, mRefreshHeight;
	private float mDownY;
	private int mPull = PULL_NONE;
	private boolean mRefreshing;

	public PullToRefreshView(Context context) {
		this(context, null);
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// A release needs a bar of at least 50 dp; at density 2 that is 100 px, which takes a 200
		// px drag.
		mRefreshHeight = (int) (50 * context.getResources().getDisplayMetrics().density);
		mHeader = newBar(context);
		mFooter = newBar(context);
	}

	private TextView newBar(Context context) {
		TextView bar = new TextView(context);
		bar.setGravity(Gravity.CENTER);
		bar.setVisibility(GONE);
		return bar;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Read before the bars are added, so the content must be the only child in the layout.
		mContent = getChildAt(0);
		if (mContent != null) {
			// 内容占满头部和底部之外的空间
			mContent.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		}
		// The header goes to index 0 and the footer to the end, both with zero height until a pull
		// sets them.
		addView(mHeader, 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		mHeaderListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		mFooterListener = listener;
	}

	/** 刷新结束，收起头部；lastUpdated 在下次下拉时显示 */
	public void onHeaderRefreshComplete(CharSequence lastUpdated) {
		mLastUpdated = lastUpdated;
		reset();
	}

	public void onFooterRefreshComplete() {
		reset();
	}

	/**
	 * Clears the refresh lock and the direction and hides both bars, so a new gesture can start.
	 */
	private void reset() {
		mRefreshing = false;
		mPull = PULL_NONE;
		setBar(mHeader, 0, null);
		setBar(mFooter, 0, null);
	}

	/**
	 * Only the header text gets the last-updated line appended; a null text clears the bar's
	 * label.
	 */
	private void setBar(TextView bar, int height, String text) {
		if (text != null && bar == mHeader && mLastUpdated != null) {
			text = text + "\n" + mLastUpdated;
		}
		bar.setText(text);
		bar.setVisibility(height > 0 ? VISIBLE : GONE);
		bar.getLayoutParams().height = height;
		bar.requestLayout();
	}

	private boolean isContentAtTop() {
		if (mContent instanceof AdapterView) {
			AdapterView<?> av = (AdapterView<?>) mContent;
			// An empty list counts as at top; otherwise the first item must be visible and not
			// scrolled above the top padding.
			return av.getChildCount() == 0 || (av.getFirstVisiblePosition() == 0
					&& av.getChildAt(0).getTop() >= av.getPaddingTop());
		}
		// A view that is neither a list nor a ScrollView always counts as at top.
		return !(mContent instanceof ScrollView) || mContent.getScrollY() <= 0;
	}

	private boolean isContentAtBottom() {
		if (mContent instanceof AdapterView) {
			AdapterView<?> av = (AdapterView<?>) mContent;
			int n = av.getChildCount();
			// The last item must be visible and its bottom must lie inside the bottom padding.
			return n == 0 || (av.getLastVisiblePosition() == av.getCount() - 1
					&& av.getChildAt(n - 1).getBottom() <= av.getHeight() - av.getPaddingBottom());
		}
		if (mContent instanceof ScrollView) {
			ScrollView sv = (ScrollView) mContent;
			return sv.getChildCount() == 0
					|| sv.getChildAt(0).getHeight() <= sv.getScrollY() + sv.getHeight();
		}
		// Other content always counts as at bottom.
		return true;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		if (mRefreshing) {
			return false;
		}
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = e.getY();
			// Each new gesture starts with no direction.
			mPull = PULL_NONE;
			break;
		case MotionEvent.ACTION_MOVE:
			// Returning true on a qualifying move takes the rest of the gesture away from the
			// content.
			return decidePull(e);
		}
		return false;
	}

	private boolean decidePull(MotionEvent e) {
		float dy = e.getY() - mDownY;
		// Movement within the touch slop decides nothing, so small jitters leave the content
		// scrolling.
		if (dy > mTouchSlop && mHeaderListener != null && isContentAtTop()) {
			mPull = PULL_DOWN;
		} else if (dy < -mTouchSlop && mFooterListener != null && isContentAtBottom()) {
			mPull = PULL_UP;
		}
		return mPull != PULL_NONE;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		if (mRefreshing) {
			return false;
		}
		// 内容不处理触摸时（例如列表为空），由这里接收整个手势
		if (e.getAction() == MotionEvent.ACTION_DOWN) {
			mDownY = e.getY();
			return true;
		}
		// Until a direction is picked, the gesture is kept but nothing is drawn.
		if (mPull == PULL_NONE && !decidePull(e)) {
			return true;
		}
		// 拉动距离的一半作为头部/底部的高度
		int height = (int) Math.abs(e.getY() - mDownY) / 2;
		boolean enough = height >= mRefreshHeight;
		switch (e.getAction()) {
		case MotionEvent.ACTION_MOVE:
			if (mPull == PULL_DOWN) {
				setBar(mHeader, height, enough ? "松开后刷新" : "下拉刷新");
			} else {
				setBar(mFooter, height, enough ? "松开后加载" : "上拉加载更多");
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A cancelled gesture always collapses, even past the threshold.
			if (!enough || e.getAction() == MotionEvent.ACTION_CANCEL) {
				reset();
			} else if (mPull == PULL_DOWN) {
				// Set before the listener is called, so a listener that completes at once can
				// still clear it; otherwise it stays set until a complete method runs.
				mRefreshing = true;
				setBar(mHeader, mRefreshHeight, "正在刷新...");
				mHeaderListener.onHeaderRefresh(this);
			} else {
				mRefreshing = true;
				setBar(mFooter, mRefreshHeight, "正在加载...");
				mFooterListener.onFooterRefresh(this);
			}
			break;
		}
		return true;
	}
}
