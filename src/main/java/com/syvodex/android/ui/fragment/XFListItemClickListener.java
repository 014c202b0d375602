/*
 * Shows the web page of a tapped XFListFragment item in ShowHtmlActivity.
 */
package com.syvodex.android.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.syvodex.android.ui.activity.ShowHtmlActivity;

class XFListItemClickListener implements AdapterView.OnItemClickListener {

	final XFListFragment fragment;

	XFListItemClickListener(XFListFragment xfListFragment) {
		fragment = xfListFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		Intent intent = new Intent(fragment.mActivity, ShowHtmlActivity.class);
		// The position indexes xfLists directly, and the URL travels under the extra key "html".
		intent.putExtra("html", fragment.xfLists.get(i).getUrl());
		fragment.startActivity(intent);
	}
}
