/*
 * Opens PushNewsActivity from the home's news tab, once through a list row and once through a
 * banner page, and checks praise against the test server. setUp starts the server and makes
 * AsyncTasks run at once on the calling thread. It then writes the area tags with
 * TempPushNewsFragmentTest's prefs helper, builds the home, taps the first news tab and idles the
 * main looper. Each test taps praise, idles the looper again, and checks the button and the
 * server's count for N0001.
 */
package com.syvodex.android.ui.activity;

import static com.syvodex.android.ui.fragment.TempPushNewsFragmentTest.home;
import static com.syvodex.android.ui.fragment.TempPushNewsFragmentTest.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import com.syvodex.android.TestSupport;
import com.syvodex.android.ui.R;

import server.ReplacementServer;

/** The news page opened from the home's news tab: praise. */
@RunWith(RobolectricTestRunner.class)
public class PushNewsActivityTest {

    private MainActivity main;

    @Before
    public void setUp() {
        TestSupport.startServer();
        // Tasks run synchronously on the calling thread, so their results are in place as soon as
        // idle returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        prefs("tags_string4", "安徽省", "tags_string5", "合肥市", "tags_string6", "蜀山区");
        main = home();
        main.findViewById(R.id.push_news_select_1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void newsRowPraiseRaisesCount() {
        ListView list = main.findViewById(R.id.lv_pushnews_kuaibo);
        // Clicks the first row; open checks that the started intent targets PushNewsActivity
        // before building it.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        PushNewsActivity news = open(shadowOf(main).getNextStartedActivity());
        TextView count = news.findViewById(R.id.tv_news_praise_count);
        // The count comes from the row, 48. One praise raises it to 49 and disables the button
        // against a second tap.
        assertEquals("48", count.getText().toString());
        news.findViewById(R.id.img_news_praise).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("49", count.getText().toString());
        assertFalse(news.findViewById(R.id.img_news_praise).isEnabled());
        assertEquals(49, ReplacementServer.praiseCount("N0001"));

        // Back from a full-screen video returns to the news page.
        WebView web = news.findViewById(R.id.wv_pushnews_video);
        // Shows a full-screen view with an empty callback; back must then close that view and not
        // finish the page.
        shadowOf(web).getWebChromeClient().onShowCustomView(new View(news), () -> { });
        news.onBackPressed();
        assertFalse(news.isFinishing());
        assertEquals(View.VISIBLE, web.getVisibility());
    }

    /** A banner passes no praise count; praise still reaches the server. */
    @Test
    public void bannerNewsPraise() {
        ViewPager banner = main.findViewById(R.id.vp_temp_kuaibonews);
        // The banner's first page opens the same news, N0001, so the server count still becomes
        // 49.
        banner.getChildAt(0).performClick();
        PushNewsActivity news = open(shadowOf(main).getNextStartedActivity());
        news.findViewById(R.id.img_news_praise).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(news.findViewById(R.id.img_news_praise).isEnabled());
        assertEquals(49, ReplacementServer.praiseCount("N0001"));
    }

    /**
     * Fails if the intent targets another screen; otherwise it builds and sets up PushNewsActivity
     * from it.
     */
    private static PushNewsActivity open(Intent intent) {
        assertEquals(PushNewsActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(PushNewsActivity.class, intent).setup().get();
    }
}
