/*
 * Pairs a group title and an int icon resource id with a list of ChannelItem children.
 */
package com.syvodex.android.bean;

import com.syvodex.android.databean.ChannelItem;

import java.util.ArrayList;

public class LeftGroupBean {
	private String groupTitle;
	private int imgResId;  //组的icon
	private ArrayList<ChannelItem> children;
	public int getImgResId() {
		return imgResId;
	}
	public void setImgResId(int imgResId) {
		this.imgResId = imgResId;
	}
	public String getGroupTitle() {
		return groupTitle;
	}
	public void setGroupTitle(String groupTitle) {
		this.groupTitle = groupTitle;
	}
	public LeftGroupBean() {
	}
	/**
	 * The children list is stored by reference, so later changes to the caller's list show through
	 * getChildren. The icon id comes after the list in the parameter order.
	 */
	public LeftGroupBean(String groupTitle,
			ArrayList<ChannelItem> children, int imgResId) {
		this.groupTitle = groupTitle;
		this.children = children;
		this.imgResId =imgResId;
	}
	public ArrayList<ChannelItem> getChildren() {
		return children;
	}
	public void setChildren(ArrayList<ChannelItem> children) {
		this.children = children;
	}
	
}
