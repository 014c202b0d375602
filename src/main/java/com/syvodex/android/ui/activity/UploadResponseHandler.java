/*
 * Receives the personal center upload's HTTP result. Either outcome first dismisses the progress
 * dialog, then shows a success toast or a try-again-later toast. Status codes and bodies are not
 * examined.
 */
package com.syvodex.android.ui.activity;

import org.apache.http.Header;

import com.syvodex.android.utils.ToastUtils;

class UploadResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

		final PersonalCenterActivity activity;

		UploadResponseHandler(PersonalCenterActivity personalCenterActivity) {
			super();
			activity = personalCenterActivity;
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {
			activity.dismissDialog();
			ToastUtils.showToast(activity.mBaseActivity, "上传失败，请稍后再试");
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				byte[] responseBody) {
			activity.dismissDialog();
           ToastUtils.showToast(activity.mBaseActivity, "上传成功");
		}
	}
