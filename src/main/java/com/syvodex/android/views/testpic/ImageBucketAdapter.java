/*
 * Adapter over ImageBucket objects. Each cell is built in code as a vertical LinearLayout with a
 * 100 dp image on top and a text below it, and getView relies on that child order. The cover is
 * the bucket's first image, loaded from its file path through ImageLoader.
 */
package com.syvodex.android.views.testpic;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.syvodex.android.utils.DensityUtils;

import java.util.List;

/**
 * 相册列表：每一格是相册的第一张图片和 “相册名(张数)”
 */
public class ImageBucketAdapter extends BaseAdapter {
	private Activity activity;
	private List<ImageBucket> buckets;

	public ImageBucketAdapter(Activity activity, List<ImageBucket> buckets) {
		this.activity = activity;
		this.buckets = buckets;
	}

	@Override
	public int getCount() {
		return buckets == null ? 0 : buckets.size();
	}

	@Override
	public Object getItem(int position) {
		return buckets.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled cell is reused as is and only its text and image are reset, so child 0 must
		// stay the ImageView and child 1 the TextView.
		LinearLayout cell = (LinearLayout) convertView;
		if (cell == null) {
			cell = new LinearLayout(activity);
			cell.setOrientation(LinearLayout.VERTICAL);
			cell.setGravity(Gravity.CENTER_HORIZONTAL);
			ImageView iv = new ImageView(activity);
			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			cell.addView(iv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					DensityUtils.dip2px(activity, 100)));
			cell.addView(new TextView(activity));
			cell.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					AbsListView.LayoutParams.WRAP_CONTENT));
		}
		ImageBucket bucket = buckets.get(position);
		((TextView) cell.getChildAt(1)).setText(bucket.bucketName + "(" + bucket.imageList.size() + ")");
		ImageLoader.getInstance().displayImage("file://" + bucket.imageList.get(0).imagePath,
				(ImageView) cell.getChildAt(0));
		return cell;
	}
}
