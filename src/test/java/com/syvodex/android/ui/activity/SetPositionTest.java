/*
 * Drives the push-news section (launcher value 12) through its position picker on the test server,
 * then checks the stored position and the push tags. MainActivity starts SetPositionActivity with
 * a "push" extra. The test picks a city and then a district from popup lists that the server
 * fills, and confirms with the header's right button. It then checks the preferences and the
 * static PushManager.tags list, hands the picker's result back to MainActivity, and waits for the
 * notice list to fill. PrefsStore and PushManager.tags outlive one activity, so the test resets
 * both before building anything.
 */
package com.syvodex.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.baidu.android.pushservice.PushManager;
import com.syvodex.android.TestSupport;
import com.syvodex.android.ui.R;
import com.syvodex.android.utils.PrefsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SetPositionTest {

    /**
     * Clicks a row of a popup whose content view must be a ListView; the row's view comes from the
     * adapter, and the row index is passed as both position and id.
     */
    static void pick(PopupWindow popup, int row) {
        ListView list = (ListView) popup.getContentView();
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
    }

    /** The push-news home asks for a position; city and district from the server become push tags, in place of the earlier ones. */
    @Test
    public void choosePositionThenHomeLoads() {
        TestSupport.startServer();
        PrefsStore prefs = PrefsStore.getInstance(RuntimeEnvironment.getApplication());
        // Clearing the stored district and the static tag list gives a known starting state, so
        // the replacement assertion below is not affected by earlier tests.
        prefs.putString("tags_string6", "");
        PushManager.tags.clear();
        // an earlier position's tags
        PushManager.tags.addAll(Arrays.asList("安徽省", "安徽省芜湖市", "安徽省芜湖市镜湖区"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("LAUNCHER_WHICH_FRAGMENT", 12)).setup().get();
        Intent ask = shadowOf(main).getNextStartedActivity();
        assertTrue(ask.getBooleanExtra("push", false));
        SetPositionActivity position = Robolectric.buildActivity(SetPositionActivity.class, ask).setup().get();

        // The city list arrives from the server asynchronously, so the city popup has nothing to
        // pick until cList is set.
        TestSupport.waitUntil(() -> position.cList != null);
        position.city.performClick();
        pick(position.popupWindowc, 0);
        // The district list is fetched only after a city is chosen, so dList is waited for
        // separately.
        TestSupport.waitUntil(() -> position.dList != null);
        // A second pick replaces the first one's tags.
        position.district.performClick();
        pick(position.popupWindowd, 1);
        position.district.performClick();
        pick(position.popupWindowd, 2);
        // The header's right button confirms the choice and must finish the picker.
        position.findViewById(R.id.tv_basehead_head_right).performClick();

        assertTrue(position.isFinishing());
        // Running the main looper's pending work lets posted updates to prefs and tags finish
        // before they are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("合肥市/蜀山区", prefs.getString("tags_string5") + "/" + prefs.getString("tags_string6"));
        // Three tags replace the earlier three: the province, the province with the city, and the
        // province, city and district joined; the order is part of the check.
        assertEquals(Arrays.asList("安徽省", "安徽省合肥市", "安徽省合肥市蜀山区"), PushManager.tags);
        // Delivering the picker's result back to MainActivity must not make it ask for a position
        // again, so no further activity is started.
        shadowOf(main).receiveResult(ask, shadowOf(position).getResultCode(), shadowOf(position).getResultIntent());
        assertNull(shadowOf(main).getNextStartedActivity());
        ListView notices = (ListView) main.findViewById(R.id.lv_pushnews_kuaibo);
        TestSupport.waitUntil(() -> notices.getAdapter() != null && notices.getAdapter().getCount() > 0);
    }
}
