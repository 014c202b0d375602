/*
 * Reports the outcome of a share as a short toast on the host activity. The toast names the
 * platform and says whether the share succeeded, failed or was cancelled.
 */
package com.syvodex.android.ui.activity;

import android.widget.Toast;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 自定义对象，实现分享的回调UMShareListener
 *
 */
class KuaiBoShareResultListener implements UMShareListener
{
    final KuaiBoPushActivity activity;

    KuaiBoShareResultListener(KuaiBoPushActivity kuaiBoPushActivity)
    {
        super();
        this.activity = kuaiBoPushActivity;
    }

    @Override
    public void onResult(SHARE_MEDIA platform)
    {
        // The platform enum's string form comes first in the message, followed by the outcome
        // text.
        Toast.makeText(activity.mBaseActivity, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t)
    {
        // Only the platform and a failure text are shown; the Throwable's detail is not displayed
        // or logged.
        Toast.makeText(activity.mBaseActivity, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel(SHARE_MEDIA platform)
    {
        Toast.makeText(activity.mBaseActivity, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
    }
}
