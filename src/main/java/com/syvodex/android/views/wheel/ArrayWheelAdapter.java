/*
 * Gives WheelView the item count, each item's text and a text size from a fixed array.
 */
package com.syvodex.android.views.wheel;

import android.content.Context;

/**
 * 滚轮的数组数据 (text size in sp, 24 by default)
 */
public class ArrayWheelAdapter<T> {

	private final T[] items;
	private int textSize = 24;

	public ArrayWheelAdapter(Context context, T[] items) {
		this.items = items;
	}

	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	int getTextSize() {
		return textSize;
	}

	int getItemsCount() {
		// A null array counts as no items.
		return items == null ? 0 : items.length;
	}

	String getItemText(int index) {
		T item = items[index];
		// A null element shows as an empty string rather than "null".
		return item == null ? "" : item.toString();
	}
}
