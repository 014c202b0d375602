/*
 * Replaces the height spec so the grid measures all of its rows.
 */
package com.syvodex.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 已选频道的GridView，不滚动，高度展开到全部内容
 */
public class DragGrid extends GridView {

	public DragGrid(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold, and AT_MOST lets
		// GridView take the full height of its items.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
