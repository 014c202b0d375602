/*
 * Static, process-wide selection shared by the picker classes. paths and bitmaps stay
 * index-aligned, and ImageHelper.delList relies on that when it removes an entry from both.
 */
package com.syvodex.android.views.testpic;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布快播时选中的图片（最多9张）：paths 是选中图片的路径，bitmaps 是已经解码的图片，
 * selectedCount 是已经解码的张数
 */
public class PhotoSelectionHolder {
	public static List<String> paths = new ArrayList<String>();
	public static List<Bitmap> bitmaps = new ArrayList<Bitmap>();
	public static int selectedCount = 0;
}
