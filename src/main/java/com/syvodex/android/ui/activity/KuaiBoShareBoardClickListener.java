/*
 * Handles a tap on an entry of the share board by sharing the current push item to the chosen
 * platform. It reads the item, url, listeners and host screen from the KuaiBoPushActivity it was
 * given. That activity's msg, url, umShareListener and shareBoardlistener must therefore be set
 * before the board can be clicked.
 */
package com.syvodex.android.ui.activity;

import android.graphics.BitmapFactory;

import com.syvodex.android.ui.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

/**
 * 自定义对象，实现ShareBoardlistener的回调
 *
 */
class KuaiBoShareBoardClickListener implements ShareBoardlistener
{
    final KuaiBoPushActivity activity;

    KuaiBoShareBoardClickListener(KuaiBoPushActivity kuaiBoPushActivity)
    {
        super();
        this.activity = kuaiBoPushActivity;
    }

    @Override
    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media)
    {
        // The notification icon is decoded from resources again on every click and wrapped as the
        // share's image.
        UMImage image = new UMImage(activity.mBaseActivity, BitmapFactory.decodeResource(activity.getResources(), R.drawable.icon_notify));
        // The target url is the fixed cms prefix, then the activity's url, then the item's expand
        // code. For example, url "a.html" and code "x1" end in cms/a.html?code=x1. The same result
        // listener fills the callback and both list slots, and share() starts the share on the
        // platform picked on the board.
        new ShareAction(activity.mBaseActivity).setPlatform(share_media)
                .setCallback(activity.umShareListener)
                .withText(activity.msg.getFileTitle())
                .withTitle("安徽消防")
                .withTargetUrl("http://share.example/cms/" + activity.url + "?code=" + activity.msg.getFileExpandCode())
                .withMedia(image)
                .setListenerList(activity.umShareListener, activity.umShareListener)
                .setShareboardclickCallback(activity.shareBoardlistener)
                .share();
    }
}
