/*
 * Exercises ChannelActivity as the channel manager (location 0, stored through ChannelDao) and as
 * the city manager (location -1, stored through AreaDao). Each test seeds its DAO with selected
 * and unselected rows and starts the activity with the location and newtask extras. It then taps
 * cells in the selected grid and compares the names in both adapters. Finally it presses back to
 * see whether the choice is saved or refused.
 */
package com.syvodex.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.syvodex.android.databean.ChannelItem;
import com.syvodex.android.TestSupport;
import com.syvodex.android.db.AreaDao;
import com.syvodex.android.db.ChannelDao;

/** The channel and city manager, started with its extras. */
@RunWith(RobolectricTestRunner.class)
public class ChannelActivityTest {

    /**
     * Rows keep the order of names, because the assertions compare ordered name lists. Each row
     * takes its id from the name's hashCode and is given status "S".
     */
    static List<ChannelItem> items(int location, String... names) {
        List<ChannelItem> list = new ArrayList<ChannelItem>();
        for (String name : names) {
            ChannelItem item = new ChannelItem();
            item.setId(name.hashCode());
            item.setName(name);
            item.setStatus("S");
            item.setLocation(location);
            list.add(item);
        }
        return list;
    }

    /**
     * The idle after setup lets the grids fill from the DAO before the test reads them.
     */
    static ChannelActivity start(int location) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelActivity.class)
                .putExtra("location", location).putExtra("newtask", 0);
        ChannelActivity activity = Robolectric.buildActivity(ChannelActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Taps a laid-out cell and runs the fly-over animation to its end. */
    static void tap(GridView grid, int position) {
        // Item clicks need the laid-out child at that position; the position is also passed as the
        // id. Advancing the clock 1000 ms lets the move finish before the next tap.
        grid.performItemClick(grid.getChildAt(position), position, position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    static List<String> names(List<ChannelItem> list) {
        List<String> out = new ArrayList<String>();
        for (ChannelItem item : list) {
            out.add(item.getName());
        }
        return out;
    }

    @Test
    public void tappedChannelMovesToUnselectedAndBackSaves() {
        // Clears the cached DAOs so that getInstance opens them on this test's application.
        TestSupport.resetSingletons();
        ChannelDao dao = ChannelDao.getInstance(RuntimeEnvironment.getApplication());
        // Drops rows left for location 0, so only the seeded rows are shown.
        dao.deleteByLocation(0);
        dao.saveAll(items(0, "推荐", "要闻", "本地", "视频", "消防", "科普"));
        dao.saveAllUnselected(items(0, "体育"));
        ChannelActivity activity = start(0);

        // The first tap leaves "推荐" selected. The second tap moves "消防" (index 4 of six) to the
        // end of the unselected list, after "体育".
        tap(activity.userGridView, 0);
        tap(activity.userGridView, 4);
        assertEquals(List.of("推荐", "要闻", "本地", "视频", "科普"), names(activity.userAdapter.getChannels()));
        assertEquals(List.of("体育", "消防"), names(activity.otherAdapter.getChannels()));

        // Back finishes with result code 10 and writes both lists to the DAO in the order shown.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(10, shadowOf(activity).getResultCode());
        assertEquals(List.of("推荐", "要闻", "本地", "视频", "科普"), names(dao.querySelected(0)));
        assertEquals(List.of("体育", "消防"), names(dao.queryUnselected(0)));
    }

    @Test
    public void emptyCitySelectionIsRefused() {
        TestSupport.resetSingletons();
        AreaDao dao = AreaDao.getInstance(RuntimeEnvironment.getApplication());
        // Cities are stored under location -1.
        dao.deleteByLocation(-1);
        dao.saveAll(items(-1, "合肥市"));
        dao.saveAllUnselected(items(-1, "芜湖市"));
        ChannelActivity activity = start(-1);

        // Unlike the first channel, the only selected city can be tapped away, which leaves the
        // selected grid empty.
        tap(activity.userGridView, 0);
        assertEquals(0, activity.userAdapter.getCount());
        // With no city selected, back shows the toast and the activity stays open.
        activity.onBackPressed();
        assertEquals("必须选择一个城市", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
