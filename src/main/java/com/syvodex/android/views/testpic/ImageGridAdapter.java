/*
 * Grid of one bucket's images. Each cell is an ImageView whose 4 dp padding lets its background
 * colour show as a border. Selection lives in each ImageItem's isSelected flag. A tap flips it,
 * reports position and new state to the OnSelectListener, and redraws the grid. The nine-image
 * limit counts PhotoSelectionHolder.paths, not the flags, so it holds only once the listener
 * records each choice there.
 */
package com.syvodex.android.views.testpic;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.syvodex.android.utils.DensityUtils;

import java.util.List;

/**
 * 一个相册中的图片：点击选中或取消（选中的有橙色边框），最多选9张
 */
public class ImageGridAdapter extends BaseAdapter {

	public interface OnSelectListener {
		void selected(int position, boolean isAdd);
	}

	private Activity activity;
	private List<ImageItem> items;
	private Handler handler;
	private OnSelectListener listener;

	public ImageGridAdapter(Activity activity, List<ImageItem> items, Handler handler) {
		this.activity = activity;
		this.items = items;
		this.handler = handler;
	}

	public void setOnSelectListener(OnSelectListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ImageView iv = (ImageView) convertView;
		if (iv == null) {
			iv = new ImageView(activity);
			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			int border = DensityUtils.dip2px(activity, 4);
			iv.setPadding(border, border, border, border);
			iv.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					DensityUtils.dip2px(activity, 100)));
		}
		final ImageItem item = items.get(position);
		// Orange border for a selected image, and no border otherwise.
		iv.setBackgroundColor(item.isSelected ? Color.rgb(0xff, 0x88, 0x00) : Color.TRANSPARENT);
		ImageLoader.getInstance().displayImage("file://" + item.imagePath, iv);
		// A new listener on each bind captures this row's item and position, replacing the one
		// left on a recycled view.
		iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Deselecting always goes through, and only a new selection is refused once nine
				// paths are held.
				if (!item.isSelected && PhotoSelectionHolder.paths.size() >= 9) {
					Toast.makeText(activity, "最多选择9张图片", Toast.LENGTH_SHORT).show();
					return;
				}
				item.isSelected = !item.isSelected;
				if (listener != null) {
					listener.selected(position, item.isSelected);
				}
				// Redraws every cell so the borders follow the changed flag.
				notifyDataSetChanged();
			}
		});
		return iv;
	}
}
