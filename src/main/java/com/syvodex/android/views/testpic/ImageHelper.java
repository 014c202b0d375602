/*
 * Singleton, created on first use, that needs init() with a Context before getImageBuckets queries
 * the external images table. getImageBuckets groups each row by bucket id into ImageBucket objects
 * and marks the images whose path is already in PhotoSelectionHolder.paths. addList and delList
 * edit those shared lists, keeping paths and bitmaps aligned by index.
 */
package com.syvodex.android.views.testpic;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 从 MediaStore 读取设备上的图片，按相册分组；选中和取消选中的图片记在 PhotoSelectionHolder 中
 */
public class ImageHelper {
	private static ImageHelper instance;
	private Context context;

	public static ImageHelper getInstance() {
		if (instance == null) {
			instance = new ImageHelper();
		}
		return instance;
	}

	public void init(Context context) {
		this.context = context;
	}

	/**
	 * The buckets are read again on every call, so refresh changes nothing. Images already chosen
	 * come back selected.
	 */
	public List<ImageBucket> getImageBuckets(boolean refresh) {
		// Keyed by bucket id in first-seen order. Rows arrive newest-modified first, so the bucket
		// holding the most recently changed image comes first.
		LinkedHashMap<String, ImageBucket> buckets = new LinkedHashMap<String, ImageBucket>();
		String[] columns = { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
				MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME };
		Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				columns, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
		// A null cursor yields an empty list.
		if (cursor != null) {
			while (cursor.moveToNext()) {
				ImageItem item = new ImageItem();
				item.imageId = cursor.getString(0);
				item.imagePath = cursor.getString(1);
				item.isSelected = PhotoSelectionHolder.paths.contains(item.imagePath);
				ImageBucket bucket = buckets.get(cursor.getString(2));
				if (bucket == null) {
					bucket = new ImageBucket();
					bucket.bucketName = cursor.getString(3);
					buckets.put(cursor.getString(2), bucket);
				}
				bucket.imageList.add(item);
			}
			cursor.close();
		}
		return new ArrayList<ImageBucket>(buckets.values());
	}

	public void addList(ImageItem item, int position) {
		// A path already held, or any path once nine are held, is not added.
		if (!PhotoSelectionHolder.paths.contains(item.imagePath) && PhotoSelectionHolder.paths.size() < 9) {
			PhotoSelectionHolder.paths.add(item.imagePath);
		}
	}

	/** A photo already decoded for the writer also loses its bitmap. */
	public void delList(ImageItem item) {
		int i = PhotoSelectionHolder.paths.indexOf(item.imagePath);
		if (i < 0) {
			return;
		}
		PhotoSelectionHolder.paths.remove(i);
		// bitmaps[i] is the decoded form of paths[i], so the same index is removed from both.
		// Paths past bitmaps.size() have no bitmap yet, and selectedCount follows the new bitmap
		// count.
		if (i < PhotoSelectionHolder.bitmaps.size()) {
			PhotoSelectionHolder.bitmaps.remove(i);
			PhotoSelectionHolder.selectedCount = PhotoSelectionHolder.bitmaps.size();
		}
	}
}
