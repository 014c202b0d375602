/*
 * Opens the installed app behind a tapped item in the extension list, or shows a toast when that
 * package is not installed.
 */
package com.syvodex.android.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.syvodex.android.utils.PackageUtils;
import com.syvodex.android.utils.ToastUtils;

class ExpandItemClickListener implements AdapterView.OnItemClickListener {

	final ExpandFragment fragment;

	ExpandItemClickListener(ExpandFragment expandFragment) {
		fragment = expandFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		// The module code of an item is the package name of the app it opens.
		fragment.packageName = fragment.items.get(i).getMODULECODE();
		// The package name and the install check are stored on the fragment, so its other code
		// sees the last tapped item.
		fragment.isAppExist = PackageUtils.isPackageInstalled(fragment.mActivity, fragment.packageName);
		if (fragment.isAppExist) {
			PackageUtils.launchPackage(fragment.mActivity, fragment.packageName);
		} else {
			ToastUtils.showToast(fragment.mActivity, "尚未安装该应用");
		}
	}
}
