/*
 * Reports each share outcome as a short toast that names the platform: success, failure or cancel.
 */
package com.syvodex.android.ui.activity;

import android.widget.Toast;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

class ShareResultListener implements UMShareListener {

		final PushNewsActivity activity;

		ShareResultListener(PushNewsActivity pushNewsActivity) {
			super();
			activity = pushNewsActivity;
		}

		@Override
		public void onResult(SHARE_MEDIA platform) {

			// The WEIXIN_FAVORITE target saves rather than shares, so it gets the favorite-success
			// message; every other platform gets the share-success one.
			if (platform.name().equals("WEIXIN_FAVORITE")) {
				Toast.makeText(activity.mBaseActivity, platform + " 收藏成功啦",
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(activity.mBaseActivity, platform + " 分享成功啦",
						Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			// The Throwable is not shown; the user sees only the platform name and the failure
			// text.
			Toast.makeText(activity.mBaseActivity, platform + " 分享失败啦",
					Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			Toast.makeText(activity.mBaseActivity, platform + " 分享取消了",
					Toast.LENGTH_SHORT).show();
		}
	}
