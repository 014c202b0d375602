/*
 * Follows a notice from the home screen's list into KuaiBoPushActivity, then through signing it as
 * read, the user's reading records, sharing, and back from full-screen video. AsyncTasks run
 * inline, so each screen has its data once setup() returns. The notice is rebuilt from the same
 * intent after each change, because the sign button's state shows what a new instance loads. With
 * no user code, signing opens the login screen. With U001, signing records a read mark on the
 * server and disables the button. A later instance starts disabled.
 */
package com.syvodex.android.ui.activity;

import static com.syvodex.android.ui.fragment.TempPushNewsFragmentTest.home;
import static com.syvodex.android.ui.fragment.TempPushNewsFragmentTest.prefs;
import static com.syvodex.android.ui.fragment.TempPushNewsFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import com.syvodex.android.TestSupport;
import com.syvodex.android.ui.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import server.ReplacementServer;

/** A notice opened from the home list: sign as read, reading records, share. */
@RunWith(RobolectricTestRunner.class)
public class KuaiBoPushActivityTest {

    /**
     * The notice at row 2 of the home list; its title shows on the notice, in the reading records
     * and in the share text.
     */
    private static final String TITLE = "蜀山区开展“消防安全进校园”宣传活动";

    @Before
    public void setUp() {
        TestSupport.startServer();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @Test
    public void noticeRowOpensNoticeSignedReadAndShared() {
        // An empty edu_user_code counts as logged out, so signing has to go to the login screen.
        prefs("tags_string4", "安徽省", "tags_string5", "合肥市", "tags_string6", "蜀山区", "edu_user_code", "");
        MainActivity main = home();
        ListView list = main.findViewById(R.id.lv_pushnews_kuaibo);
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 0);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(KuaiBoPushActivity.class.getName(), open.getComponent().getClassName());

        KuaiBoPushActivity notice = Robolectric.buildActivity(KuaiBoPushActivity.class, open).setup().get();
        assertEquals(TITLE, ((TextView) notice.findViewById(R.id.tv_push_title)).getText().toString());
        // The web view URL adds the code and the three stored position names as query parameters.
        assertEquals("http://cms.portal.example/cms/html/kuaibo/KB0003.html?code=KB0003&province=安徽省&city=合肥市&district=蜀山区",
                shadowOf((WebView) notice.findViewById(R.id.wv_pushnews_video)).getLastLoadedUrl());
        notice.findViewById(R.id.img_kuaibo_qiandao).performClick();
        Intent login = shadowOf(notice).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login screen is told with tag 1 where the request came from.
        assertEquals(1, login.getIntExtra("tag", 0));

        prefs("edu_user_code", "U001");
        // A new instance picks up the stored U001, so its sign button starts enabled.
        notice = Robolectric.buildActivity(KuaiBoPushActivity.class, open).setup().get();
        View sign = notice.findViewById(R.id.img_kuaibo_qiandao);
        assertTrue(sign.isEnabled());
        sign.performClick();
        // The idle delivers the sign request's answer. Then the server holds KB0003 among U001's
        // marks, and the button is disabled.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ReplacementServer.readMarks("U001").contains("KB0003"));
        assertFalse(sign.isEnabled());

        notice = Robolectric.buildActivity(KuaiBoPushActivity.class, open).setup().get();
        sign = notice.findViewById(R.id.img_kuaibo_qiandao);
        assertFalse(sign.isEnabled());
        // The reopened notice shows the read background, drawable yidu.
        assertEquals(R.drawable.yidu, shadowOf(sign.getBackground()).getCreatedFromResId());

        notice.findViewById(R.id.tv_push_more).performClick();
        // The "more" link opens U001's reading records; the first row is this notice.
        KuaiBoMyYueduListActivity records = Robolectric.buildActivity(KuaiBoMyYueduListActivity.class,
                shadowOf(notice).getNextStartedActivity()).setup().get();
        ListView read = records.findViewById(R.id.lv_book_shop);
        assertEquals(2, read.getAdapter().getCount());
        assertEquals(TITLE, text(read, 0, R.id.tv_pushnews_bottom_summary));
        assertEquals("合肥市高层建筑消防安全专项检查情况通报", text(read, 1, R.id.tv_pushnews_bottom_summary));

        notice.findViewById(R.id.img_kuaibo_repost).performClick();
        // Item 2 of the share dialog picks WEIXIN. ShareAction.lastShared keeps the last share,
        // whose URL carries only the code and no position.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        ShareAction shared = ShareAction.lastShared;
        assertEquals(SHARE_MEDIA.WEIXIN, shared.platform);
        assertEquals(TITLE, shared.text);
        assertEquals("http://share.example/cms/html/kuaibo/KB0003.html?code=KB0003", shared.targetUrl);

        // Back from a full-screen video returns to the notice.
        WebView web = notice.findViewById(R.id.wv_pushnews_video);
        // An empty callback is enough to put a view full screen. Back must then leave full screen
        // instead of finishing the activity, and the WebView must be visible again.
        shadowOf(web).getWebChromeClient().onShowCustomView(new View(notice), () -> { });
        notice.onBackPressed();
        assertFalse(notice.isFinishing());
        assertEquals(View.VISIBLE, web.getVisibility());
    }
}
