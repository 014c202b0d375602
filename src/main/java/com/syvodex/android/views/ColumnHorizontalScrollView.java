/*
 * Adds nothing to HorizontalScrollView; it only provides the two-argument constructor used when
 * inflating from XML.
 */
package com.syvodex.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * 频道导航条的横向滚动容器
 */
public class ColumnHorizontalScrollView extends HorizontalScrollView {

	public ColumnHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
