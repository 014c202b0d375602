package com.syvodex.android.ui.activity;

import org.apache.http.Header;

import com.syvodex.android.utils.ToastUtils;
import com.syvodex.android.views.testpic.PhotoSelectionHolder;

/**
 * Answer to publishing a KuaiBo message: both outcomes dismiss the progress dialog and show a
 * toast; success also empties the chosen photos and the saved draft.
 */
class KuaiBoPublishResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

		final KuaiBoPushWriteActivity activity;

		KuaiBoPublishResponseHandler(KuaiBoPushWriteActivity kuaiBoPushWriteActivity) {
			super();
			activity = kuaiBoPushWriteActivity;
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {
			activity.dismissDialog();
			ToastUtils.showToast(activity.mBaseActivity, "发布失败，请稍后再试");
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				byte[] responseBody) {
			activity.dismissDialog();
			ToastUtils.showToast(activity.mBaseActivity, "发布成功");
			PhotoSelectionHolder.paths.clear();
			PhotoSelectionHolder.bitmaps.clear();
			PhotoSelectionHolder.selectedCount = 0;
			// The draft saved for the photo list is posted now; the next writer starts empty.
			for (String key : new String[] { "KuaiBoTitle", "KuaiBoContent", "KuaiBoSummary", "KuaiBoInscribe", "KuaiBoTags" }) {
				activity.mBaseSpUtils.putString(key, "");
			}
			activity.mGridAdapter.notifyDataSetChanged();
		}
	}
