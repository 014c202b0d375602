/*
 * Backs a two-level menu in which each group bean has a title and an icon, and may hold a list of
 * channel children. getChildrenCount and getChild treat a null child list as having no children.
 * For such a group getChildView returns null. Group and child views reuse recycled rows through a
 * holder in the view's tag. Ids are plain positions, which matches hasStableIds returning false.
 */
package com.syvodex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvodex.android.bean.LeftGroupBean;
import com.syvodex.android.databean.ChannelItem;
import com.syvodex.android.ui.R;

import java.util.ArrayList;

public class LeftMenuAdapter extends BaseExpandableListAdapter {

	/**
	 * Held by reference. Changes made to it outside this class show only after the list is
	 * refreshed.
	 */
	private ArrayList<LeftGroupBean> groups;
	private LayoutInflater inflater;

	public LeftMenuAdapter(Context context, ArrayList<LeftGroupBean> groups) {
		this.groups = groups;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getGroupCount() {
		return this.groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A group whose child list is null reports 0 children, the same as an empty list.
		int ret = 0;
		if (this.groups.get(groupPosition).getChildren() == null) {
			ret = 0;
		} else {
			ret = this.groups.get(groupPosition).getChildren().size();
		}
		return ret;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return this.groups.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Null children give null. Otherwise the child is taken by index, with no range check.
		Object ret = null;
		if (this.groups.get(groupPosition).getChildren() == null) {
			ret = null;
		} else {
			ret = this.groups.get(groupPosition).getChildren().get(childPosition);
		}
		return ret;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids restart at 0 in each group, so the first child of every group has id 0.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		// False because ids are positions, which change when groups or children move.
		return false;
	}
	/*
	 * (non-Javadoc)显示左侧一级标题栏
	 * 
	 * @see android.widget.ExpandableListAdapter#getGroupView(int, boolean, android.view.View, android.view.ViewGroup)
	 */

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		LeftGroupBean bean = this.groups.get(groupPosition);
		LeftMenuViewHolder holder = null;
		// The holder is built once per inflated group row and reused through the view's tag.
		if(convertView == null){
			holder = new LeftMenuViewHolder();
			// 使用xml文件填充组件
			convertView = inflater.inflate(R.layout.fragment_left_group_item, parent, false);
			holder.title = (TextView) convertView.findViewById(R.id.left_group_title);
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_left_group_pic);
			convertView.setTag(holder);
			// Assigned after setTag. This still works because the tag holds the same holder
			// object, but the indicator is never bound here.
			holder.indicator = (ImageView) convertView.findViewById(R.id.iv_left_indicat);
		}else{
			holder = (LeftMenuViewHolder) convertView.getTag();
		}
		holder.title.setText(bean.getGroupTitle());
		// The icon is set as a background resource id taken from the bean.
		holder.icon.setBackgroundResource(bean.getImgResId());
		return convertView;
	}

	/*
	 * (non-Javadoc)显示左侧第二级标题栏
	 * 
	 * @see android.widget.ExpandableListAdapter#getChildView(int, int, boolean, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		// getChildrenCount reports 0 for such a group, so no child rows should be requested for
		// it.
		if (this.groups.get(groupPosition).getChildren() == null) {
			convertView = null;
		} else {
			// The child list must hold ChannelItem objects, or this cast throws
			// ClassCastException.
			ChannelItem bean = (ChannelItem) this.groups.get(groupPosition).getChildren().get(childPosition);
			LeftMenuViewHolder holder = null;
			if (convertView == null) {
				holder = new LeftMenuViewHolder();
				// 加载二级标题栏布局文件
				convertView = inflater.inflate(R.layout.fragment_left_child_item, parent, false);
				holder.title = (TextView) convertView.findViewById(R.id.left_child_title);
				holder.icon = (ImageView)convertView.findViewById(R.id.left_child_iamge);
				convertView.setTag(holder);

			} else {
				holder = (LeftMenuViewHolder) convertView.getTag();
			}
			// Only the title is bound. The child icon keeps whatever its layout defines.
			holder.title.setText(bean.getName());
		}
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Every child can be selected, so child clicks reach the list's click listener.
		return true;
	}

	class LeftMenuViewHolder {
		TextView title;
		ImageView icon;
		ImageView indicator;
	}

}
