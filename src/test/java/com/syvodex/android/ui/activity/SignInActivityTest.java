/*
 * Checks the daily sign-in screen against the test server. It covers marking days on the
 * SignCalendar, refusing a second sign on the same day, and the path through login after a logout.
 * Days are read from the calendar through two helpers. cell switches the calendar to a day's month
 * and finds that day's cell by its text. marked treats a non-null background as a mark. A second
 * test makes the server answer the history with JSON null and runs AsyncTask work inline.
 */
package com.syvodex.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.LocalDate;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import com.syvodex.android.TestSupport;
import com.syvodex.android.ui.R;
import com.syvodex.android.utils.PrefsStore;
import com.syvodex.android.views.SignCalendar;

import server.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class SignInActivityTest {

    /**
     * Signing marks today and disables the button; after a logout the button asks for login,
     * the login reloads the server's days, and a second sign the same day is refused.
     */
    @Test
    public void signsOncePerDay() {
        TestSupport.startServer();
        PrefsStore.getInstance(RuntimeEnvironment.getApplication()).putString("edu_user_code", "U001");
        LocalDate today = LocalDate.now();
        SignInActivity first = Robolectric.buildActivity(SignInActivity.class).setup().get();
        SignCalendar calendar = (SignCalendar) first.findViewById(R.id.popupwindow_calendar);
        // Yesterday's mark comes from the server's sign history, so its appearance shows that the
        // asynchronous load has finished.
        TestSupport.waitUntil(() -> marked(calendar, today.minusDays(1)));
        assertFalse(marked(calendar, today));
        Button sign = (Button) first.findViewById(R.id.btn_signIn);
        assertTrue(sign.isEnabled());
        // a tap on another day does not move the sign-in from today
        cell(calendar, today.plusDays(1)).performClick();
        sign.performClick();
        TestSupport.waitUntil(() -> !sign.isEnabled());
        assertEquals("获取签到币：5个", ShadowToast.getTextOfLatestToast());
        assertEquals("今日已签，明日继续", sign.getText().toString());
        assertTrue(marked(calendar, today));
        assertFalse(marked(calendar, today.plusDays(1)));
        // The server keeps sign dates as strings; LocalDate.toString gives the ISO yyyy-MM-dd form
        // that is looked up here.
        assertTrue(ReplacementServer.signDates("U001").contains(today.toString()));

        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("LAUNCHER_WHICH_FRAGMENT", 8)).setup().get();
        // The logout row sits in MainActivity's right menu (section 8 here), and it clears the
        // login the next SignInActivity sees.
        main.findViewById(R.id.right_login_out).performClick();
        SignInActivity second = Robolectric.buildActivity(SignInActivity.class).setup().get();
        Button again = (Button) second.findViewById(R.id.btn_signIn);
        assertTrue(again.isEnabled());
        again.performClick();
        IntentForResult toLogin = shadowOf(second).getNextStartedActivityForResult();
        // Request code 5 ties the login screen's result back to this sign-in screen; the login
        // result's "login" extra carries the same 5.
        assertEquals(5, toLogin.requestCode);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin.intent).setup().get();
        ((EditText) login.findViewById(R.id.et_login_username)).setText("zhangsan");
        ((EditText) login.findViewById(R.id.et_login_password)).setText("123456");
        // Clearing what the login activity had already started lets the assertNull below show that
        // a successful login here starts no new screen.
        shadowOf(login).clearNextStartedActivities();
        login.findViewById(R.id.btn_login).performClick();
        TestSupport.waitUntil(login::isFinishing);
        assertEquals(5, shadowOf(login).getResultIntent().getIntExtra("login", 0));
        assertNull(shadowOf(login).getNextStartedActivity());
        // Handing the login result back to the sign-in screen makes it reload the server's days,
        // so today's mark, stored by the first sign, reappears.
        shadowOf(second).receiveResult(toLogin.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        SignCalendar reloaded = (SignCalendar) second.findViewById(R.id.popupwindow_calendar);
        TestSupport.waitUntil(() -> marked(reloaded, today));
        again.performClick();
        TestSupport.waitUntil(() -> "今天已经签到".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A sign history answered as JSON null leaves the calendar unmarked instead of crashing. */
    @Test
    public void nullHistoryMarksNoDay() {
        TestSupport.startServer();
        ReplacementServer.answerWith("getUserSignSituationToInterface", "null");
        PrefsStore.getInstance(RuntimeEnvironment.getApplication()).putString("edu_user_code", "U001");
        // With the AsyncTask executor replaced by direct calls, the history request runs on the
        // calling thread, so idling the main looper is enough and no polling wait is needed.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        SignInActivity screen = Robolectric.buildActivity(SignInActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(marked((SignCalendar) screen.findViewById(R.id.popupwindow_calendar), LocalDate.now().minusDays(1)));
    }

    /** Shows the day's month and tells whether the day's cell carries a mark. */
    private static boolean marked(SignCalendar calendar, LocalDate day) {
        // A day counts as marked only when its cell has a background drawable; cell first switches
        // the calendar to that day's month.
        return cell(calendar, day).getBackground() != null;
    }

    /** Shows the day's month and gives the day's cell. */
    private static TextView cell(SignCalendar calendar, LocalDate day) {
        // The calendar is set to the day's year and month so that its rows hold that month's
        // cells. Rows are then scanned in order and cells compared by their day-of-month text, so
        // for a date on the 7th the first cell reading "7" is returned. If no cell matches, an
        // AssertionError fails the test.
        calendar.setYearMonth(day.getYear(), day.getMonthValue());
        for (int r = 0; r < calendar.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) calendar.getChildAt(r);
            for (int c = 0; c < row.getChildCount(); c++) {
                TextView cell = (TextView) row.getChildAt(c);
                if (cell.getText().toString().equals(String.valueOf(day.getDayOfMonth()))) {
                    return cell;
                }
            }
        }
        throw new AssertionError("no cell for " + day);
    }
}
