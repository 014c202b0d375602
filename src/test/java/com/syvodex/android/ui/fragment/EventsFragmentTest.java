/*
 * Checks the events section (launcher value 8) and the event-history screen against the test
 * server. The first test lists the current event with begin and end dates relative to today. A tap
 * while logged out asks for login, and the history icon opens the ended events in order. The
 * second test makes the server reply with an object that has no result list and expects the stop
 * view on both screens, with the loading dialog dismissed. The text helper reads a row's TextView
 * by id.
 */
package com.syvodex.android.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.syvodex.android.TestSupport;
import com.syvodex.android.ui.R;
import com.syvodex.android.ui.activity.EventHistoryActivity;
import com.syvodex.android.ui.activity.LoginActivity;
import com.syvodex.android.ui.activity.MainActivity;
import com.syvodex.android.utils.PrefsStore;

import server.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class EventsFragmentTest {

    /** Current events with their dates; logged out a tap asks for login; the history icon lists past events. */
    @Test
    public void listsEventsAndHistory() {
        TestSupport.startServer();
        PrefsStore prefs = PrefsStore.getInstance(RuntimeEnvironment.getApplication());
        // An empty user code means logged out, which makes the row tap below open the login
        // screen.
        prefs.putString("edu_user_code", "");
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("LAUNCHER_WHICH_FRAGMENT", 8)).setup().get();
        ListView list = (ListView) main.findViewById(R.id.lv_event_list);
        // The list stays hidden until the server's events have loaded.
        TestSupport.waitUntil(() -> list.getVisibility() == View.VISIBLE);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("2025年“119”消防安全知识闯关赛", text(row, R.id.event_item_name));
        DateTimeFormatter dots = DateTimeFormatter.ofPattern("yyyy.MM.dd");
        // The server gives the event a begin date ten days before today and an end date thirty
        // days after, and the rows show them in yyyy.MM.dd form after fixed labels.
        assertEquals("开始时间：" + LocalDate.now().minusDays(10).format(dots), text(row, R.id.event_item_begin));
        assertEquals("结束时间：" + LocalDate.now().plusDays(30).format(dots), text(row, R.id.event_item_end));

        // While logged out, tapping an event starts LoginActivity with tag 1 instead of opening
        // the event.
        list.performItemClick(row, 0, 0);
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(1, login.getIntExtra("tag", 0));

        // Storing a user code before opening the history gives that screen a logged-in user.
        prefs.putString("edu_user_code", "U001");
        main.findViewById(R.id.iv_look_history_event).performClick();
        Intent history = shadowOf(main).getNextStartedActivity();
        assertEquals(EventHistoryActivity.class.getName(), history.getComponent().getClassName());
        EventHistoryActivity past = Robolectric.buildActivity(EventHistoryActivity.class, history).setup().get();
        ListView pastList = (ListView) past.findViewById(R.id.lv_event_list);
        TestSupport.waitUntil(() -> pastList.getVisibility() == View.VISIBLE);
        // every ended event shows as a row of the list
        TestSupport.waitUntil(() -> pastList.getChildCount() > 0);
        // Two ended events are expected, newest first: the winter-spring event before the summer
        // one.
        assertEquals(2, pastList.getChildCount());
        assertTrue(text(pastList.getChildAt(0), R.id.event_item_name).startsWith("2024年冬春"));
        assertTrue(text(pastList.getChildAt(1), R.id.event_item_name).startsWith("2024年夏季"));
    }

    /** A reply without the result list shows the stop view on both lists, the loading dialog gone. */
    @Test
    public void replyWithoutEventsShowsStop() {
        TestSupport.startServer();
        // An empty JSON object has no result list, so both the section and the history screen must
        // fall back to their stop views.
        ReplacementServer.answerWith("examEventsSubjectManager/getExamEventsSubjectToInterface", "{}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("LAUNCHER_WHICH_FRAGMENT", 8)).setup().get();
        TestSupport.waitUntil(() -> main.findViewById(R.id.ll_stop).getVisibility() == View.VISIBLE);
        EventHistoryActivity past = Robolectric.buildActivity(EventHistoryActivity.class).setup().get();
        TestSupport.waitUntil(() -> past.findViewById(R.id.ll_stop).getVisibility() == View.VISIBLE);
        // The loading dialog must be dismissed even when the reply has no events.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
