/*
 * Tests the app's entry paths on the test server, each test starting it first. These are the
 * splash screen, the two side menus of MainActivity, the launcher carousel and grid, the app and
 * fire-office sections, and the update dialog. content runs the main looper's pending work and
 * then returns the fragment in the main content frame. clickHead taps a header button inside that
 * fragment's view. Sections are chosen by the "LAUNCHER_WHICH_FRAGMENT" extra, either when
 * MainActivity is built or through onNewIntent.
 */
package com.syvodex.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import com.baidu.autoupdatesdk.AppUpdateInfo;
import com.baidu.autoupdatesdk.BDAutoUpdateSDK;
import com.syvodex.android.TestSupport;
import com.syvodex.android.bean.LauncherItemBean;
import com.syvodex.android.ui.R;
import com.syvodex.android.ui.fragment.EventsFragment;
import com.syvodex.android.ui.fragment.ExpandFragment;
import com.syvodex.android.ui.fragment.PerdayQuestionFragment;
import com.syvodex.android.ui.fragment.TempPushNewsFragment;
import com.syvodex.android.utils.PrefsStore;

import server.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class StartPathTest {

    @Before
    public void setUp() {
        TestSupport.startServer();
    }

    /**
     * Fragment transactions are committed through main-looper work, so idling first makes
     * findFragmentById see the section shown most recently.
     */
    private static Fragment content(MainActivity main) {
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.fl_main_content);
    }

    /**
     * The header buttons belong to the current fragment's layout, not the activity's, so they are
     * looked up in that fragment's view.
     */
    private static void clickHead(MainActivity main, int buttonId) {
        content(main).getView().findViewById(buttonId).performClick();
    }

    @Test
    public void splashOpensTheHomeSection() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The splash screen must start MainActivity and finish itself; with no section extra,
        // MainActivity shows the push-news fragment.
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(content(main) instanceof TempPushNewsFragment);
    }

    @Test
    public void leftMenuGroupsShowTheirSections() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Class<?>[] sections = {TempPushNewsFragment.class, EventsFragment.class, PerdayQuestionFragment.class,
                ExpandFragment.class};
        // Group index i of the left menu must show sections[i]; the menu is reopened each time
        // because picking a group hides it again.
        for (int group = 0; group < sections.length; group++) {
            clickHead(main, R.id.btn_basehead_head_left);
            View menu = main.findViewById(R.id.fl_main_left);
            assertEquals(View.VISIBLE, menu.getVisibility());
            ExpandableListView list = (ExpandableListView) menu.findViewById(R.id.elv_left_list);
            // The list is clicked with a null view, and the group index serves as both position
            // and id.
            list.performItemClick(null, group, group);
            assertTrue(sections[group].isInstance(content(main)));
            assertEquals(View.GONE, menu.getVisibility());
        }
    }

    @Test
    public void rightMenuShowsAboutAndHelpPages() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        clickHead(main, R.id.btn_basehead_head_right);
        View menu = main.findViewById(R.id.fl_main_right);
        assertEquals(View.VISIBLE, menu.getVisibility());
        int[] rows = {R.id.right_who_we_are, R.id.right_user_help};
        String[] pages = {"about.html", "help.html"};
        // After the loop, shown holds the controller of the last page opened (help.html); the
        // checks on pause and video below use it.
        ActivityController<ShowHtmlActivity> shown = null;
        for (int i = 0; i < rows.length; i++) {
            menu.findViewById(rows[i]).performClick();
            Intent page = shadowOf(main).getNextStartedActivity();
            shown = Robolectric.buildActivity(ShowHtmlActivity.class, page).setup();
            ShowHtmlActivity html = shown.get();
            WebView web = (WebView) html.findViewById(R.id.html_other);
            // Both pages load from the app's assets, so the expected URL is the asset prefix plus
            // the file name.
            assertEquals("file:///android_asset/" + pages[i], shadowOf(web).getLastLoadedUrl());
        }
        // The page outlives a pause; a full-screen video covers it until back.
        ShowHtmlActivity html = shown.pause().resume().get();
        WebView web = (WebView) html.findViewById(R.id.html_other);
        assertFalse(shadowOf(web).wasDestroyCalled());
        View video = html.findViewById(R.id.fl_setting_other_video);
        // A plain View and a callback that does nothing are enough to make the page's chrome
        // client show its full-screen video frame.
        shadowOf(web).getWebChromeClient().onShowCustomView(new View(html), () -> { });
        assertEquals(View.VISIBLE, video.getVisibility());
        // With the video frame showing, back closes the frame and shows the WebView again, and the
        // activity stays open.
        html.onBackPressed();
        assertFalse(html.isFinishing());
        assertEquals(View.GONE, video.getVisibility());
        assertEquals(View.VISIBLE, web.getVisibility());
    }

    @Test
    public void moreAppsAndFireOfficeSections() {
        // Section 10 shows a grid of apps; the first item's package is not installed, so a click
        // only shows the "not installed" toast.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("LAUNCHER_WHICH_FRAGMENT", 10)).setup().get();
        AdapterView<?> apps = (AdapterView<?>) content(main).getView().findViewById(R.id.gv_model_list);
        apps.performItemClick(null, 0, 0);
        assertEquals("尚未安装该应用", ShadowToast.getTextOfLatestToast());
        // An installed app without a launch screen opens nothing.
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.people";
        shadowOf(main.getPackageManager()).installPackage(installed);
        ((LauncherItemBean) apps.getAdapter().getItem(0)).setMODULECODE(installed.packageName);
        apps.performItemClick(null, 0, 0);
        assertNull(shadowOf(main).getNextStartedActivity());

        // onNewIntent switches the already-built MainActivity to section 16 without creating a new
        // activity.
        main.onNewIntent(new Intent().putExtra("LAUNCHER_WHICH_FRAGMENT", 16));
        AdapterView<?> office = (AdapterView<?>) content(main).getView().findViewById(R.id.lv_xf_list);
        assertEquals(6, office.getCount());
        office.performItemClick(null, 1, 1);
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(ShowHtmlActivity.class.getName(), page.getComponent().getClassName());
        // The office list's second row opens ShowHtmlActivity with an "html" extra holding a web
        // address on that site.
        assertTrue(page.getStringExtra("html").startsWith("http://www.cccf.com.cn/"));
    }

    @Test
    public void launcherShowsBannersWithDotsAndTheCarouselWraps() {
        ActivityController<NewLauncherActivity> shown = Robolectric.buildActivity(NewLauncherActivity.class).setup();
        NewLauncherActivity launcher = shown.get();
        // The banners load from the server asynchronously; three banners give three pages and
        // three indicator dots.
        TestSupport.waitUntil(() -> launcher.mViewPager.getAdapter() != null);
        assertEquals(3, launcher.mViewPager.getAdapter().getCount());
        assertEquals(3, launcher.llPointGroup.getChildCount());
        // Each TIME_INTERVAL of main-looper time moves the carousel one page. Starting at page 0
        // it reaches 1, then 2, and after the last of the three pages it wraps back to 0.
        int[] expected = {1, 2, 0};
        for (int page : expected) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(launcher.TIME_INTERVAL));
            assertEquals(page, launcher.mViewPager.getCurrentItem());
        }
        // A closed launcher's carousel stops.
        shown.pause().stop().destroy();
        assertFalse(launcher.handler.hasMessages(2));

        // A banner list answered as JSON null hides the pager.
        ReplacementServer.answerWith("getRotateImagesByTagToInterface", "null");
        NewLauncherActivity empty = Robolectric.buildActivity(NewLauncherActivity.class).setup().get();
        TestSupport.waitUntil(() -> empty.mViewPager.getVisibility() == View.GONE);
    }

    @Test
    public void launcherGridOpensSectionsAndBackTwiceExits() {
        NewLauncherActivity love = Robolectric.buildActivity(NewLauncherActivity.class).setup().get();
        // The "love" view opens MainActivity on section 16.
        love.love.performClick();
        assertEquals(16, shadowOf(love).getNextStartedActivity().getIntExtra("LAUNCHER_WHICH_FRAGMENT", 0));

        // sections[i] is the section value expected from grid item i. The -1 skips item 3, which,
        // while logged out, opens login instead and is checked after the loop.
        int[] sections = {12, 8, 11, -1, 10};
        for (int i = 0; i < sections.length; i++) {
            if (sections[i] < 0) {
                continue;
            }
            // A fresh launcher is built for each item because a successful grid click finishes the
            // launcher.
            NewLauncherActivity launcher = Robolectric.buildActivity(NewLauncherActivity.class).setup().get();
            AdapterView<?> grid = launcher.mGridView;
            grid.performItemClick(null, i, i);
            Intent next = shadowOf(launcher).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(sections[i], next.getIntExtra("LAUNCHER_WHICH_FRAGMENT", 0));
            assertTrue(launcher.isFinishing());
        }

        NewLauncherActivity launcher = Robolectric.buildActivity(NewLauncherActivity.class).setup().get();
        // Logged out, the people item asks for a login and keeps the launcher.
        launcher.mGridView.performItemClick(null, 3, 3);
        Intent login = shadowOf(launcher).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login intent carries tag 1, and the launcher stays open, as the isFinishing checks
        // below confirm.
        assertEquals(1, login.getIntExtra("tag", 0));
        launcher.findViewById(R.id.btn_sign_in).performClick();
        assertEquals(SignInActivity.class.getName(),
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        assertFalse(launcher.isFinishing());
        // The first back press does not close the launcher; only a second one finishes it.
        launcher.onBackPressed();
        assertFalse(launcher.isFinishing());
        launcher.onBackPressed();
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void updateDialogDismissStoresNoUpdate() {
        // A pending update makes MainActivity show its update dialog. The finally block clears
        // that static setting so later tests start without it.
        BDAutoUpdateSDK.setPendingUpdate(new AppUpdateInfo("2.0"));
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            assertTrue(main.dlg.isShowing());
            ViewGroup buttons = (ViewGroup) shadowOf((AlertDialog) main.dlg).getView();
            // Child 1 of the dialog's view is the button that dismisses it; dismissing stores
            // isUpdate as false in PrefsStore.
            buttons.getChildAt(1).performClick();
            assertFalse(main.dlg.isShowing());
            assertFalse(PrefsStore.getInstance(main).getBoolean("isUpdate", true));

            // With isUpdate false, the next start asks for no update.
            MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Since isUpdate is false, the next MainActivity builds no dialog at all, so dlg stays
            // null.
            assertEquals(null, again.dlg);
        } finally {
            BDAutoUpdateSDK.setPendingUpdate(null);
        }
    }
}
