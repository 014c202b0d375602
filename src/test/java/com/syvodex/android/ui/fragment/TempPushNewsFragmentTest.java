/*
 * Robolectric tests of the news home that MainActivity opens as section 12, driven by stored
 * location preferences and the replacement server's answers. setUp makes each AsyncTask run its
 * background part on the calling thread, so after a click or a pull a test only has to idle the
 * main looper for loaded rows to reach the views. Tests store preferences with prefs, open the
 * home with home, read rows with text and drag the list with pull.
 */
package com.syvodex.android.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import com.syvodex.android.TestSupport;
import com.syvodex.android.ui.R;
import com.syvodex.android.ui.activity.MainActivity;
import com.syvodex.android.ui.activity.SetPositionActivity;
import com.syvodex.android.utils.PrefsStore;

import server.ReplacementServer;

/** The push-news home (MainActivity section 12) against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class TempPushNewsFragmentTest {

    @Before
    public void setUp() {
        TestSupport.startServer();
        // AsyncTasks run their background part at once; their results still go through the looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @Test
    public void homeShowsNoticesTabsAndPages() {
        // An empty district makes the home start SetPositionActivity with the push extra true,
        // which the next lines check.
        prefs("tags_string6", "", "edu_user_code", "");
        MainActivity first = home();
        Intent position = shadowOf(first).getNextStartedActivity();
        assertEquals(SetPositionActivity.class.getName(), position.getComponent().getClassName());
        assertTrue(position.getBooleanExtra("push", false));

        // With a full province, city and district, a second home loads the notices tab: 15 rows, 3
        // banner pages and one dot per page.
        prefs("tags_string4", "安徽省", "tags_string5", "合肥市", "tags_string6", "蜀山区");
        MainActivity main = home();
        ListView list = main.findViewById(R.id.lv_pushnews_kuaibo);
        ViewPager banner = main.findViewById(R.id.vp_temp_kuaibonews);
        LinearLayout dots = main.findViewById(R.id.ll_launcher_pointgroup);
        assertEquals(15, list.getAdapter().getCount());
        assertEquals("关于开展2025年春季火灾防控工作的通知", text(list, 0, R.id.tv_item_pushnews_kuaibo_summary));
        assertEquals(3, banner.getAdapter().getCount());
        assertEquals(3, dots.getChildCount());
        ScrollView scroll = (ScrollView) list.getParent().getParent();
        assertEquals(0, scroll.getScrollY());

        // The four arrays run in step, index i describing one tab; the fourth tab, for example,
        // gives 1 row and 0 banners, so its banner page is hidden and the dot group is empty.
        int[] tabs = {R.id.push_news_select_1, R.id.push_news_select_2, R.id.push_news_select_3, R.id.push_news_select_4};
        int[] rows = {15, 2, 2, 1};
        int[] banners = {2, 1, 1, 0};
        String[] firstTitles = {"全省消防救援工作会议在合肥召开", "庐阳区一居民楼厨房起火 消防员十分钟内扑灭",
                "家庭灭火器怎么选？一图读懂", "“最美消防员”王磊：十年坚守救援一线"};
        View bannerPage = main.findViewById(R.id.rl_temp_home_page);
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            // The click's load posts its result to the main looper, so the adapter counts change
            // only after this idle.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(rows[i], list.getAdapter().getCount());
            assertEquals(firstTitles[i], text(list, 0, R.id.tv_pushnews_item_title));
            assertEquals(banners[i] > 0, bannerPage.getVisibility() == View.VISIBLE);
            assertEquals(banners[i], dots.getChildCount());
        }

        main.findViewById(R.id.push_news_select_0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View refresh = main.findViewById(R.id.ptrv_pushnews_refresh);
        // Scrolled to the bottom so that the upward drag below is taken as a pull for the next
        // page.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        pull(refresh, -200);
        // The next page adds 10 rows to the first 15, so the last row is index 24.
        assertEquals(25, list.getAdapter().getCount());
        assertEquals("每日消防安全提示（第1期）", text(list, 24, R.id.tv_item_pushnews_kuaibo_summary));

        scroll.scrollTo(0, 0);
        pull(refresh, 200);
        assertEquals(15, list.getAdapter().getCount());
    }

    /** A reused notice row takes its own item's title colour, not the red of the one before. */
    @Test
    public void recycledNewsRowsShowOnlyTheirOwnItem() {
        prefs("tags_string4", "安徽省", "tags_string5", "合肥市", "tags_string6", "蜀山区");
        MainActivity main = home();
        main.findViewById(R.id.push_news_select_1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = main.findViewById(R.id.lv_pushnews_kuaibo);
        int red = 0xffff0000;
        int dark = main.getResources().getColor(R.color.text_dark);
        View row = list.getAdapter().getView(0, null, list);
        TextView title = row.findViewById(R.id.tv_pushnews_item_title);
        assertEquals(red, title.getCurrentTextColor());
        // Row 0 of this tab has a red title; handing that row back as convertView for row 1 must
        // rebind the same TextView to the dark colour, while a fresh row from the adapter would
        // leave this title red and fail.
        list.getAdapter().getView(1, row, list);
        assertEquals(dark, title.getCurrentTextColor());
    }

    /** A banner list answered as JSON null hides the banners. */
    @Test
    public void nullBannerAnswerHidesBanners() {
        prefs("tags_string4", "安徽省", "tags_string5", "合肥市", "tags_string6", "蜀山区");
        // Set before home(), because the banner request goes out while the activity is set up.
        ReplacementServer.answerWith("getRotateImagesByChannelCategoryToInterface", "null");
        MainActivity main = home();
        TestSupport.waitUntil(() -> main.findViewById(R.id.rl_temp_home_page).getVisibility() == View.GONE);
    }

    /** Sets the preferences the app reads, as the login and position screens store them. */
    public static void prefs(String... keyValues) {
        PrefsStore store = PrefsStore.getInstance(RuntimeEnvironment.getApplication());
        // These four keys are emptied on every call, so values stored by an earlier call do not
        // carry into the next.
        for (String key : new String[] {"tags_string1", "tags_string2", "tags_string3", "tags_string7"}) {
            store.putString(key, "");
        }
        // Reads key and value pairs: ("a", "1", "b", "2") stores a=1 and b=2; an odd count throws
        // ArrayIndexOutOfBoundsException at i + 1.
        for (int i = 0; i < keyValues.length; i += 2) {
            store.putString(keyValues[i], keyValues[i + 1]);
        }
    }

    /** MainActivity on section 12, as the launcher opens it. */
    public static MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("LAUNCHER_WHICH_FRAGMENT", 12)).setup().get();
    }

    public static String text(ListView list, int row, int id) {
        // Builds a fresh row with no view to reuse; an id missing from the row gives a
        // NullPointerException and a non-TextView a ClassCastException.
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
    }

    /** A finger drawn dy pixels down (or up when negative) over the view, then the delayed refresh. */
    public static void pull(View view, int dy) {
        long t = SystemClock.uptimeMillis();
        // Four points from y 150: for dy 200 they are 150, 170, 350 and 350; for dy -200 they are
        // 150, 130, -50 and -50, since dy / 10 is integer division.
        int[] ys = {150, 150 + dy / 10, 150 + dy, 150 + dy};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, actions[i], 100, ys[i], 0));
        }
        // Advances the paused looper's clock by 1.5 s, so the refresh that is posted with a delay
        // runs before pull returns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
    }
}
