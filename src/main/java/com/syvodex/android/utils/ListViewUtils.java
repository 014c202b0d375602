package com.syvodex.android.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ListViewUtils {
	/**
	 * Sets the ListView's height to the sum of all rows plus dividers, so the list itself never
	 * needs to scroll.
	 */
	public void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {
            int totalHeight = 0;
            for (int i = 0, len = listAdapter.getCount(); i < len; i++) {// listAdapter.getCount()返回数据项的数目
                View listItem = listAdapter.getView(i, null, listView);
                // measure(0, 0) is UNSPECIFIED in both directions, so each row reports its natural
                // height, not a width-constrained one.
                listItem.measure(0, 0);// 计算子项View的宽高
                totalHeight += listItem.getMeasuredHeight();// 统计所有子项的总高度
            }

            ViewGroup.LayoutParams params = listView.getLayoutParams();
            // n rows have n-1 dividers, and no rows none. Example: 3 rows of 100px with 2px dividers
            // gives 304.
            params.height = totalHeight
                    + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));// listView.getDividerHeight()获取子项间分隔符占用的高度
            // params.height最后得到整个ListView完整显示需要的高度
            listView.setLayoutParams(params);
        }
    }
}
