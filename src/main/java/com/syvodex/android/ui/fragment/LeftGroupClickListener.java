/*
 * Turns a tap on a left-menu group into a section code for the host through mCallBack.
 */
package com.syvodex.android.ui.fragment;

import java.util.ArrayList;

import android.view.View;
import android.widget.ExpandableListView;

import com.syvodex.android.bean.LeftGroupBean;

class LeftGroupClickListener implements ExpandableListView.OnGroupClickListener {

	/** 分组对应的页面：消防快递、答题活动、每日一题、应用拓展 */
	private static final int[] SECTIONS = {12, 8, 11, 10};

	final LeftFragment fragment;

	LeftGroupClickListener(LeftFragment leftFragment, ArrayList<LeftGroupBean> list) {
		fragment = leftFragment;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		// Stored in a static field, so the choice outlives this fragment instance.
		LeftFragment.SELECT_GROUP_POSITION = groupPosition;
		// Example: group 2 delivers 11, the daily question section.
		fragment.mCallBack.deliver(SECTIONS[groupPosition]);
		// Returning true consumes the click, so the group does not expand or collapse.
		return true;
	}
}
