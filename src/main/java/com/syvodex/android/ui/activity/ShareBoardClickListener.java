/*
 * Handles a platform pick on the share board by building a share for that platform. The share has
 * a thumbnail decoded from the notify icon, the news title as its text, a fixed title, and a link
 * made by appending the activity's url to a fixed news prefix.
 */
package com.syvodex.android.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.syvodex.android.ui.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

class ShareBoardClickListener implements ShareBoardlistener {

		final PushNewsActivity activity;

		ShareBoardClickListener(PushNewsActivity pushNewsActivity) {
			super();
			activity = pushNewsActivity;
		}

		@Override
		public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
			Bitmap temp = BitmapFactory.decodeResource(activity.getResources(),
					R.drawable.icon_notify);
			UMImage thumb = new UMImage(activity, temp);
			// newTitle + "" turns a null title into the text "null" rather than passing null. The
			// activity's umShareListener receives the results, and its shareBoardlistener is set
			// as the board click callback.
			new ShareAction(activity.mBaseActivity)
					.setPlatform(share_media)
					.setCallback(activity.umShareListener)
					.withText(activity.newTitle + "")
					.withTitle("示例资讯")
					.withTargetUrl(
							"http://news.example/cms/"+ activity.url).withMedia(thumb)
					.setListenerList(activity.umShareListener, activity.umShareListener)
					.setShareboardclickCallback(activity.shareBoardlistener).share();

		}
	}
